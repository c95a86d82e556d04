/*
 * Reads the device's country from the telephony service, preferring the SIM's ISO code over the
 * registered network's.
 */
package app.radio;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public final class TelephonyUtils {

    /**
     * The SIM's ISO country, else the network's, upper-cased; null without either.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return null;
        }
        String country = telephonyManager.getSimCountryIso();
        if (country == null || country.isEmpty()) {
            country = telephonyManager.getNetworkCountryIso();
        }
        // Locale.US keeps the upper-casing the same on every device locale; for example "jp"
        // becomes "JP".
        return country == null || country.isEmpty() ? null : country.toUpperCase(Locale.US);
    }
}
