/*
 * Static logging front for the SDK. Each level method writes to android.util.Log only while
 * config.enabled is true, which init sets from preferences. Until init runs, every call is
 * dropped. The short aliases forward to the level methods.
 */
package app.radio;

import android.content.Context;
import android.util.Log;

/**
 * SDK log output. Nothing reaches logcat unless init has read pref_key_enable_console_logs_output
 * as true.
 */
public final class Logger {

    public static final Config config = new Config();

    public static class Config {
        /**
         * volatile, so a value written by init on one thread is seen by logging calls on other
         * threads.
         */
        public volatile boolean enabled = false;
    }

    /**
     * Reads the console flag that initializeSdk writes just before calling this.
     */
    public static void init(Context context) {
        config.enabled = new PreferenceStore(context).preferences.getBoolean("pref_key_enable_console_logs_output", false);
    }

    public static void verbose(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        if (config.enabled) Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (config.enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (config.enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        if (config.enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        if (config.enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        // log and d both route to debug, so they share its enabled check.
        debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }
}
