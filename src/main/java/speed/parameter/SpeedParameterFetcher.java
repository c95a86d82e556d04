/*
 * Fetches speed measurement parameters for one country from a remote endpoint and stores them
 * locally. The constructor reads the auth token and builds the request URL, and fetch performs the
 * GET. fetch uses readBody to decode the response, and each entry's optional float fields are
 * parsed with readFloat. On a usable response, the loader caches are invalidated first. The
 * interval then goes to preferences, the top-level settings become one SpeedParameter row, and
 * each element of "parameters" becomes a DetailParameter inserted through DetailParameterLoader.
 * fetch returns true only when every step succeeds and at least one element was stored.
 */
package speed.parameter;

import app.device.info.DeviceUtils;
import app.radio.AppUtils;
import app.radio.Logger;
import app.radio.PreferenceStore;
import speed.parameter.detail.DetailParameter;
import speed.parameter.detail.DetailParameterLoader;
import speed.parameter.detail.ParamDbHelper;
import speed.parameter.detail.SpeedParamLoader;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeedParameterFetcher {

    public static Object lock = new Object();
    public Context context;
    public String authToken;
    public String countryCode;
    public String requestUrl;

    public SpeedParameterFetcher(Context context, String countryCode) {
        this.context = context;
        // The token is read once here, so a token that changes later is not picked up by this
        // instance.
        authToken = AppUtils.getAuthToken(context);
        this.countryCode = countryCode;
        DeviceUtils.saveSpeedCountryVersion(context,countryCode);

        // The base comes from the system property sdk.speedmeter.url when set, otherwise from the
        // default; for countryCode "JP" the query part becomes
        // "ostype=android&countrycode=JP&apiver=10".
        requestUrl = String.format("%s%s?%s&%s&%s",System.getProperty("sdk.speedmeter.url", "https://api.speedmeter.example") + "/_api/send/location","/appparam/speedparam", "ostype=android","countrycode=" + countryCode,"apiver=10");
    }

    public boolean fetch() {
        boolean result = false;

        HttpURLConnection conn = null;
        try {
            URL url = new URL(requestUrl);
            Logger.d("SpeedParameterRequest", String.format("URL:%s", requestUrl));
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            // add auth header
            conn.setRequestProperty("X-Authentication-Lorrara", authToken);
            conn.setRequestProperty("Content-Type", "application/json");

            conn.setUseCaches(false);
            conn.connect();

            int statusCode = conn.getResponseCode();
            Logger.d("SpeedParameterRequest", String.format("Response: %s(%s)", statusCode, conn.getResponseMessage()));
            // Any status other than 200 leaves result false and touches no stored data.
            if (statusCode == 200) {
                String body = readBody(conn);
                JSONObject json = null;
                // An empty body leaves json null, so nothing is invalidated or written and fetch
                // returns false.
                if (!TextUtils.isEmpty(body)) {
                    json = new JSONObject(body);
                }
                if (json != null) {
                    // Invalidation happens before the required fields are read, so a response
                    // missing one of them still clears the caches while storing nothing new.
                    SpeedParamLoader.getInstance().invalidate(this.context, this.countryCode);
                    DetailParameterLoader.getInstance().invalidate(this.context, this.countryCode);

                    // getString and getInt throw when a key is missing or has the wrong type; the
                    // outer catch then logs it and fetch returns false.
                    String necDestAddress = json.getString("destNECAddress");
                    String ndsDestAddress = json.getString("destNDSAddress");
                    int interval = json.getInt("interval");
                    int downloadType = json.getInt("downParameterType");
                    int uploadType = json.getInt("upParameterType");
                    final String countryCode = this.countryCode;
                    // save shared preference
                    new PreferenceStore(context).putInt("pref_log_speed_interval_key", interval);
                    int speedCnt = json.getInt("speedCnt");
                    int foregroundSpeedCnt = json.getInt("foregroundSpeedCnt");
                    int morningSpeedCnt = json.getInt("morningSpeedCnt");
                    int middleSpeedHour = json.getInt("middleSpeedHour");
                    int afternoonSpeedCnt = json.getInt("afternoonSpeedCnt");
                    // insert to database
                    SpeedParamLoader.getInstance();
                    ContentValues values = new ContentValues();
                    values.put("countryCode", countryCode);
                    values.put("downParameterType", Integer.valueOf(downloadType));
                    values.put("upParameterType", Integer.valueOf(uploadType));
                    values.put("destNECAddress", necDestAddress);
                    values.put("destNDSAddress", ndsDestAddress);
                    values.put("speedCnt", Integer.valueOf(speedCnt));
                    values.put("foregroundSpeedCnt", Integer.valueOf(foregroundSpeedCnt));
                    values.put("interval", Integer.valueOf(interval));
                    values.put("morningSpeedCnt", Integer.valueOf(morningSpeedCnt));
                    values.put("middleSpeedHour", Integer.valueOf(middleSpeedHour));
                    values.put("afternoonSpeedCnt", Integer.valueOf(afternoonSpeedCnt));
                    // A failed or throwing insert of the top-level row is only logged, so the
                    // detail parameters below are still processed and stored.
                    try {
                        if (ParamDbHelper.getInstance(context).getWritableDatabase()
                                .insert("SpeedParameter", null, values) == -1L) {
                            Logger.d("SpeedParameterDao", "Error. failed to insert Database.");
                        }
                    } catch (Exception dbError) {
                        Logger.e("SpeedParameterDao", dbError.getMessage());
                    }

                    // "parameters" is required; only its elements use the lenient opt getters,
                    // which yield 0, NaN or an empty string for missing fields.
                    JSONArray array = json.getJSONArray("parameters");
                    int arrayLen = array.length();
                    if (arrayLen > 0) {
                        for (int i = 0; i < arrayLen; i++) {
                            JSONObject item = array.getJSONObject(i);
                            DetailParameter param = new DetailParameter();
                            param.countryCode = this.countryCode;
                            String url2 = item.getString("downloadUrl");
                            // Turns the literal text "null" into a real null, so a JSON null and
                            // the string "null" end up the same.
                            if (!TextUtils.isEmpty(url2) && "null".equals(url2)) {
                                url2 = null;
                            }
                            param.downloadUrl = url2;
                            param.estimateCnt = item.optInt("estimateCnt");
                            param.estimateInterval = item.optInt("estimateInterval");
                            param.estimateTime = item.optInt("estimateTime");
                            param.initPacketSize = item.optInt("initPacketSize");
                            param.lowerLimitRetryRate = item.optDouble("lowerLimitRetryRate");
                            param.upperLimitRetryRate = item.optDouble("upperLimitRetryRate");
                            param.lowerLimitSpeed = item.optString("lowerLimitSpeed");
                            param.upperLimitSpeed = item.optString("upperLimitSpeed");
                            param.measureKey = item.optInt("measureKey");
                            param.mode = item.optInt("mode");
                            param.networkType = item.optInt("networkType");
                            param.packetAddSize = item.optInt("packetAddSize");
                            param.packetSendInterval = item.optString("packetSendInterval");
                            param.packetSize = item.optInt("packetSize");
                            param.pageEstimateCnt = item.optInt("pageEstimateCnt");
                            param.pageLowerLimitRetryRate = item.optDouble("pageLowerLimitRetryRate");
                            param.pageUpperLimitRetryRate = item.optDouble("pageUpperLimitRetryRate");
                            param.retryType = item.optInt("retryType");
                            param.tcpPort = item.optInt("tcpPort");
                            param.udpPort = item.optInt("udpPort");
                            param.trainInterval = item.optString("trainInterval");

                            // Unlike the opt getters above, these fields become null when the key
                            // is missing or its text is not a valid float.
                            param.minAveElapsedTime = readFloat(item, "minAveElapsedTime");
                            param.maxAveElapsedTime = readFloat(item, "maxAveElapsedTime");
                            param.bottomElapsedTime = readFloat(item, "bottomElapsedTime");
                            param.tcpOverHead = readFloat(item, "tcpOverHead");
                            param.thresholdRetioMin = readFloat(item, "thresholdRetioMin");
                            param.thresholdRetioMax = readFloat(item, "thresholdRetioMax");
                            param.pctNextRetio = readFloat(item, "pctNextRetio");
                            param.packetLossPctRetio = readFloat(item, "packetLossPctRetio");

                            DetailParameterLoader.getInstance().insert(context, param);
                        }
                    }
                    // An empty array yields false even though the preference and the top-level row
                    // have already been written; an exception part-way through the loop keeps the
                    // elements already inserted while still returning false.
                    result = arrayLen > 0;
                }
            }
        } catch (Exception e) {
            Logger.e("SpeedParameterRequest", e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        Logger.d("SpeedParameterRequest", "speedneparam finish.");
        return result;
    }

    /**
     * Parses the value as text through Float.valueOf, so "1.5" gives 1.5f, and a missing key or
     * unparsable text gives null instead of throwing.
     */
    public final Float readFloat(JSONObject json, String key) {
        try {
            return Float.valueOf(json.getString(key));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the whole response body and decodes it with the charset named in Content-Type, using
     * UTF-8 when none is given.
     */
    public final String readBody(HttpURLConnection conn) throws IOException {
        // read from response content.
        String body;

        String enc = "UTF-8";

        String contentType = conn.getContentType();
        if (!TextUtils.isEmpty(contentType)) {
            int begin = contentType.indexOf("charset=");
            if (begin != -1) {
                // Takes everything after "charset=" to the end, so "application/json;
                // charset=Shift_JIS" gives "Shift_JIS"; an unknown name makes the String
                // constructor throw, which fetch catches.
                enc = contentType.substring(begin + 8);
            }
        }

        InputStream is = new BufferedInputStream(conn.getInputStream());
        int contentLength = conn.getContentLength();
        // Presizes the buffer only when the server declared a positive length; -1 or 0 falls back
        // to the default growing buffer.
        ByteArrayOutputStream baos = contentLength > 0 ? new ByteArrayOutputStream(contentLength) : new ByteArrayOutputStream();
        byte[] buff = new byte[1024 * 10];
        while (true) {
            int readLen = is.read(buff);
            if (readLen == -1) {
                break;
            }
            if (readLen > 0) {
                baos.write(buff, 0, readLen);
            }
        }
        body = new String(baos.toByteArray(), enc);
        return body;
    }
}
