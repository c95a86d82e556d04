/*
 * Tests the receivers the SDK registers in the manifest, using Robolectric's job scheduler and
 * broadcast shadows. The looper test starts background logging and expects a looper job plus a
 * timestamp in preferences. It then advances the clock a minute and checks that the receiver only
 * re-broadcasts. The boot and package-update tests send the system broadcast and check that the
 * preferences are reset or shifted. They also check that background job 889001 is scheduled again.
 */
package jp.co.lorrara.networkreachability.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.radio.AppUtils;
import app.radio.PreferenceStore;
import jp.co.lorrara.networkreachability.NetworkConnectivity;
import jp.co.lorrara.networkreachability.SessionDriver;

/**
 * The receivers the manifest registers: the looper keep-alive and the restart after boot or a
 * package update.
 */
@RunWith(RobolectricTestRunner.class)
public class RestartAndLooperReceiverTest {

    /**
     * The application, the scheduler that receives the pending jobs and the SDK's preference
     * store, all set up again before each test.
     */
    private Application app;
    private JobScheduler jobScheduler;
    private PreferenceStore preferenceStore;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SessionDriver.setUp(app);
        jobScheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        preferenceStore = new PreferenceStore(app);
    }

    @Test
    public void looperReceiverSchedulesTheLooperJobAndRepeatsEachMinute() {
        // Background logging must be enabled in preferences first, or logBackgroundPeriodic has
        // nothing to start.
        preferenceStore.putBoolean("pref_key_enable_background_logging_test", true);
        NetworkConnectivity.logBackgroundPeriodic();
        shadowOf(Looper.getMainLooper()).idle();

        // Job 889010 is scheduled with the looper action; its extras are read back to check the
        // action.
        assertEquals("ACTION_NOTIFICATION_ALARM_LOOPER", jobScheduler.getPendingJob(889010).getExtras().getString("ACTION_KEY"));
        assertEquals(android.os.Process.myPid(), preferenceStore.preferences.getInt("pref_my_pid", 0));
        // The receiver's last-run time, later used to show the second run did no scheduling.
        long lastRun = preferenceStore.preferences.getLong("pref_looper_receiver", 0L);
        assertTrue(lastRun > 0);

        // A minute later it has sent itself the broadcast again; within 5 minutes of the last
        // run it schedules nothing more.
        jobScheduler.cancel(889010);
        // Cancelling first means a job here could only come from the second run. After 60 s two
        // ACTION_LOOPER broadcasts exist, the first and its repeat, but the timestamp and job stay
        // unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "jp.co.lorrara.networkreachability.ACTION_LOOPER".equals(intent.getAction())).count());
        assertNull(jobScheduler.getPendingJob(889010));
        assertEquals(lastRun, preferenceStore.preferences.getLong("pref_looper_receiver", 0L));
    }

    @Test
    public void bootClearsTheTrafficCountersAndReschedulesTheJobs() {
        // Stored as 5 and read back with -1 as default, so 0 shows the counter was reset, not
        // removed.
        preferenceStore.put("pref_key_traffic_mobiledown", 5L);
        // With the background flag set, boot schedules background job 889001 again.
        AppUtils.setBackgroundFlag(app, true);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0L, preferenceStore.preferences.getLong("pref_key_traffic_mobiledown", -1L));
        assertEquals("ACTION_NOTIFICATION_ALARM_BACKGROUND", jobScheduler.getPendingJob(889001).getExtras().getString("ACTION_KEY"));
    }

    @Test
    public void packageUpdateShiftsThePreferencesAndRestartsBackgroundLogging() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_external_id", "ext-1").commit();
        // Clearing the shift flag makes the package update redo the move from the default
        // preferences.
        preferenceStore.putBoolean("pref_preference_shift", false);
        AppUtils.setBackgroundFlag(app, true);

        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ext-1", preferenceStore.preferences.getString("pref_external_id", null));
        // Background logging is marked scheduled again, and job 889001 is pending with the
        // background action.
        assertTrue(AppUtils.isBackgroundLoggingTestScheduled(app));
        assertEquals("ACTION_NOTIFICATION_ALARM_BACKGROUND", jobScheduler.getPendingJob(889001).getExtras().getString("ACTION_KEY"));
    }
}
