/*
 * Checks that initializeSdk copies the manifest's SDK settings into the SDK's own preference
 * store. It also checks that a key left in the app's default preferences by an earlier version is
 * moved across. The comparison values are those the test manifest sets.
 */
package jp.co.lorrara.networkreachability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.device.info.DeviceUtils;
import app.radio.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectivityTest {

    @Test
    public void initializeSdkStoresTheManifestSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // A setting an earlier SDK version left in the app's default preferences is shifted.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_external_id", "ext-1").commit();

        // Runs with a value already waiting in the default preferences, so the move must happen
        // here.
        NetworkConnectivity.initializeSdk(app, false, true);

        SharedPreferences preferences = new PreferenceStore(app).preferences;
        // The shift flag marks that the move has been done.
        assertTrue(preferences.getBoolean("pref_preference_shift", false));
        assertEquals("ext-1", preferences.getString("pref_external_id", null));
        // Moved, not copied: the key is gone from the default preferences.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("pref_external_id"));
        // The key is kept encoded, as initializeSdk encodes it.
        assertEquals(DeviceUtils.encodeXorBase64("0123456789012345", "mimamorimap-android"),
                preferences.getString("pref_key_lorrara_authentication", null));
        // Location-only testing is on, and the network and throughput tests are off, so a session
        // collects location without measuring the network.
        assertTrue(preferences.getBoolean("pref_enable_location_only_test", false));
        assertFalse(preferences.getBoolean("pref_key_enable_network_test", true));
        assertFalse(preferences.getBoolean("pref_key_enable_throughput_test", true));
        assertTrue(preferences.getBoolean("pref_key_is_do_not_log_eu_user", false));
        // 1800 is the log interval as stored, read with 0 as the missing default.
        assertEquals(1800, preferences.getInt("pref_log_interval_key", 0));
        assertFalse(preferences.getBoolean("pref_key_enable_console_logs_output", true));
    }
}
