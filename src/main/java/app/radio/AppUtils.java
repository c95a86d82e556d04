package app.radio;

import android.content.Context;

/**
 * Readers of the SDK settings that initializeSdk stores from the manifest, and of the session,
 * EU and scheduling state kept in preferences.
 */
public final class AppUtils {

    public static boolean isNetworkTestEnabled(Context context) {
        return new PreferenceStore(context).preferences.getBoolean("pref_key_enable_network_test", false);
    }

    public static boolean isThroughputTestEnabled(Context context) {
        return new PreferenceStore(context).preferences.getBoolean("pref_key_enable_throughput_test", false);
    }

    public static boolean isLocationOnlyTestEnabled(Context context) {
        return new PreferenceStore(context).preferences.getBoolean("pref_enable_location_only_test", false);
    }

    public static boolean isBackgroundLoggingTest(Context context) {
        return new PreferenceStore(context).preferences.getBoolean("pref_key_enable_background_logging_test", false);
    }

    public static boolean isExpandLogEnabled(Context context) {
        return new PreferenceStore(context).preferences.getBoolean("pref_enable_expand_log", false);
    }

    public static boolean isConsoleLogEnabled(Context context) {
        return new PreferenceStore(context).preferences.getBoolean("pref_key_enable_console_logs_output", false);
    }

    /**
     * ag.exlu: the conditions that make a session's log unusable (airplane mode, mobile data off,
     * Wi-Fi, a rare standby bucket) stop it.
     */
    public static boolean isRestricted(Context context) {
        // Off unless the stored value is true.
        return new PreferenceStore(context).preferences.getBoolean("pref_key_exclude_cleansing_logs", false);
    }

    /**
     * True once the map app has handed over its user ID.
     */
    public static boolean isMimamoriMode(Context context) {
        // Only the key's presence counts. Any stored user ID, even an empty one, turns the mode
        // on.
        return new PreferenceStore(context).preferences.getString("pref_mimamori_userID", null) != null;
    }

    /**
     * The authentication key as initializeSdk stored it.
     */
    public static String getAuthToken(Context context) {
        return new PreferenceStore(context).preferences.getString("pref_key_lorrara_authentication", null);
    }

    public static boolean isSdkInitialized(Context context) {
        // Only the presence of the key counts. Its value is not checked.
        return getAuthToken(context) != null;
    }

    public static String getSessionId(Context context) {
        return new PreferenceStore(context).preferences.getString("pref_key_session_id", null);
    }

    /**
     * True when the current session ID has expired, so the next run starts a new session.
     */
    public static boolean isNewSession(Context context) {
        // With no expiry stored, the default 0 is always in the past, so the first run starts a
        // new session.
        return System.currentTimeMillis() >= new PreferenceStore(context).preferences.getLong("pref_key_session_expire", 0L);
    }

    /**
     * Null while the is-EU check has never answered.
     */
    public static Boolean getCachedIsEu(Context context) {
        PreferenceStore preferenceStore = new PreferenceStore(context);
        if (!preferenceStore.preferences.contains("pref_key_is_eu")) {
            return null;
        }
        // The default true is never used, because the key was checked just above.
        return preferenceStore.preferences.getBoolean("pref_key_is_eu", true);
    }

    public static void saveIsEu(Context context, boolean isEu) {
        new PreferenceStore(context).putBoolean("pref_key_is_eu", isEu);
    }

    public static void saveCountryCode(Context context, String countryCode) {
        new PreferenceStore(context).putString("pref_key_country_code", countryCode);
    }

    public static void setBackgroundFlag(Context context, boolean flag) {
        // The same key isBackgroundLoggingTestScheduled reads.
        new PreferenceStore(context).putBoolean("pref_key_background_flag", flag);
    }

    public static void setForegroundFlag(Context context, boolean flag) {
        // The same key isLifecycleLoggingEnabled reads, which defaults to true when the key is
        // missing.
        new PreferenceStore(context).putBoolean("pref_key_foreground_flag", flag);
    }

    /**
     * Set by logBackgroundPeriodic and cleared by unschedulePeriodic.
     */
    public static boolean isBackgroundLoggingTestScheduled(Context context) {
        return new PreferenceStore(context).preferences.getBoolean("pref_key_background_flag", false);
    }

    /**
     * On until unschedulePeriodic clears the foreground flag.
     */
    public static boolean isLifecycleLoggingEnabled(Context context) {
        return new PreferenceStore(context).preferences.getBoolean("pref_key_foreground_flag", true);
    }
}
