/*
 * Drives the SDK's background logging under Robolectric. logBackgroundPeriodic must schedule jobs,
 * or a repeating alarm when FeatureFlags.useJobScheduler is off, and the job service or testing
 * service they start must run a session that appends one record to the log file. Each test points
 * uploads at a closed loopback port, so records stay on disk where DataStoreTask.readRecords can
 * count them and read their logType.
 */
package app.network.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import app.device.info.DataStoreTask;
import app.radio.AppUtils;
import app.radio.FeatureFlags;
import app.radio.PreferenceStore;
import jp.co.lorrara.networkreachability.NetworkConnectivity;
import jp.co.lorrara.networkreachability.SessionDriver;
import jp.co.lorrara.networkreachability.service.NetworkTestingJobService;
import jp.co.lorrara.networkreachability.service.NetworkTestingService;

/**
 * Background periodic logging: the jobs (or alarms) logBackgroundPeriodic schedules, and the
 * services they start running a session.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundLoggingTest {

    private Application app;
    /**
     * Robolectric's JobScheduler, queried by job id to see what the code under test scheduled.
     */
    private JobScheduler jobScheduler;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SessionDriver.setUp(app);
        jobScheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The is-EU answer is cached; the upload goes to a closed loopback port and fails, so the
        // records stay in the log file.
        AppUtils.saveIsEu(app, false);
        new PreferenceStore(app).putString("pref_mimamori_serverUrl", "http://127.0.0.1:1/log");
    }

    @After
    public void tearDown() {
        // useJobScheduler is static, so a test that turns it off would otherwise leave the alarm
        // path on for every later test.
        FeatureFlags.useJobScheduler = true;
    }

    @Test
    public void backgroundPeriodicSchedulesTheJobsAndTheDelayedOnesTurnPeriodic() {
        new PreferenceStore(app).putBoolean("pref_enable_expand_log", true);
        NetworkConnectivity.logBackgroundPeriodic();

        JobInfo background = jobScheduler.getPendingJob(889001);
        assertEquals(NetworkTestingJobService.class.getName(), background.getService().getClassName());
        assertEquals("ACTION_NOTIFICATION_ALARM_BACKGROUND", background.getExtras().getString("ACTION_KEY"));
        // 1740000 ms is a 29-minute repeat interval.
        assertEquals(1740000, background.getIntervalMillis());
        assertTrue(AppUtils.isBackgroundLoggingTestScheduled(app));

        // The job started 5 minutes later schedules its steady-state periodic job.
        JobInfo postDelay = jobScheduler.getPendingJob(889005);
        NetworkTestingJobService service = Robolectric.setupService(NetworkTestingJobService.class);
        // A false return from onStartJob tells JobScheduler no work is still running, so the
        // follow-up job 889006 must already be scheduled when the call returns.
        assertFalse(service.onStartJob(params(postDelay.getId(), postDelay.getExtras().getString("ACTION_KEY"))));
        assertEquals("ACTION_NOTIFICATION_ALARM_BACKGROUND_EXPAND_JOB_ONE",
                jobScheduler.getPendingJob(889006).getExtras().getString("ACTION_KEY"));
    }

    @Test
    public void jobServiceRunsTheSessionOfEachAction() throws Exception {
        String[] actions = {"ACTION_NOTIFICATION_ALARM_BACKGROUND", "ACTION_NOTIFICATION_ALARM_BACKGROUND_EXPAND_JOB_ONE",
                "ACTION_NOTIFICATION_ALARM_BACKGROUND_EXPAND_JOB_TWO", "ACTION_NOTIFICATION_ALARM_BACKGROUND_THROUGHPUT",
                "ACTION_NOTIFICATION_ALARM_APP_ENTER_BACKGROUND_OR_FOREGROUND", "ACTION_NOTIFICATION_ALARM_LOOPER"};
        // Expected logType for each action, index for index; 12 is shared by the plain background
        // action and both expand actions.
        int[] logTypes = {12, 12, 12, 31, 19, 51};
        for (int i = 0; i < actions.length; i++) {
            NetworkTestingJobService service = Robolectric.setupService(NetworkTestingJobService.class);
            // The same job id serves every action, so only the ACTION_KEY extra selects the
            // session. A true return means work continues after onStartJob, which is why the next
            // line waits for jobFinished.
            assertTrue(service.onStartJob(params(889001, actions[i])));
            SessionDriver.runUntil(app, () -> shadowOf(service).getIsJobFinished());
            JSONArray records = DataStoreTask.readRecords(app);
            // Records build up across iterations because uploads fail and the file is never
            // cleared. After action i there are i + 1 records, and the newest one is at index i.
            assertEquals(i + 1, records.length());
            assertEquals(logTypes[i], records.getJSONObject(i).getInt("logType"));
        }
    }

    @Test
    public void withoutJobSchedulerAnAlarmStartsTheTestingService() throws Exception {
        FeatureFlags.useJobScheduler = false;
        NetworkConnectivity.logBackgroundPeriodic();

        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarmManager.getNextScheduledAlarm();
        assertNotNull(alarm);
        // With JobScheduler off, the repeating alarm stands in place of job 889001 and keeps the
        // same 29-minute interval.
        assertEquals(1740000, alarm.interval);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NetworkTestingService.class.getName(), intent.getComponent().getClassName());

        // Delivers the alarm's own saved intent with start id 1, as the alarm firing would, and
        // then waits until the service stops itself.
        ServiceController<NetworkTestingService> controller = Robolectric.buildService(NetworkTestingService.class, intent).create().startCommand(0, 1);
        SessionDriver.runUntil(app, () -> shadowOf(controller.get()).isStoppedBySelf());
        assertEquals(12, DataStoreTask.readRecords(app).getJSONObject(0).getInt("logType"));

        // Initialized again without JobScheduler, the SDK cancels the alarms.
        NetworkConnectivity.initializeSdk(app, false, true);
        assertTrue(alarmManager.getScheduledAlarms().isEmpty());
    }

    /**
     * Only the job id and the ACTION_KEY extra are filled in; every other constructor argument is
     * null, 0 or false.
     */
    private static JobParameters params(int jobId, String action) {
        android.os.PersistableBundle extras = new android.os.PersistableBundle();
        extras.putString("ACTION_KEY", action);
        return new JobParameters(null, null, jobId, extras, null, null, 0, false, false, false, null, null, null);
    }
}
