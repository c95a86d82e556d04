/*
 * Decides whether data collection may go on, based on whether the user is in the EU. call uses the
 * cached EU flag and fetches it from a geo-IP service only when none is cached. It returns false
 * when the do-not-log-EU preference is on and the user is in the EU or the flag is still unknown.
 * fetchCountry caches whichever of the EU flag and country code it receives.
 */
package app.device.info;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import app.radio.AppUtils;
import app.radio.Logger;
import app.radio.PreferenceStore;

public class UserCountryTask extends BaseCallableTask {
    public static final String TAG = "t";
    public final Context context;
    public UserCountryTask(Context context) {
        this.context = context;
    }

    @Override
    public Boolean call() {
        Logger.debug(TAG, "start");
        // check cached is_eu
        Boolean isEu = AppUtils.getCachedIsEu(this.context);
        // A network or parse failure leaves isEu null, which the check below treats like an EU
        // user.
        if (null == isEu) {
            try {
                isEu = fetchCountry();
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }

        Logger.debug(TAG, "stop");
        // The preference defaults to true when never set; when it is false the task returns true
        // whatever isEu is.
        if (new PreferenceStore(context).preferences.getBoolean("pref_key_is_do_not_log_eu_user", true)) {
            if (isEu == null || isEu) {
                Logger.info(TAG, "User in EU or unknown and DoNotTrackEuUser is set to true, STOP tasks");
                return false;
            }
        }
        Logger.info(TAG, "UserCountryCallableTask finished");
        return true;
    }

    public final Boolean fetchCountry() throws IOException, JSONException {
        final String senderId = AppUtils.getAuthToken(this.context);
        HttpURLConnection conn = null;
        Boolean isEu = null;
        String country = null;
        try {
            // The base address can be overridden by the system property sdk.geoip.url; both
            // timeouts are 10 s.
            URL url = new URL(System.getProperty("sdk.geoip.url", "https://api.geoip.example") + "/v1/geoip/is-eu");
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setUseCaches(false);
            conn.setRequestProperty("X-Authentication-Sender", senderId);
            conn.connect();
            // Any status other than 200 throws, so call logs the failure and isEu stays null.
            if (200 != conn.getResponseCode()) {
                throw new IOException();
            }
            InputStream is = conn.getInputStream();
            StringBuilder sb = new StringBuilder();
            BufferedReader br = null;
            String readLine;
            try {
                br = new BufferedReader(new InputStreamReader(is));
                // Lines are joined without separators and then parsed as one JSON object.
                while (((readLine = br.readLine()) != null)) {
                    sb.append(readLine);
                }
            } finally {
                if (br != null) {
                    br.close();
                }
            }
            JSONObject response = new JSONObject(sb.toString());
            // Either key may be absent; a missing isEU makes the method return null.
            if (response.has("isEU")) {
                isEu = response.getBoolean("isEU");
            }
            if (response.has("countryIsoCode")) {
                country = response.getString("countryIsoCode");
            }
        } finally {
            // Runs even when an exception is thrown, so a value parsed before the failure is still
            // cached; an empty country code is not saved.
            if (conn != null) {
                conn.disconnect();
            }
            if (null != isEu) {
                AppUtils.saveIsEu(this.context, isEu);
            }
            if (country != null && !country.isEmpty()) {
                AppUtils.saveCountryCode(context, country);
            }
        }
        return isEu;
    }
}
