package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.device.info.DataStoreTask;
import app.radio.AppUtils;
import app.radio.PreferenceStore;

/**
 * The rules a session rests on: each ends it early and keeps no record; a failed check or a
 * missing fix reports a failure, a cleansing stop a success.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    private Application app;
    private ShadowLocationManager locationManager;
    /**
     * The listener fills this; runSession asserts that it is called exactly once per session.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted so the location task can register its listeners.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        new PreferenceStore(app).putBoolean("pref_enable_location_only_test", true);
        locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // GPS serves LocationManagerTask, "fused" FusedLocationTask (when Play services answer).
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locationManager.setProviderEnabled("fused", true);
    }

    /**
     * Runs one session until the listener is called. Once the location task listens, the clock
     * advances by step each round, by no more than limit in all.
     */
    private void runSession(Duration step, Duration limit, boolean success) throws InterruptedException {
        TaskRunner runner = new TaskRunner(app, new TaskRunner.CompletionListener() {
            @Override
            public void onResult(int sessionId, boolean success) {
                results.add(success);
            }
        }, "ACTION_NOTIFICATION_ALARM_BACKGROUND");
        runner.startTasks();
        // This is a wall-clock guard. The session's timeouts run on the main looper's clock, which
        // only the loop below moves.
        long deadline = System.currentTimeMillis() + 30000;
        Duration advanced = Duration.ZERO;
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            // Lets real time pass between looper rounds for work not run on the main looper.
            Thread.sleep(50);
            boolean listening = !locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty()
                    || !locationManager.getLocationUpdateListeners("fused").isEmpty();
            // The clock moves only while a location listener is registered, so the measured
            // timeout starts once listening begins. With a zero limit it never moves.
            if (advanced.compareTo(limit) < 0 && listening) {
                shadowOf(Looper.getMainLooper()).idleFor(step);
                advanced = advanced.plus(step);
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals(1, results.size());
        assertEquals(success, results.get(0));
        assertFalse(DataStoreTask.logFile(app).exists());
    }

    @Test
    public void failedPreCheckReportsFailure() throws Exception {
        // An EU user with the default do-not-log-EU setting fails the country pre-check.
        AppUtils.saveIsEu(app, true);
        // The clock never advances, so the session has to end on the pre-check alone.
        runSession(Duration.ZERO, Duration.ZERO, false);
    }

    @Test
    public void airplaneModeStopsARestrictedSession() throws Exception {
        AppUtils.saveIsEu(app, false);
        new PreferenceStore(app).putBoolean("pref_key_exclude_cleansing_logs", true);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        // No clock advance: the stop comes without waiting on a location fix.
        runSession(Duration.ZERO, Duration.ZERO, true);
    }

    @Test
    public void noFixWithinTheLocationTimeoutStopsTheSession() throws Exception {
        // The twenty 1 s steps below pass 15 s but never reach 60 s.
        AppUtils.saveIsEu(app, false);
        // No location is fed: the 15 s location deadline ends the session, well before the 60 s
        // session limit.
        runSession(Duration.ofSeconds(1), Duration.ofSeconds(20), false);
    }
}
