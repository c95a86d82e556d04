/*
 * Runs one background job through NetworkTestingJobService and checks the location record it
 * stores. The test caches the is-EU answer and points uploads at a closed port, so no real request
 * succeeds and the record stays in the log file. It starts the job, then polls until a location
 * provider has a listener and gives it one fix. Next it advances the main looper until the job
 * reports finished, within a single 20 s deadline shared by both waits.
 */
package jp.co.lorrara.networkreachability.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobParameters;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PersistableBundle;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

import app.device.info.DataStoreTask;
import app.radio.AppUtils;
import app.radio.PreferenceStore;
import jp.co.lorrara.networkreachability.NetworkConnectivity;

@RunWith(RobolectricTestRunner.class)
public class NetworkTestingJobServiceTest {

    @Test
    public void backgroundJobStoresTheLocationRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only fine and coarse location are granted; no background permission is needed for this
        // job.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        NetworkConnectivity.initializeSdk(app, false, true);
        // The is-EU answer is cached, so the pre-check needs no network; the upload goes to a
        // closed loopback port, fails, and leaves the record in the log file.
        AppUtils.saveIsEu(app, false);
        new PreferenceStore(app).putString("pref_mimamori_serverUrl", "http://127.0.0.1:1/log");
        ShadowLocationManager locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // GPS serves LocationManagerTask, "fused" FusedLocationTask (when Play services answer).
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locationManager.setProviderEnabled("fused", true);

        PersistableBundle extras = new PersistableBundle();
        extras.putString("ACTION_KEY", "ACTION_NOTIFICATION_ALARM_BACKGROUND");
        // Job id 889001 with the background action, the same pair the boot receiver schedules.
        JobParameters params = new JobParameters(null, null, 889001, extras, null, null, 0, false, false, false, null, null, null);
        NetworkTestingJobService service = Robolectric.setupService(NetworkTestingJobService.class);
        // True means the job goes on asynchronously and finishes later through jobFinished.
        assertTrue(service.onStartJob(params));

        long deadline = System.currentTimeMillis() + 20000;
        String provider = null;
        // If both providers have listeners, "fused" is kept, because it comes later in the array.
        while (provider == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            for (String name : new String[]{LocationManager.GPS_PROVIDER, "fused"}) {
                if (!locationManager.getLocationUpdateListeners(name).isEmpty()) {
                    provider = name;
                }
            }
        }
        Location fix = new Location(provider);
        fix.setLatitude(35.6812);
        fix.setLongitude(139.7671);
        fix.setAccuracy(10f);
        fix.setTime(System.currentTimeMillis());
        // One fix with 10 m accuracy; the record's latitude and gpsType are checked against it.
        locationManager.simulateLocation(fix);
        while (!shadowOf(service).getIsJobFinished() && System.currentTimeMillis() < deadline) {
            // Advancing 200 ms per pass moves the clock on, so the location collection can end and
            // the job can finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }

        assertTrue(shadowOf(service).getIsJobFinished());
        // The failed upload does not ask the scheduler to retry the job.
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
        JSONArray records = DataStoreTask.readRecords(app);
        // Exactly one record was written for this session.
        assertEquals(1, records.length());
        JSONObject record = records.getJSONObject(0);
        assertEquals(12, record.getInt("logType"));
        assertEquals(35.6812, record.getDouble("currentLatitude"), 1e-9);
        // gpsType names the provider that served the fix, so the expected value depends on which
        // listener was found.
        assertEquals(LocationManager.GPS_PROVIDER.equals(provider) ? "HPgps" : "HPLfused", record.getString("gpsType"));
        assertEquals(AppUtils.getSessionId(app), record.getString("sessionID"));
        assertEquals("5.37", record.getString("moduleVersion"));
    }
}
