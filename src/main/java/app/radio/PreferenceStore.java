/*
 * Keeps settings in one private SharedPreferences file, with a setter per value type and a
 * one-time move of "pref_" keys out of the app's default preferences. Each putX opens its own
 * editor and calls apply(), so a new value is visible to readers at once while the disk write
 * happens in the background. The put overloads pick the setter from the static type of the
 * argument. migrate copies old entries that this file lacks, removes every prefixed key from the
 * old file, and records pref_preference_shift here.
 */
package app.radio;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

/**
 * The SDK's own preference file. Every write is applied at once.
 */
public class PreferenceStore {

    public static final String TAG = "PreferenceStore";
    public static final String PREFERENCE_NAME = "jp.co.lorrara.networkreachability";

    /**
     * No getters are defined, so reads go through this field directly.
     */
    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // One editor per call, so two puts in a row are two separate apply() calls; apply()
        // reports no success or failure.
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * Overload choice follows the compile-time type: put("k", 5) reaches putInt and put("k", 5L)
     * reaches putLong.
     */
    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    /**
     * Shifts the SDK's "pref_" entries out of the app's default preferences into this file, keeping
     * any value already here, then sets pref_preference_shift so it runs once.
     */
    public void migrate(Context context) {
        SharedPreferences oldPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        SharedPreferences.Editor oldEditor = oldPreferences.edit();
        // Iterates a snapshot from getAll(), so the removals queued below do not disturb the loop.
        for (Map.Entry<String, ?> entry : oldPreferences.getAll().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (!key.startsWith("pref_")) {
                continue;
            }
            // A value already in this file wins: if "pref_a" is true here and false in the old
            // file, true stays and the old entry is still removed.
            if (!preferences.contains(key)) {
                if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                } else if (value instanceof String) {
                    editor.putString(key, (String) value);
                }
            }
            // The removal is queued whether or not the value was copied.
            oldEditor.remove(key);
        }
        // The flag is written even when the old file had no prefixed keys.
        editor.putBoolean("pref_preference_shift", true);
        // This file's changes are applied before the old file's removals.
        editor.apply();
        oldEditor.apply();
    }
}
