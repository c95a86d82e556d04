/*
 * Detects when the whole app moves between foreground and background by counting started and
 * resumed activities, and schedules logging work at each change. onActivityCreated stores the
 * application context in a weak reference; the transition handlers do nothing once it is missing
 * or cleared. Foreground is detected in onActivityStarted when the started count reaches 1 while
 * inBackground is set, and it posts LogScheduler messages if settings and location permission
 * allow. Background needs both a zero started count and pendingBackground, which backgroundCheck
 * sets 700 ms after the last pause; handleAppBackground then schedules a one-shot job or alarm.
 */
package app.lifecycle;

import app.network.scheduler.LogScheduler;
import app.network.scheduler.TestScheduler;
import app.radio.AppUtils;
import app.radio.FeatureFlags;
import app.radio.Logger;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.content.PermissionChecker;

import java.lang.ref.WeakReference;

public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {

    public static final String logTag = "b";
    public WeakReference<Context> contextRef;
    public int startedCount = 0;
    public int resumedCount = 0;
    /**
     * Starts true so the first resume only clears it and has no pending backgroundCheck to cancel.
     */
    public boolean pendingBackground = true;
    /**
     * Starts true so the very first started activity is treated as the app entering the
     * foreground.
     */
    public boolean inBackground = true;
    public final Runnable backgroundCheck = new Runnable() {
        @Override
        public void run() {
            // Marks the pause window as elapsed only if no activity resumed in the meantime;
            // handleAppBackground still checks the started count.
            if (resumedCount == 0) pendingBackground = true;
            handleAppBackground();
        }
    };

    public final void handleAppBackground() {
        // Called from both onActivityStopped and backgroundCheck, so whichever comes later
        // triggers: e.g. pause, then stop at 300 ms returns here, and the check at 700 ms finds
        // startedCount 0 and proceeds.
        if (startedCount != 0 || !pendingBackground) {
            return;
        }
        inBackground = true;
        Logger.debug(logTag, "OnStop");
        if (contextRef == null) return;
        Context context = contextRef.get();
        if (context == null) return;

        // Conditions are tested in order and only the first one that fails is logged at info
        // level.
        String message = "";
        if (!AppUtils.isBackgroundLoggingTest(context)) {
            message = "isBackgroundLoggingTest is false. DO NOTHING.";
        } else if (!AppUtils.isBackgroundLoggingTestScheduled(context)) {
            message = "BackgroundLoggingTest isn't Scheduled. DO NOTHING.";
        } else if (AppUtils.isNetworkTestEnabled(context) || AppUtils.isLocationOnlyTestEnabled(context)) {
            if (FeatureFlags.isLoggingAllowed(context)) {
                Logger.debug(logTag, "App Enter Background, Schedule Once");
                // Both branches use the same action string, which TaskRunner maps to network types
                // 19 and 16; the job path also passes id 889002.
                if (FeatureFlags.useJobScheduler) {
                    TestScheduler.scheduleJobOnce(context, "ACTION_NOTIFICATION_ALARM_APP_ENTER_BACKGROUND_OR_FOREGROUND", 889002);
                    return;
                }
                TestScheduler.scheduleAlarmOnce(context, "ACTION_NOTIFICATION_ALARM_APP_ENTER_BACKGROUND_OR_FOREGROUND");
                return;
            } else {
                message = "User in EU and DoNotTrackEuUser is set to true. DO NOTHING.";
            }
        } else {
            message = "enableNetworkTest and enableLocationOnly are false. DO NOTHING.";
        }
        Logger.info(logTag, message);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from zero to one started activity counts, and inBackground is cleared even
        // when the context is gone.
        if (++startedCount != 1 || !inBackground) return;

        Logger.debug(logTag, "OnStart");
        inBackground = false;
        if (contextRef == null) return;
        Context context = contextRef.get();
        if (context == null) return;

        String errorMessage = null;
        if (!AppUtils.isExpandLogEnabled(context)) {
            errorMessage = "EnableExpandLog is false, skip enter foreground logging.";
        } else {
            boolean hasLocationPermission;
            // From API 29 both fine and coarse location must be granted; below that coarse alone
            // is enough.
            if (Build.VERSION.SDK_INT >= 29) {
                hasLocationPermission = PermissionChecker.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED &&
                        PermissionChecker.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;
            } else {
                hasLocationPermission = PermissionChecker.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;
            }

            if (hasLocationPermission) {
                Logger.debug(logTag, "App Enter Foreground,Schedule Once");
                String schedulerTag = LogScheduler.LOG_TAG;
                Logger.info(schedulerTag, "appEnterForegroundExecuteLogging()");
                LogScheduler.contextRef = new WeakReference<>(context);
                // Skips all foreground logging when LogScheduler reports a recent log.
                if (LogScheduler.isLoggedRecently(context)) {
                    Logger.info(schedulerTag, "within log interval.");
                    return;
                }
                Logger.info(schedulerTag, "executeEnterForegroundLoggingOnce()");
                LogScheduler.contextRef = new WeakReference<>(context);
                // With the location-only test, message 102 is sent at once and the throughput test
                // is never scheduled.
                if (AppUtils.isLocationOnlyTestEnabled(context)) {
                    LogScheduler.sendDelayed(102, 0);
                    return;
                }
                Logger.info(schedulerTag, "enable locationOnly test is false.");
                if (AppUtils.isNetworkTestEnabled(context)) {
                    LogScheduler.sendDelayed(102, 0);
                } else {
                    Logger.info(schedulerTag, "enable network test is false.");
                }
                if (AppUtils.isThroughputTestEnabled(context)) {
                    Logger.info(schedulerTag, "Execute throughput test after 30s.");
                    // The throughput test waits 30 s only when the network test runs first
                    LogScheduler.sendDelayed(101, AppUtils.isNetworkTestEnabled(context) ? 30000 : 0);
                    return;
                }
                Logger.info(schedulerTag, "enable throughput test is false.");
                return;
            } else {
                errorMessage = "Missing location permission, skip logging.";
            }
        }
        // Reached only when expand-log is disabled or permission is missing; every other path
        // returns earlier.
        Logger.warn(logTag, errorMessage);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Refreshed on every activity creation with the application context, so the reference does
        // not belong to a single activity.
        contextRef = new WeakReference<>(activity.getApplicationContext());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // On the first resume after none, a pending backgroundCheck is cancelled so a quick switch
        // between activities never counts as leaving the app.
        if (++resumedCount == 1) {
            if (pendingBackground) {
                pendingBackground = false;
            } else {
                handler.removeCallbacks(backgroundCheck);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The app counts as backgrounded only if no activity resumes within 700 ms
        if (--resumedCount == 0) {
            handler.postDelayed(backgroundCheck, 700);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decremented before the check so stopping the last activity sees a count of zero.
        startedCount--;
        handleAppBackground();
    }

    /**
     * Created without a Looper argument, so it binds to the constructing thread's looper and
     * backgroundCheck runs there.
     */
    public final Handler handler = new Handler();

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
