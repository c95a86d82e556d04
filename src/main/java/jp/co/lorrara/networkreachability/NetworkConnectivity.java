/*
 * Acts as the static entry point of a measurement logging SDK. initializeSdk copies manifest
 * meta-data into PreferenceStore, keeps a weak reference to the application context in the shared
 * singleton, and reconciles job scheduling and activity lifecycle callbacks. The other public
 * methods read that stored context, so initializeSdk must run first, and most of them log "Context
 * is null" and do nothing once the reference has been cleared. oneTimeLogging posts single runs
 * through LogScheduler, logForegroundPeriodic starts executors kept in LogScheduler.executors, and
 * logBackgroundPeriodic schedules TestScheduler jobs. unschedulePeriodic undoes both periodic
 * paths, and the setters store identifiers and flags as preferences.
 */
package jp.co.lorrara.networkreachability;

import app.device.info.DeviceUtils;
import app.lifecycle.ActivityLifecycleLogger;
import app.network.scheduler.LogScheduler;
import app.network.scheduler.TestScheduler;
import app.radio.AppUtils;
import app.radio.FeatureFlags;
import app.radio.Logger;
import app.radio.PreferenceStore;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds process-wide state in the single instance: contextRef set by initializeSdk, and
 * lifecycleCallback, which is set when this class registers an ActivityLifecycleLogger and reset
 * to null when it unregisters it.
 */
public class NetworkConnectivity {

    private static final String TAG = NetworkConnectivity.class.getSimpleName();

    public static final String KEY_ON_NETWORK_CONNECTIVITY_LISTENER_DATA = "key_on_network_connectivity_listener_data";
    public static final String KEY_ON_NETWORK_CONNECTIVITY_LISTENER_LOCATION_ACTION = "location_collection_successful";
    public static final String KEY_ON_NETWORK_CONNECTIVITY_LISTENER_LOG_ACTION = "log_collection_successful";

    /**
     * Eagerly created singleton; the static methods read and write its instance fields, so the
     * state lasts as long as the loaded class.
     */
    public static final NetworkConnectivity instance = new NetworkConnectivity();
    /**
     * Weak so the application context is not pinned; it stays null until initializeSdk passes its
     * version check.
     */
    public WeakReference<Context> contextRef;
    public ActivityLifecycleLogger lifecycleCallback;
    /**
     * Evaluated once at class load; when false, the initialisation, logging, stop, session-ID and
     * listener methods return at once, and getFixedSessionID returns null.
     */
    public static boolean sdkSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

    /**
     * Each constant carries the short code that setGenderFlag stores, e.g. Female is saved as "f"
     * and Unknown as "na".
     */
    public enum GenderFlag {
        Man("m"),
        Female("f"),
        Unknown("na");

        private String shortName;

        GenderFlag(String shortName) {
            this.shortName = shortName;
        }

        public String getShortName() {
            return shortName;
        }
    }

    /**
     * Controller start up, using the stored console log setting.
     *
     * @param context The object
     */
    public static void initializeSdk(Context context) {
        Logger.debug(TAG, "initializeSdk: ");
        // Delegates with the console-log setting read from AppUtils, which then reaches the
        // three-argument overload with enableLogPeriodic false.
        initializeSdk(context, AppUtils.isConsoleLogEnabled(context));
    }

    /**
     * Controller start up.
     * If enableConsoleLogs is true, display sdk execute logs. false is off.
     *
     * @param context           The object
     * @param enableConsoleLogs if true, display sdk execute logs
     */
    public static void initializeSdk(Context context, boolean enableConsoleLogs) {
        // Passes false for enableLogPeriodic, so lifecycle callbacks can be registered when
        // lifecycle logging is enabled.
        initializeSdk(context, enableConsoleLogs, false);
    }

