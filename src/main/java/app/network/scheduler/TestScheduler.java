package app.network.scheduler;

import app.radio.AppUtils;
import app.radio.FeatureFlags;
import app.radio.Logger;
import app.radio.PreferenceStore;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;

import java.util.Calendar;
import java.util.List;

import jp.co.lorrara.networkreachability.service.NetworkTestingJobService;
import jp.co.lorrara.networkreachability.service.NetworkTestingService;

/**
 * Handles scheduling and cancelling of all tests
 */
public class TestScheduler {

    public static final String LOG_TAG = TestScheduler.class.getSimpleName();

    /**
     * Schedule all enabled tests
     * @param context
     */
    public static void scheduleAllTests(final Context context) {

        // The preference is in seconds and becomes milliseconds here. The default 1800 gives
        // 1,800,000 ms.
        final int interval = new PreferenceStore(context).preferences.getInt("pref_log_interval_key", 1800) * 1000;
        /**
         * schedule using JobScheduler or AlarmManager depending on the flag
         */
        if (FeatureFlags.useJobScheduler) {
            boolean location_job = AppUtils.isLocationOnlyTestEnabled(context);
            if(location_job){
                // In location-only mode only the background job is scheduled and throughput is
                // never scheduled.
                scheduleJobPeriodic(context, interval - (60 * 1000), "ACTION_NOTIFICATION_ALARM_BACKGROUND", 889001);
                if(AppUtils.isExpandLogEnabled(context)) {
                    // Two extra one-shot jobs, run at least 5 and 10 minutes from now.
                    scheduleJobDelayed(context, "ACTION_NOTIFICATION_ALARM_BACKGROUND_EXPAND_JOB_POST_DELAY_ONE", 889005,5);
                    scheduleJobDelayed(context, "ACTION_NOTIFICATION_ALARM_BACKGROUND_EXPAND_JOB_POST_DELAY_TWO", 889008,10);
                }
            } else {
                Logger.debug(LOG_TAG, "isEnableLocationOnlyTest is false.");
                if (AppUtils.isNetworkTestEnabled(context)) {
                    // The background period is 60 s shorter and throughput is 60 s longer. With
                    // the default this gives 1,740,000 and 1,860,000 ms, so the two tests fall at
                    // different times.
                    scheduleJobPeriodic(context, interval - (60 * 1000), "ACTION_NOTIFICATION_ALARM_BACKGROUND", 889001);
                    if(AppUtils.isExpandLogEnabled(context)) {
                        scheduleJobDelayed(context, "ACTION_NOTIFICATION_ALARM_BACKGROUND_EXPAND_JOB_POST_DELAY_ONE", 889005,5);
                        scheduleJobDelayed(context, "ACTION_NOTIFICATION_ALARM_BACKGROUND_EXPAND_JOB_POST_DELAY_TWO", 889008,10);
                    }
                } else {
                    Logger.debug(LOG_TAG, "isEnableNetworkTest is false.");
                }
                if (AppUtils.isThroughputTestEnabled(context)) {
                    scheduleJobPeriodic(context, interval + (60 * 1000), "ACTION_NOTIFICATION_ALARM_BACKGROUND_THROUGHPUT", 889003);
                } else {
                    Logger.debug(LOG_TAG, "isEnableThroughputTest is false.");
                }
            }
        } else {

            final boolean isAppIdEnabled = AppUtils.isNetworkTestEnabled(context);
            final boolean isThroughputEnabled = AppUtils.isThroughputTestEnabled(context);

            // This is the same as isAppIdEnabled || !isThroughputEnabled. The background alarm is
            // still set when both tests are disabled.
            if (isAppIdEnabled || (!isAppIdEnabled && !isThroughputEnabled)) {
                scheduleAlarmRepeating(context, interval - (60 * 1000), "ACTION_NOTIFICATION_ALARM_BACKGROUND");
            }

            if (isThroughputEnabled) {
                scheduleAlarmRepeating(context, interval + (60 * 1000), "ACTION_NOTIFICATION_ALARM_BACKGROUND_THROUGHPUT");
            }

        }
    }

