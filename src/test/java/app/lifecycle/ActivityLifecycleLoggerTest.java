package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.device.info.DataStoreTask;
import app.radio.AppUtils;
import app.radio.PreferenceStore;
import jp.co.lorrara.networkreachability.NetworkConnectivity;
import jp.co.lorrara.networkreachability.SessionDriver;

/**
 * The app's moves between foreground and background, seen by the SDK's lifecycle callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleLoggerTest {

    @Test
    public void foregroundRunsASessionAndBackgroundSchedulesTheAppEnterJob() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SessionDriver.setUp(app);
        PreferenceStore preferenceStore = new PreferenceStore(app);
        // The is-EU answer is cached; the upload goes to a closed loopback port and fails, so the
        // record stays in the log file.
        AppUtils.saveIsEu(app, false);
        preferenceStore.putString("pref_mimamori_serverUrl", "http://127.0.0.1:1/log");
        AppUtils.setBackgroundFlag(app, true);
        // Registers the callbacks on this test's application.
        NetworkConnectivity.instance.lifecycleCallback = null;
        NetworkConnectivity.initializeSdk(app, false, false);
        // The manifest's ag.expand and ag.back, as an app that wants these runs sets them.
        preferenceStore.putBoolean("pref_enable_expand_log", true);
        preferenceStore.putBoolean("pref_key_enable_background_logging_test", true);

        // Resuming the first activity moves the app to the foreground, which starts a session.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).create().start().resume();
        SessionDriver.runUntil(app, () -> DataStoreTask.logFile(app).exists());
        // The foreground session writes logType 19, the same type the app-enter action gives in
        // BackgroundLoggingTest.
        assertEquals(19, DataStoreTask.readRecords(app).getJSONObject(0).getInt("logType"));

        JobScheduler jobScheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        activity.pause().stop();
        // Stopping does not schedule the job at once; the background move waits for the delay
        // below.
        assertNull(jobScheduler.getPendingJob(889002));
        // Backgrounded once no activity resumed within 700 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // The app-enter job has id 889002. As BackgroundLoggingTest shows, its action, not the id,
        // picks the session the service runs.
        assertEquals("ACTION_NOTIFICATION_ALARM_APP_ENTER_BACKGROUND_OR_FOREGROUND",
                jobScheduler.getPendingJob(889002).getExtras().getString("ACTION_KEY"));
    }
}
