package app.radio;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Feature switches and the small string helpers the SDK shares.
 */
public final class FeatureFlags {

    /**
     * JobScheduler exists from API 21; below it the alarm path is used.
     */
    public static boolean useJobScheduler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * False only for a user the is-EU check placed in the EU while pref_key_is_do_not_log_eu_user
     * is set. An unknown answer is left to the session's own check.
     */
    public static boolean isLoggingAllowed(Context context) {
        Boolean isEu = AppUtils.getCachedIsEu(context);
        // Defaults to true, so without the key EU users are not logged.
        boolean doNotLogEuUser = new PreferenceStore(context).preferences.getBoolean("pref_key_is_do_not_log_eu_user", true);
        // Example: EU true with the default flag gives false. EU unknown (null) gives true.
        return !(doNotLogEuUser && isEu != null && isEu);
    }

    /**
     * False while Data Saver blocks this app's background data.
     */
    public static boolean isNetworkAllowed(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Data Saver exists from API 24. Earlier devices always allow.
            return true;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only ENABLED blocks. WHITELISTED and DISABLED both allow.
        return connectivityManager == null
                || connectivityManager.getRestrictBackgroundStatus() != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    /**
     * Signal bars exist only on a device with a telephony radio.
     */
    public static boolean isPictBarEnabled(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static String truncate(String string, int maxLength) {
        if (string == null || string.length() <= maxLength) {
            return string;
        }
        // The cut is by UTF-16 units: truncate("abcdef", 4) gives "abcd".
        return string.substring(0, maxLength);
    }

    public static String joinInts(int[] values, String separator) {
        StringBuilder builder = new StringBuilder();
        // A null array gives an empty string. joinInts({1, 2, 3}, ",") gives "1,2,3".
        for (int i = 0; values != null && i < values.length; i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(values[i]);
        }
        return builder.toString();
    }

    /**
     * Null or empty text gives an empty array.
     */
    public static int[] splitToInts(String string, String separator) {
        if (string == null || string.isEmpty()) {
            return new int[0];
        }
        // The separator is a regex, so "." or "|" must be escaped. Trailing empty parts are
        // dropped: "1,2," gives {1, 2}.
        String[] parts = string.split(separator);
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // A non-numeric part throws NumberFormatException. So does an empty middle part, as in
            // "1,,2".
            values[i] = Integer.parseInt(parts[i].trim());
        }
        return values;
    }

    public static String padLeft(String string, String pad, int length) {
        StringBuilder builder = new StringBuilder();
        // padLeft("7", "0", 3) gives "007". A longer pad repeats once per missing character. A
        // string already at or beyond the length comes back unchanged.
        for (int i = string.length(); i < length; i++) {
            builder.append(pad);
        }
        return builder.append(string).toString();
    }

    public static String formatDate(Date date) {
        // A new formatter per call keeps this usable from any thread, since SimpleDateFormat
        // instances are not thread-safe. The time zone is the device default.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
