package jp.co.lorrara.networkreachability.service;

import app.radio.AppUtils;
import app.radio.FeatureFlags;
import app.radio.Logger;
import app.radio.PreferenceStore;
import app.network.scheduler.TestScheduler;
import app.task.TaskRunner;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Pair;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import jp.co.lorrara.networkreachability.receiver.LooperReceiver;

/**
 * This is a class uses JobScheduler API, runs jobs on scheduled execution time.
 */
public class NetworkTestingJobService extends JobService implements TaskRunner.CompletionListener {

    public static String logTag = "NetworkTestingJobService";
    /**
     * Pairs each job's parameters with its runner, so onResult can find it by session id and
     * onStopJob by job id. onStartJob skips when the list is non-empty, so it holds at most one
     * entry.
     */
    public final ArrayList<Pair<JobParameters, TaskRunner>> runningJobs = new ArrayList<>();

    @Override
    public void onResult(final int sessionId, final boolean success) {
        // Find the job belonging to the finished session
        Pair<JobParameters, TaskRunner> match = null;
        // If several entries share a session id, the last one matched wins.
        for (final Pair<JobParameters, TaskRunner> job : runningJobs) {
            if (job.second.sessionId == sessionId) {
                match = job;
            }
        }
        final JobParameters runningJob = match != null ? match.first : null;
        if (runningJob != null) {
            // Removing the entry lets the next onStartJob run instead of being skipped.
            runningJobs.remove(match);
            // the finished job is not rescheduled
            jobFinished(runningJob, /* start another */false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // In case it gets nuked, stop the runners that are still running
        for (final Pair<JobParameters, TaskRunner> job : runningJobs) {
            final TaskRunner runner = job.second;
            if (null != runner && runner.running.get()) {
                runner.stopTasks(false);
            }
        }
        runningJobs.clear();
        Logger.info(logTag, "onDestroy");
    }

    /**
     * Called by the system to start a scheduled job.
     *
     * @param params Parameters specifying info about this job, including the extras bundle provided at
     *               job-creation time.
     * @return True if the job keeps running asynchronously, false if it has completed its work.
     */
    @Override
    public boolean onStartJob(final JobParameters params) {
        Logger.info(logTag, "onStartJob");
        // Only one job runs at a time; a job arriving meanwhile is reported finished with false
        // and does its work only on a later start.
        if (!runningJobs.isEmpty()) {
            Logger.info(logTag, "Another job is running...SKIP");
            return false;
        }

        final String bgAction = params.getExtras().getString("ACTION_KEY");
        // The POST_DELAY actions are one-off delayed starts: they only install the periodic job at
        // the stored interval and run no tasks.
        if ("ACTION_NOTIFICATION_ALARM_BACKGROUND_EXPAND_JOB_POST_DELAY_ONE".equals(bgAction)
                || "ACTION_NOTIFICATION_ALARM_BACKGROUND_EXPAND_JOB_POST_DELAY_TWO".equals(bgAction)) {
            // Update scheduler for subsequent runs to occur at steady-state interval
            final String actionStr = TestScheduler.LOG_TAG;
            final PreferenceStore preferenceStore = new PreferenceStore(this);
            // The default of 1800 s gives 1800000 ms; int milliseconds overflow above about
            // 2147483 s.
            final int intervalSec = preferenceStore.preferences.getInt("pref_log_interval_key", 1800);
            int intervalMsec = intervalSec * 1000;

            // Without JobScheduler, no periodic job is installed here.
            if (FeatureFlags.useJobScheduler) {
                if ("ACTION_NOTIFICATION_ALARM_BACKGROUND_EXPAND_JOB_POST_DELAY_ONE".equals(bgAction)) {
                    TestScheduler.scheduleJobPeriodic(this, intervalMsec,
                            "ACTION_NOTIFICATION_ALARM_BACKGROUND_EXPAND_JOB_ONE", 889006);
                }
                if ("ACTION_NOTIFICATION_ALARM_BACKGROUND_EXPAND_JOB_POST_DELAY_TWO".equals(bgAction)) {
                    TestScheduler.scheduleJobPeriodic(this, intervalMsec,
                            "ACTION_NOTIFICATION_ALARM_BACKGROUND_EXPAND_JOB_TWO", 889009);
                }
            }

            // Since we don't manage a TaskRunner for these pokes, it's ok to return here.
            return false;
        } else if ("ACTION_NOTIFICATION_ALARM_BACKGROUND".equals(bgAction)) {
            // A new session resets the background run count to 1. Otherwise a run is skipped once
            // the stored count exceeds 288 (background logging test) or 60. For example, a stored
            // 288 still runs and stores 289, and the next run is skipped.
            if (AppUtils.isNewSession(getApplicationContext())) {
                new PreferenceStore(getApplicationContext()).put("pref_key_maxbackground_in_onesession", 1);
            } else {
                final int appNumberOfBackgroundExpand = new PreferenceStore(getApplicationContext()).preferences
                        .getInt("pref_key_maxbackground_in_onesession", 0);
                if (appNumberOfBackgroundExpand > (AppUtils.isBackgroundLoggingTest(getApplicationContext()) ? 288 : 60)) {
                    Logger.info(logTag, "Background logging is skipped");
                    return false;
                } else {
                    new PreferenceStore(getApplicationContext()).put("pref_key_maxbackground_in_onesession", appNumberOfBackgroundExpand + 1);
                    Logger.info(logTag, "Background logging times in one session:" + (appNumberOfBackgroundExpand + 1));
                }

            }
        }
        // The run time is stored before the check. A transition less than 10000 ms (10 s) after
        // the previous one is skipped, and each skipped repeat moves the window forward.
        if ("ACTION_NOTIFICATION_ALARM_APP_ENTER_BACKGROUND_OR_FOREGROUND".equals(bgAction)) {
            final PreferenceStore preferenceStore = new PreferenceStore(getApplicationContext());
            final long foregroundLogLastRunningTime = preferenceStore.preferences
                    .getLong("pref_key_log_runing_time", 0L);
            Logger.info(logTag, String.valueOf(foregroundLogLastRunningTime));
            preferenceStore
                    .put("pref_key_log_runing_time", new GregorianCalendar().getTimeInMillis());
            if (foregroundLogLastRunningTime != 0 && (Math.abs(new GregorianCalendar().getTimeInMillis() - foregroundLogLastRunningTime) < 10000L)) {
                Logger.info(logTag, "Foreground logging is skipped");
                return false;
            }
        }


        Logger.debug(logTag, String.format("Job %s running", params.getJobId()));
        // Start a new job, and maintain references to it while it runs
        final TaskRunner taskRunner = new TaskRunner(getApplicationContext(), this, bgAction);
        // The entry is added before startTasks so onResult can find it even if the runner reports
        // right away.
        runningJobs.add(Pair.create(params, taskRunner));

        // Start any registered tasks that are due
        taskRunner.startTasks();
        if (AppUtils.isBackgroundLoggingTest(getApplicationContext())) {
            final int prefMyPid = new PreferenceStore(getApplicationContext()).preferences
                    .getInt("pref_my_pid", 0);
            // A pid different from the one LooperReceiver stored means the process was restarted
            // and the one-minute loop ended with it, so it is started again.
            if (prefMyPid != android.os.Process.myPid()) {
                Logger.debug(logTag, "restart looper receiver");
                final Intent intent = new Intent("jp.co.lorrara.networkreachability.ACTION_LOOPER");
                intent.setComponent(
                        new ComponentName(getApplicationContext().getPackageName(), LooperReceiver.class.getName()));
                getApplicationContext().sendBroadcast(intent);
            }
        }

        // Return 'true' signals that the job is running asynchronously
        return true;
    }

    /**
     * Called by the system if the job must stop before {@link #jobFinished(JobParameters, boolean)} was called.
     *
     * @param params Parameters specifying info about this job.
     * @return Always false, the job is not rescheduled.
     */
    @Override
    public boolean onStopJob(final JobParameters params) {
        Logger.info(logTag, "onStopJob");
        // Find (& remove) the runner associated with the job being stopped
        Pair<JobParameters, TaskRunner> match = null;
        for (final Pair<JobParameters, TaskRunner> job : runningJobs) {
            if (job.first.getJobId() == params.getJobId()) {
                match = job;
            }
        }
        final TaskRunner runner = match != null ? match.second : null;

        if (null != runner && runner.running.get()) {
            runner.stopTasks(false);
            runningJobs.remove(match);
        }
        // Returning false means we don't want the task rescheduled
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The logger is initialized before anything in this service logs.
        Logger.init(getApplicationContext());
        Logger.info(logTag, "onCreate");
    }
}
