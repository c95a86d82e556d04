/*
 * Logging and toast helpers: the Class overloads pass the class's simple name on to the String
 * overloads, and those, like showDebugToast, have empty bodies, so their calls do nothing. Only
 * showToast shows anything, as a short toast.
 */
package jp.norvemex.mb.mimamorimap.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * デバッグ用Util
 */

public class DebugUtils {

    public static void logDebug(Class tag, String str) {
        logDebug(tag.getSimpleName(), str);
    }

    public static void logVerbose(Class tag, String str) {
        logVerbose(tag.getSimpleName(), str);
    }

    public static void logInfo(Class tag, String str) {
        logInfo(tag.getSimpleName(), str);
    }

    public static void logError(Class tag, String str) {
        logError(tag.getSimpleName(), str);
    }

    public static void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    public static void logDebug(String tag, String str) {
    }
    public static void logVerbose(String tag, String str) {
    }
    public static void logInfo(String tag, String str) {
    }
    public static void logError(String tag, String str) {
    }

    public static void logError(String tag, String str, Exception e) {
    }

    public static void showDebugToast(Context context, String message) {
    }
}
