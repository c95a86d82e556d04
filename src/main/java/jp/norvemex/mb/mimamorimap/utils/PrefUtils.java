/*
 * Thin wrappers over the app's default SharedPreferences. Each getter returns the stored value or
 * the given default, and each writer commits its single change with apply.
 */
package jp.norvemex.mb.mimamorimap.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/*
 * SharedPreferences アクセスユーティリティクラス
 */
public class PrefUtils {

    /**
     * All values live in the application's default SharedPreferences.
     */
    private static SharedPreferences getPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPref(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background. A read right
        // afterwards sees the new value, but a process crash before the write completes can lose
        // it.
        getPref(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        // Returns defValue when the key is missing. Reading a key that was stored under another
        // type throws ClassCastException.
        return getPref(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPref(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPref(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPref(context).edit().putInt(key, value).apply();
    }

    public static void removePref(Context context, String key) {
        getPref(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        // Removes every key in the default preferences file, not only those written through this
        // class.
        getPref(context).edit().clear().apply();
    }
}