    /**
     * Cancel all tests
     * @param context Used to ask for JOB_SCHEDULER_SERVICE or ALARM_SERVICE
     */
    public static void cancelAllTests(final Context context) {
        // Covers more ids than this class schedules. Cancelling an id with no pending job has no
        // effect.
        if (FeatureFlags.useJobScheduler) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                jobScheduler.cancel(889003);
                jobScheduler.cancel(889004);
                jobScheduler.cancel(889001);
                jobScheduler.cancel(889002);
                jobScheduler.cancel(889006);
                jobScheduler.cancel(889009);
                jobScheduler.cancel(889005);
                jobScheduler.cancel(889008);
                jobScheduler.cancel(889010);
            }
        } else {
            cancelAlarm(context, "ACTION_NOTIFICATION_ALARM_BACKGROUND");
            cancelAlarm(context, "ACTION_NOTIFICATION_ALARM_BACKGROUND_THROUGHPUT");
        }
    }

    /**
     * Schedule test using AlarmManager
     * @param context Used to access system service ALARM_SERVICE
     * @param interval Period to repeat test
     * @param key An Action for the Intent, used be NetworkTestingService to determine what to do
     *            when alarm
     */
    public static void scheduleAlarmRepeating(final Context context,
                                               final long interval,
                                               final String key) {
        Logger.debug(LOG_TAG, "Schedule periodic using AlarmManager");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            long startTime = Calendar.getInstance().getTimeInMillis();
            Intent alarmIntent = new Intent(context, NetworkTestingService.class);
            alarmIntent.setAction(key);
            // Both repeating alarms use request code 1. They still get distinct PendingIntents
            // because the Intent actions differ.
            PendingIntent alarmPendingIntent = PendingIntent.getService(context, 1,
                    alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (Build.VERSION.SDK_INT >= 23) {
                Logger.debug(LOG_TAG, "scheduleTest:setAndAllowWhileIdle");
                // The first run comes one full interval from now, not immediately. The inexact
                // variant lets the system batch deliveries.
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, startTime + interval, interval, alarmPendingIntent);
            } else {
                Logger.debug(LOG_TAG, "scheduleTest:set");
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime + interval, interval, alarmPendingIntent);
            }
        } else {
            Logger.debug(LOG_TAG, "AlarmManager is null");
        }
    }

    /**
     * Schedule test using JobScheduler
     * @param context Used to access system service JOB_SCHEDULER_SERVICE
     * @param interval Period to repeat test
     * @param key An Action for the Intent Extras, used by JobService to determine what to do
     *            with it
     * @param jobId ID for JobInfo
     */
    public static void scheduleJobPeriodic(final Context context,
                                            final long interval,
                                            final String key,
                                            final int jobId) {
        Logger.debug(LOG_TAG, "Schedule periodic using JobScheduler");
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            // An already pending job is kept as is. A changed interval therefore takes effect only
            // after the job is cancelled.
            if (!isJobPending(jobScheduler, jobId)) {
                PersistableBundle persistableBundle = new PersistableBundle();
                persistableBundle.putString("ACTION_KEY", key);
                ComponentName serviceName = new ComponentName(context, NetworkTestingJobService.class);
                JobInfo.Builder jobBuilder = new JobInfo.Builder(jobId, serviceName)
                        .setPersisted(true)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
                        .setRequiresCharging(false)
                        .setRequiresDeviceIdle(false)
                        .setExtras(persistableBundle);

                // Setting flex parameter to cause near-at-end-of-window execution.
                if (Build.VERSION.SDK_INT >= 24) {
                    // Flex is a tenth of the period, so 1,740,000 gives 174,000. The platform
                    // raises periods and flex below its own minimums.
                    jobBuilder.setPeriodic(interval, interval / 10L);
                } else {
                    jobBuilder.setPeriodic(interval);
                }
                if (jobScheduler.schedule(jobBuilder.build()) != JobScheduler.RESULT_SUCCESS) {
                    // If something goes wrong
                    Logger.error(LOG_TAG, "JobScheduler fails to schedule periodic job");
                }else{
                    Logger.debug(LOG_TAG,"Scheduled ID:" + jobBuilder.build().getId());
                }
            } else {
                Logger.debug(LOG_TAG, "Periodic Job already scheduled...");
            }
        } else {
            Logger.debug(LOG_TAG, "JobScheduler is null");
        }
    }

    /**
     * Schedule test using AlarmManager
     * @param context Used to access system service ALARM_SERVICE
     * @param key An Action for the Intent, used be NetworkTestingService to determine what to do
     *            when alarm
     */
    public static void scheduleAlarmOnce(final Context context, final String key) {
        // Offset 0 makes the alarm due immediately.
        Logger.debug(LOG_TAG, "Schedule using AlarmManager");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        final int OFFSET_TIME_AT_SENDING = 0;
        if (alarmManager != null) {
            long startTime = Calendar.getInstance().getTimeInMillis() + OFFSET_TIME_AT_SENDING;
            Intent alarmIntent = new Intent(context, NetworkTestingService.class);
            alarmIntent.setAction(key);
            // With the same action, this PendingIntent equals the one from scheduleAlarmRepeating.
            // set() then replaces that repeating alarm.
            PendingIntent alarmPendingIntent = PendingIntent.getService(context, 1,
                    alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, startTime, alarmPendingIntent);
        } else {
            Logger.debug(LOG_TAG, "AlarmManager is null");
        }
    }

    /**
     * Schedule test using JobScheduler
     * @param context Used to access system service JOB_SCHEDULER_SERVICE
     * @param key An Action for the Intent Extras, used by JobService to determine what to do
     *            with it
     * @param jobId ID for JobInfo
     */
    public static void scheduleJobOnce(Context context, String key, int jobId) {
        Logger.debug(LOG_TAG, "Schedule using JobScheduler");
        // Used both as the deadline, so the job runs within 5 s, and as the linear retry step. The
        // job is not persisted, so it is lost on reboot.
        final int  OFFSET_TIME_AT_SENDING = 5000;
        JobScheduler jobScheduler = (JobScheduler) context
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            if (!isJobPending(jobScheduler, jobId)) {
                PersistableBundle persistableBundle = new PersistableBundle();
                persistableBundle.putString("ACTION_KEY", key);
                ComponentName serviceName = new ComponentName(context, NetworkTestingJobService.class);
                JobInfo.Builder jobBuilder = new JobInfo.Builder(jobId, serviceName)
                        .setBackoffCriteria(OFFSET_TIME_AT_SENDING, JobInfo.BACKOFF_POLICY_LINEAR)
                        .setExtras(persistableBundle)
                        .setOverrideDeadline(OFFSET_TIME_AT_SENDING);

                if (jobScheduler.schedule(jobBuilder.build()) != JobScheduler.RESULT_SUCCESS) {
                    // If something goes wrong
                    Logger.error(LOG_TAG, "JobScheduler fails to schedule periodic job");
                }
            } else {
                Logger.debug(LOG_TAG, "Job already scheduled...");
            }
        } else {
            Logger.debug(LOG_TAG, "JobScheduler is null");
        }
    }

    /**
     * Schedule test using JobScheduler
     * @param context Used to access system service JOB_SCHEDULER_SERVICE
     * @param key An Action for the Intent Extras, used by JobService to determine what to do
     *            with it
     * @param jobId ID for JobInfo
     * @param delayTime Minimum delay in minutes
     */
    public static void scheduleJobDelayed(Context context, String key, int jobId, int delayTime) {
        Logger.debug(LOG_TAG, "scheduleJobPostDelay : ");
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            // Skipping a pending id keeps repeated calls from pushing the start time further out.
            if (!isJobPending(jobScheduler, jobId)) {
                PersistableBundle persistableBundle = new PersistableBundle();
                persistableBundle.putString("ACTION_KEY", key);
                ComponentName serviceName = new ComponentName(context, NetworkTestingJobService.class);
                JobInfo.Builder jobBuilder = new JobInfo.Builder(jobId, serviceName)
                        .setBackoffCriteria(5000L, JobInfo.BACKOFF_POLICY_LINEAR)
                        .setExtras(persistableBundle)
                        .setMinimumLatency(delayTime*60*1000);

                if (jobScheduler.schedule(jobBuilder.build()) != JobScheduler.RESULT_SUCCESS) {
                    // If something goes wrong
                    Logger.error(LOG_TAG, "JobScheduler fails to schedule periodic job");
                }
            } else {
                Logger.debug(LOG_TAG, "Job already scheduled...");
            }
        } else {
            Logger.debug(LOG_TAG, "JobScheduler is null");
        }
    }

    /**
     * Check if given <code>JobScheduler</code> has the job with the given ID
     * @param jobScheduler
     * @param jobID
     * @return true if JobInfo with the given ID exists
     */
    public static boolean isJobPending(JobScheduler jobScheduler, int jobID) {
        boolean isScheduled = false;
        try {
            // From N a direct lookup is used. Older versions scan the whole pending list and stop
            // at the first match.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                isScheduled = jobScheduler.getPendingJob(jobID) != null;
            } else {
                List<JobInfo> pendingJobs = jobScheduler.getAllPendingJobs();
                if(pendingJobs != null) {
                    for (int i = 0; i < pendingJobs.size() && !isScheduled; i++) {
                        if (pendingJobs.get(i).getId() == jobID) {
                            isScheduled = true;
                        } else {
                            isScheduled = false;
                        }
                    }
                }
            }
        } catch (Exception desperateException) {
            Logger.error(LOG_TAG, "ServiceScheduler.java throw a non documented Exception. Catch it and ignore: " + desperateException);
        }
        return isScheduled;
    }

    /**
     * Checks if the background jobs (and the throughput job when enabled) are pending
     * @param context to access the system service JOB_SCHEDULER_SERVICE
     * @return true if all the checked jobs are scheduled, false otherwise
     */
    public static boolean allJobsScheduled(Context context) {

        // Without JobScheduler, or when the service is null, this reports true so callers do not
        // reschedule.
        if (FeatureFlags.useJobScheduler) {
            JobScheduler jobScheduler = (JobScheduler) context
                    .getSystemService(Context.JOB_SCHEDULER_SERVICE);

            if (jobScheduler != null) {
                    // always checked
                boolean allAreScheduled = isJobPending(jobScheduler, 889001);
                    if (allAreScheduled && AppUtils.isThroughputTestEnabled(context)) {
                        allAreScheduled = isJobPending(jobScheduler, 889003);
                    }
                    if (allAreScheduled) {
                        allAreScheduled = isJobPending(jobScheduler, 889006);
                    }
                    if (allAreScheduled) {
                        allAreScheduled = isJobPending(jobScheduler, 889009);
                    }
                return allAreScheduled;
            }
        }
        return true;
    }

    public static void cancelAlarm(Context context, String key) {
        Intent alarmIntent = new Intent(context, NetworkTestingService.class);
        alarmIntent.setAction(key);
        // Stops a running service instance before its alarm is removed.
        context.stopService(alarmIntent);
        PendingIntent alarmPendingIntent = PendingIntent
                .getService(context, 1, alarmIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (alarmPendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(alarmPendingIntent);
                // Cancelling the PendingIntent too makes later FLAG_NO_CREATE lookups return null.
                alarmPendingIntent.cancel();
            } else {
                Logger.debug(LOG_TAG, "AlarmManager is null");
            }
        }
    }
}
