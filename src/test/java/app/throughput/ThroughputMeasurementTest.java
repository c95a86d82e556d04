package app.throughput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobParameters;
import android.os.PersistableBundle;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.device.info.DataStoreTask;
import app.radio.PreferenceStore;
import jp.co.lorrara.networkreachability.SessionDriver;
import jp.co.lorrara.networkreachability.service.NetworkTestingJobService;
import jp.norvemex.mb.mimamorimap.StandInServerRule;

/**
 * The throughput session: MeasureJudge fetches the speed parameters and allows a foreground
 * measurement, then ThroughputTask measures the upload through SpmsTools and the native library
 * (its stand-in moves the bytes to the stand-in server).
 */
@RunWith(RobolectricTestRunner.class)
public class ThroughputMeasurementTest {

    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Test
    public void throughputJobMeasuresTheUploadAndStoresIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        SessionDriver.setUp(app);
        PreferenceStore preferenceStore = new PreferenceStore(app);
        // The manifest's measurement settings, as an app that measures throughput sets them.
        preferenceStore.putBoolean("pref_enable_location_only_test", false);
        preferenceStore.putBoolean("pref_key_enable_throughput_test", true);
        // The upload goes to a closed loopback port and fails, so the records stay in the log file.
        preferenceStore.putString("pref_mimamori_serverUrl", "http://127.0.0.1:1/log");

        PersistableBundle extras = new PersistableBundle();
        extras.putString("ACTION_KEY", "ACTION_NOTIFICATION_ALARM_BACKGROUND_THROUGHPUT");
        // 889003 is the job id used here for the throughput action; the ACTION_KEY extra decides
        // the session.
        JobParameters params = new JobParameters(null, null, 889003, extras, null, null, 0, false, false, false, null, null, null);
        NetworkTestingJobService service = Robolectric.setupService(NetworkTestingJobService.class);
        assertTrue(service.onStartJob(params));
        SessionDriver.runUntil(app, () -> shadowOf(service).getIsJobFinished());

        // The speed parameters came from the server and one foreground measurement was spent.
        assertTrue(preferenceStore.preferences.getBoolean("pref_is_update_speed_param", false));
        // One foreground measurement was spent, raising the count from 0 to 1.
        assertEquals(1, preferenceStore.preferences.getInt("pref_key_foreground_logging_count", 0));
        JSONArray records = DataStoreTask.readRecords(app);
        // Record 0 is the session's own logType 31, and record 1 is the measurement, logType 32.
        assertEquals(2, records.length());
        assertEquals(31, records.getJSONObject(0).getInt("logType"));
        JSONObject measured = records.getJSONObject(1);
        assertEquals(32, measured.getInt("logType"));
        assertEquals(8, measured.getInt("speedStatus"));
        assertTrue(measured.getDouble("speedValue") > 0);
        // speedApiVer is stored as a string.
        assertEquals("1", measured.getString("speedApiVer"));
        // The upload parameter of the fallback network type (measureKey 3) was used.
        assertEquals(3, measured.getInt("speedParameterKey"));
    }

    @Test
    public void aFailedParameterRefreshIsRetriedOnTheNextCall() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        PreferenceStore preferenceStore = new PreferenceStore(app);
        // Yesterday's refresh succeeded; today's finds the parameter server down.
        preferenceStore.put("pref_is_update_speed_param", true);
        preferenceStore.put("pref_config_speed_long_time", System.currentTimeMillis() - 24 * 3600 * 1000L);
        // The system property replaces the parameter server URL; nothing listens on loopback port
        // 1.
        System.setProperty("sdk.speedmeter.url", "https://127.0.0.1:1");
        assertFalse(new MeasureJudge(app, false).shouldMeasure());
        // A failed fetch clears the success flag instead of keeping yesterday's true.
        assertFalse(preferenceStore.preferences.getBoolean("pref_is_update_speed_param", true));

        // The next call, with the server back, fetches again and measures.
        System.setProperty("sdk.speedmeter.url", standIn.server.baseUrl());
        // System properties outlive the test, so this URL stays set for whatever runs later. The
        // retry follows at once, with no time passed, and this time allows a measurement.
        assertTrue(new MeasureJudge(app, false).shouldMeasure());
        assertTrue(preferenceStore.preferences.getBoolean("pref_is_update_speed_param", false));
    }
}