    /**
     * Controller start up.
     * If enableConsoleLogs is true, display sdk execute logs. false is off.
     *
     * @param context           The object
     * @param enableConsoleLogs if true, display sdk execute logs
     * @param enableLogPeriodic if true, the activity lifecycle callbacks are not registered
     */
    public static void initializeSdk(Context context, boolean enableConsoleLogs, boolean enableLogPeriodic) {

        // Checked before any context use, so on an unsupported version no preference is written
        // and contextRef stays null.
        if (!sdkSupported) {
            Logger.warn(TAG, "Disable SDK. Current OS version: "
                    + Build.VERSION.SDK_INT
                    + " is below min SDK supported: 19");
            return;
        }
        // Normalises to the application context so the weak reference and the lifecycle
        // registration below work on an Application rather than holding a passed Activity.
        Context appContext = (context instanceof Application)?  context : context.getApplicationContext();

        // Migration runs whenever the pref_preference_shift flag is absent or false; this method
        // never sets that flag, so whether it repeats depends on what migrate stores.
        if (!new PreferenceStore(context).preferences.getBoolean("pref_preference_shift", false)) {
            Logger.info(TAG, "Shift preferences.");
            new PreferenceStore(context).migrate(context);
        }

        try {

            PackageManager pm = appContext.getPackageManager();
            // A missing meta-data bundle or ag.ak key ends this block through the catch below;
            // later meta-data keys are then not read, but the console-log setting, Logger init and
            // scheduling still run.
            ApplicationInfo ai = pm.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;

            if (bundle.containsKey("ag.ak")) {
                String authKey = bundle.getString("ag.ak");
                String hostStr = "";
                PreferenceStore store = new PreferenceStore(appContext);
                try {
                    // If encoding throws, hostStr stays empty and the raw key is stored below.
                    hostStr = DeviceUtils.encodeXorBase64("0123456789012345", authKey);
                } catch (IllegalArgumentException e) {
                    Logger.warn(PreferenceStore.TAG, "Encrypt error: " + e.getMessage());
                }
                // Stores the encoded key only when encoding gave a non-empty result, otherwise the
                // raw key, so readers of this preference may see either form.
                String keyData = TextUtils.isEmpty(hostStr) ? authKey : hostStr;

                store.putString("pref_key_lorrara_authentication", keyData);

            } else {
                throw new Exception("@@@ Don't forget to add <meta-data android:name=\"ag.ak\" android:value=\"YOUR_API_KEY\"/> in your AndroidManifest.xml file. @@@");
            }
            // Each optional flag is copied only when present, so an absent key leaves the
            // previously stored preference unchanged instead of resetting it.
            if (bundle.containsKey("ag.lto")) {
                boolean isLocationOnlyTest = bundle.getBoolean("ag.lto");
                Logger.debug(TAG, String.format("ag.lto = %s", isLocationOnlyTest));
                new PreferenceStore(appContext).putBoolean("pref_enable_location_only_test", isLocationOnlyTest);
            }
            if (bundle.containsKey("ag.nt")) {
                boolean isNetworkTest = bundle.getBoolean("ag.nt");
                Logger.debug(TAG, String.format("ag.nt = %s", isNetworkTest));
                new PreferenceStore(appContext).putBoolean("pref_key_enable_network_test", isNetworkTest);
            }
            if (bundle.containsKey("ag.nott")) {
                boolean isDNTFlag = bundle.getBoolean("ag.nott");
                new PreferenceStore(appContext).putBoolean("pref_key_is_do_not_track", isDNTFlag);
            }
            if (bundle.containsKey("ag.noteu")) {
                boolean isDNLEUFlag = bundle.getBoolean("ag.noteu");
                new PreferenceStore(appContext).putBoolean("pref_key_is_do_not_log_eu_user", isDNLEUFlag);
            }
            if (bundle.containsKey("ag.thpt")) {
                boolean isThroughputTest = bundle.getBoolean("ag.thpt");
                Logger.debug(TAG, String.format("ag.thpt = %s", isThroughputTest));
                new PreferenceStore(appContext).putBoolean("pref_key_enable_throughput_test", isThroughputTest);
            }
            if (bundle.containsKey("ag.exlu")) {
                boolean isExclusionFlag = bundle.getBoolean("ag.exlu");
                new PreferenceStore(appContext).putBoolean("pref_key_exclude_cleansing_logs", isExclusionFlag);
            }
            if (bundle.containsKey("ag.expand")) {
                boolean isExpand = bundle.getBoolean("ag.expand");
                Logger.debug(TAG, String.format("ag.expand = %s", isExpand));
                new PreferenceStore(appContext).putBoolean("pref_enable_expand_log", isExpand);
            }
            if (bundle.containsKey("ag.back")) {
                boolean isBackgroundFlag = bundle.getBoolean("ag.back");
                Logger.debug(TAG, String.format("ag.back = %s", isBackgroundFlag));
                new PreferenceStore(appContext).putBoolean("pref_key_enable_background_logging_test", isBackgroundFlag);
            }
            if (bundle.containsKey("ag.idfa")) {
                boolean isIdfaFlag = bundle.getBoolean("ag.idfa");
                Logger.debug(TAG, String.format("ag.idfa = %s", isIdfaFlag));
                new PreferenceStore(appContext).putBoolean("pref_enable_get_idfa", isIdfaFlag);
            }
            if (bundle.containsKey("ag.inttm")) {
                // The 1800 default applies only when the key exists but does not hold an int,
                // since this branch already requires the key.
                int interval = bundle.getInt("ag.inttm", 1800);
                new PreferenceStore(appContext).putInt("pref_log_interval_key", interval);
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        // Written after the try block so the console setting is saved even when meta-data reading
        // failed, and before Logger.init runs with the same application context.
        new PreferenceStore(appContext).putBoolean("pref_key_enable_console_logs_output", enableConsoleLogs);

        Logger.init(appContext);

        // Assigned on every supported call, so a later initializeSdk replaces the reference.
        instance.contextRef = new WeakReference<>(appContext);
        // With job scheduling on, jobs are rescheduled only when background logging was scheduled,
        // not all jobs exist, and location permission is granted; with it off, existing test jobs
        // are cancelled.
        if (FeatureFlags.useJobScheduler) {
            if (AppUtils.isBackgroundLoggingTestScheduled(appContext) && !TestScheduler.allJobsScheduled(appContext)) {
                if (DeviceUtils.hasLocationPermission(context)) {
                    Log.d("NetworkConnectivity", "Reschedule the sdk is running.");
                    TestScheduler.scheduleAllTests(context);
                } else {
                    Log.d("NetworkConnectivity", "No Permission, Don't run the reschedule sdk.");
                }
            }
        } else {
            TestScheduler.cancelAllTests(appContext);
        }
        //Register ActivityLifecycle Event
        if(!enableLogPeriodic && AppUtils.isLifecycleLoggingEnabled(appContext)) {
            Logger.debug(TAG, "register ActivityLifecycle Event");
            Context cx = instance.contextRef.get();
            if(cx != null && cx instanceof Application) {
                // When logging is not allowed, a registered callback is removed and cleared so a
                // later allowed call can register a fresh one.
                if (!FeatureFlags.isLoggingAllowed(cx)) {
                    Logger.debug(TAG, "User in EU and DoNotTrackEuUser is set to true. STOP foreground log.");
                    if (instance.lifecycleCallback != null) {
                        cx = instance.contextRef.get();
                        if (cx != null && cx instanceof Application) {
                            Logger.info(TAG, "UNRegister Activity Lifecycle");
                            ((Application) cx).unregisterActivityLifecycleCallbacks(instance.lifecycleCallback);
                            instance.lifecycleCallback = null;
                        } else {
                            Logger.error(TAG, "Wrong Context");
                        }
                    }
                } else {
                    // The null check keeps repeated initializeSdk calls from registering a second
                    // callback with the Application.
                    if (instance.lifecycleCallback == null) {
                        // Register ActivityLifecycleCallbacks.(Support Foreground logging)
                        Logger.info(TAG, "Register Activity Lifecycle");
                        instance.lifecycleCallback = new ActivityLifecycleLogger();
                        ((Application) cx).registerActivityLifecycleCallbacks(instance.lifecycleCallback);
                    }
                }
            } else {
                Logger.error(TAG, "Wrong Context");
            }
        }
    }

    /**
     * One-time execution check and determine whether you send measurement log data.
     */
    public static void oneTimeLogging() {

        if (!sdkSupported) {
            Logger.warn(TAG, "Disable SDK. Current OS version: "
                    + Build.VERSION.SDK_INT
                    + " is below min SDK supported: 19");
            return;
        }

        String msg = null;
        // contextRef is null only if initializeSdk never got past its version check; the message
        // is logged at the end instead of returning here.
        if(instance.contextRef == null) {
            msg = String.format("The sdk doesn't be initialized, need to call [%s] method.", "initializeSdk");
        } else {
            Context context = instance.contextRef.get();
            if (context != null) {
                if (!FeatureFlags.isLoggingAllowed(context)) {
                    Logger.debug(TAG, "Not JP user. DO NOTHING.");
                    return;
                }
                Logger.info(TAG, "Schedule Once");
                Logger.debug(LogScheduler.LOG_TAG, "logOnce()");
                // Set before the recent-log check, so the scheduler's context is updated even when
                // that check ends the call.
                LogScheduler.contextRef = new WeakReference<>(context);
                if (LogScheduler.isLoggedRecently(context)) {
                    Logger.debug(LogScheduler.LOG_TAG, "within log interval.");
                    return;
                }
                Logger.debug(LogScheduler.LOG_TAG, "executeLogOnce()");
                LogScheduler.contextRef = new WeakReference<>(context);
                // Location-only mode takes priority: it posts code 103 with no delay and skips the
                // network and throughput branches.
                if (AppUtils.isLocationOnlyTestEnabled(context)) {
                    LogScheduler.sendDelayed(103, 0);
                    return;
                }
                Logger.debug(LogScheduler.LOG_TAG, "enable locationOnly test is false.");
                // Network and throughput runs are independent; with both enabled, 103 is posted at
                // 0 and 101 at 30000, while throughput alone posts 101 at 0.
                if (AppUtils.isNetworkTestEnabled(context)) {
                    LogScheduler.sendDelayed(103, 0);
                } else {
                    Logger.debug(LogScheduler.LOG_TAG, "enable network test is false.");
                }
                if (AppUtils.isThroughputTestEnabled(context)) {
                    Logger.debug(LogScheduler.LOG_TAG, "Execute throughput test after 30s.");
                    LogScheduler.sendDelayed(101, AppUtils.isNetworkTestEnabled(context) ? 30000 : 0);
                    return;
                }
                Logger.debug(LogScheduler.LOG_TAG, "enable throughput test is false.");
                return;
            } else {
                msg = "Context is null";
            }
        }
        Logger.error(TAG, msg);
    }

    /**
     * Start Periodic execution of a measurement.
     *
     * @param minute the logging interval, at least 60
     */
    public static void logForegroundPeriodic(int minute) {

        if (!sdkSupported) {
            return;
        }

        String msg = null;
        NetworkConnectivity networkConnectivity = NetworkConnectivity.instance;
        // Requires initializeSdk to have set contextRef, since it is dereferenced here directly.
        Context context = networkConnectivity.contextRef.get();
        if (context != null) {

            // Needs only coarse location, whereas logBackgroundPeriodic checks
            // DeviceUtils.hasLocationPermission.
            if(!DeviceUtils.hasCoarseLocation(context)) {
                msg = "ForegroundLogging permission denied. STOP periodic log.";
            } else{

                // Disallowed logging also tears down any running schedule through
                // unschedulePeriodic, not just this request.
                if (!FeatureFlags.isLoggingAllowed(context)) {
                    Logger.debug(TAG, "User in EU and DoNotTrackEuUser is set to true. STOP periodic log.");
                    networkConnectivity.unschedulePeriodic();
                    return;
                }
                // Marks foreground on and background off before scheduling; unschedulePeriodic
                // later clears both.
                AppUtils.setBackgroundFlag(context, false);
                AppUtils.setForegroundFlag(context, true);

                // Intervals below 60 are rejected without scheduling, e.g. 30 only logs and
                // returns, while 60 or more proceeds.
                if (minute >= 60) {

                    // Any existing executor counts as a running schedule, so a new interval has no
                    // effect until stopLogPeriodic clears the list.
                    if (LogScheduler.executors.size() > 0) {
                        Logger.info(LogScheduler.LOG_TAG, "Periodic Executor already scheduled...");
                        return;
                    }

                    LogScheduler.contextRef = new WeakReference<>(context);
                    Logger.info(LogScheduler.LOG_TAG, "Schedule periodic using ServiceScheduledExecutor start");
                    // Location-only mode schedules code 100 with no initial delay and skips the
                    // other tests, as in oneTimeLogging.
                    if (AppUtils.isLocationOnlyTestEnabled(context)) {
                        LogScheduler.schedulePeriodic(minute, 100, 0L);
                        return;
                    }

                    Logger.info(LogScheduler.LOG_TAG, "isEnableLocationOnlyTest is false.");

                    if (AppUtils.isNetworkTestEnabled(context)) {
                        LogScheduler.schedulePeriodic(minute, 100, 0L);
                    } else {
                        Logger.info(LogScheduler.LOG_TAG, "isEnableNetworkTest is false.");
                    }

                    // Throughput uses code 101 with an initial delay of 30 when the network test
                    // is also scheduled, else 0; e.g. minute 60 with both enabled gives two
                    // schedules at the same interval, offset by that 30.
                    if (AppUtils.isThroughputTestEnabled(context)) {
                        LogScheduler.schedulePeriodic(minute, 101,
                                AppUtils.isNetworkTestEnabled(context) ? 30L : 0L);
                    } else {
                        Logger.info(LogScheduler.LOG_TAG, "isEnableNetworkTest is false.");
                    }
                    return;
                } else {
                    Logger.info(LogScheduler.LOG_TAG, "Foreground interval must be greater than 1 minute.");
                    return;
                }
            }
        } else {
            msg = "Context is null";
        }
        Logger.error(TAG, msg);
    }

    /**
     * Start Periodic execution of a measurement.
     */
    public static void logBackgroundPeriodic() {
        if (!sdkSupported) {
            return;
        }

        String msg = null;
        NetworkConnectivity networkConnectivity = NetworkConnectivity.instance;
        Context context = networkConnectivity.contextRef.get();
        if (context != null) {
            // Without location permission the background flag is still set to true before the
            // error is logged, though nothing is scheduled.
            if(!DeviceUtils.hasLocationPermission(context)) {
                msg = "BackgroundLogging permission denied. STOP periodic log.";
                AppUtils.setBackgroundFlag(context, true);
            } else{
                if (!FeatureFlags.isLoggingAllowed(context)) {
                    Logger.debug(TAG, "User in EU and DoNotTrackEuUser is set to true. STOP periodic log.");
                    networkConnectivity.unschedulePeriodic();
                    return;
                }

                // Both flags are set true here, unlike the foreground path, which clears the
                // background flag.
                AppUtils.setBackgroundFlag(context, true);
                AppUtils.setForegroundFlag(context, true);

                // Schedules all jobs without checking FeatureFlags.useJobScheduler, unlike
                // initializeSdk, which does check it.
                TestScheduler.scheduleAllTests(context);
                if(AppUtils.isBackgroundLoggingTest(context)) {
                    // The explicit component sends the broadcast only to the named receiver class
                    // in this app's own package.
                    Intent intent = new Intent("jp.co.lorrara.networkreachability.ACTION_LOOPER");
                    intent.setComponent(new ComponentName(context.getPackageName(),
                            "jp.co.lorrara.networkreachability.receiver.LooperReceiver"));
                    context.sendBroadcast(intent);
                }
            }
        } else {
            msg = "Context is null";
        }
        // msg is non-null only in the two error branches; the success path leaves it null.
        if (msg != null) {
            Logger.error(TAG, msg);
            return;
        }
    }

    /**
     * Stop Periodic execution of a measurement.
     */
    public static void stopLogPeriodic() {

        if (!sdkSupported) {
            return;
        }

        NetworkConnectivity networkConnectivity = NetworkConnectivity.instance;
        networkConnectivity.unschedulePeriodic();
    }

    /**
     * Cancels the scheduled jobs where job scheduling is used, and shuts down the periodic executors.
     */
    public final void unschedulePeriodic() {
        // Needs contextRef set; with a cleared reference it logs and leaves flags, jobs and
        // executors untouched.
        Context context = contextRef.get();
        if (context == null) {
            Logger.error(TAG, "Context is null");
            return;
        }
        Logger.info(TAG, "Unschedule Periodic");
        AppUtils.setBackgroundFlag(context, false);
        AppUtils.setForegroundFlag(context, false);
        // The jobs are cancelled where job scheduling is used; the foreground executors, which
        // logForegroundPeriodic creates in every case, are always shut down.
        if (FeatureFlags.useJobScheduler) {
            TestScheduler.cancelAllTests(context);
        }
        {
            ArrayList<ScheduledExecutorService> executors = LogScheduler.executors;
            // Handler messages 100 to 103 are removed only inside this branch, so when the
            // executor list is empty the handler is not touched.
            if (executors.size() != 0) {
                for (ScheduledExecutorService service : executors) {
                    // Already shut-down services are skipped; shutdown stops each executor from
                    // accepting new tasks.
                    if (!service.isShutdown()) {
                        service.shutdown();
                    }
                }
                // Clearing the list lets logForegroundPeriodic schedule again, since it refuses
                // while the list is non-empty.
                LogScheduler.executors.clear();
                Handler handler = LogScheduler.handler;
                // These are the codes passed to sendDelayed and schedulePeriodic above.
                handler.removeMessages(100);
                handler.removeMessages(101);
                handler.removeMessages(102);
                handler.removeMessages(103);
                Logger.info(LogScheduler.LOG_TAG, "Schedule periodic using ServiceScheduledExecutor stop");
            }
        }
    }

    /**
     * Get a fixed session ID.
     *
     * @return session id.
     */
    public static String getFixedSessionID() {
        // Returns null both on unsupported versions and when the context reference is cleared, so
        // callers must handle null.
        if (!sdkSupported) {
            return null;
        }

        String result = null;
        String msg;
        NetworkConnectivity networkConnectivity = NetworkConnectivity.instance;
        Context context = networkConnectivity.contextRef.get();
        if (context != null) {
            // The value comes from AppUtils, so this method adds only the context lookup and its
            // error logging.
            result = AppUtils.getSessionId(context);
            return result;
        }
        msg = "Context is null";
        Logger.error(TAG, msg);
        return result;
    }

    /**
     * External identifier. Set an external identifier when you want to associate it with an externally defined ID.
     */
    public static void setExternalID(String id) {
        String msg;
        NetworkConnectivity networkConnectivity = NetworkConnectivity.instance;
        Context context = networkConnectivity.contextRef.get();
        if (context != null) {
            // Stores id as given, null included; with no context the value is dropped, not kept
            // for later.
            new PreferenceStore(context).putString("pref_external_id", id);
            return;
        }
        msg = "Context is null";
        Logger.error(TAG, msg);
    }

    /**
     * Secondary external identifier.
     */
    public static void setSubExternalID(String id) {
        String msg;
        NetworkConnectivity networkConnectivity = NetworkConnectivity.instance;
        Context context = networkConnectivity.contextRef.get();
        if (context != null) {
            // Same pattern as setExternalID but under its own preference key, so the two IDs are
            // stored independently.
            new PreferenceStore(context).putString("pref_sub_external_id", id);
            return;
        }
        msg = "Context is null";
        Logger.error(TAG, msg);
    }

    /**
     * Gender flag. Set the gender flag.
     */
    public static void setGenderFlag(GenderFlag genderFlag) {
        String msg;
        NetworkConnectivity networkConnectivity = NetworkConnectivity.instance;
        Context context = networkConnectivity.contextRef.get();
        if (context != null) {
            // genderFlag must be non-null, since getShortName is called on it; e.g. Man stores
            // "m".
            String flagKey = genderFlag.getShortName();
            new PreferenceStore(context).putString("pref_gender_flag", flagKey);
            return;
        }
        msg = "Context is null";
        Logger.error(TAG, msg);
    }

    /**
     * Mimamori userID
     */
    public static void setMimamoriUserID(String userID) {
        String msg;
        NetworkConnectivity networkConnectivity = NetworkConnectivity.instance;
        Context context = networkConnectivity.contextRef.get();
        if (context != null) {
            // The user ID is stored without any validation.
            new PreferenceStore(context).putString("pref_mimamori_userID", userID);
            return;
        }
        msg = "Context is null";
        Logger.error(TAG, msg);
    }

    /**
     * Mimamori serverUrl
     */
    public static void setMimamoriServerUrl(String serverUrl) {
        String msg;
        NetworkConnectivity networkConnectivity = NetworkConnectivity.instance;
        Context context = networkConnectivity.contextRef.get();
        if (context != null) {
            // The URL is stored as given, without format checks.
            new PreferenceStore(context).putString("pref_mimamori_serverUrl", serverUrl);
            return;
        }
        msg = "Context is null";
        Logger.error(TAG, msg);
    }

    /**
     * Set Seeds for IDFA encrypt
     */
    public static void setEncryptionSeeds(String seeds) {
        NetworkConnectivity networkConnectivity = NetworkConnectivity.instance;
        Context context = networkConnectivity.contextRef.get();
        if (context != null) {
            // Accepts exactly 16 ASCII letters or digits; e.g. 15 characters, or 16 with a hyphen,
            // take the else branch; seeds must be non-null.
            if (!seeds.isEmpty() && seeds.matches("^[0-9a-zA-Z]+$") && seeds.length() == 16) {
                new PreferenceStore(context).putString("pref_encrypt_seeds", seeds);
                Logger.info(TAG, "seeds for encrypt IDFA is set.");
            }
            else {
                // Invalid input clears any earlier valid seeds by storing null rather than keeping
                // them.
                new PreferenceStore(context).putString("pref_encrypt_seeds", null);
                Logger.error(TAG, "seeds is not matches.");
            }
            return;
        }
        String msg = "Context is null";
        Logger.error(TAG, msg);
    }

    /**
     * Set the key stored for the network connectivity listener.
     */
    public static void setOnNetworkConnectivityListener(String reportKey) {
        if (!sdkSupported) {
            return;
        }

        NetworkConnectivity networkConnectivity = NetworkConnectivity.instance;
        Context context = networkConnectivity.contextRef.get();
        // Stores reportKey under the listener preference key; requires initializeSdk to have set
        // contextRef.
        new PreferenceStore(context).putString("pref_on_network_connectivity_listener_key", reportKey);
    }
}
