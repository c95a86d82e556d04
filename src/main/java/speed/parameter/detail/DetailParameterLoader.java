/*
 * Keeps the DetailParameter rows of the ParamDbHelper database in step with an in-memory map keyed
 * by country code. load reads every row whose countryCode equals the given version into new
 * DetailParameter objects and caches the resulting list. insert and invalidate write to the table,
 * and each first drops that key's cached list so the next load reads the table again. All three
 * public methods synchronize on the one shared instance, so a cache check and the query or write
 * after it never interleave with another of these calls.
 */
package speed.parameter.detail;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.device.info.DeviceUtils;

/**
 * Stores and reads the DetailParameter rows of a country version, caching a version's list until
 * invalidated.
 */
public class DetailParameterLoader {

    /**
     * Created eagerly as the only instance, so its cache is shared by every caller of getInstance.
     */
    private static final DetailParameterLoader INSTANCE = new DetailParameterLoader();
    /**
     * Maps a version string, matched against the countryCode column, to the list load built. An
     * entry may be an empty list when no rows matched; it is still served from here until insert
     * or invalidate removes it.
     */
    private final Map<String, List<DetailParameter>> cache = new HashMap<>();

    public static DetailParameterLoader getInstance() {
        return INSTANCE;
    }

    public synchronized List<DetailParameter> load(Context context, String version) {
        // A null version gets a fresh empty list that is never cached and never queries the
        // database.
        List<DetailParameter> params = new ArrayList<>();
        if (version == null) {
            return params;
        }
        if (cache.containsKey(version)) {
            // The cached list object itself is returned, so every caller after the first read
            // shares that one instance.
            return cache.get(version);
        }
        // No ordering is requested, so the list follows whatever order the database returns the
        // matching rows in.
        Cursor cursor = ParamDbHelper.getInstance(context).getReadableDatabase().query("DetailParameter", null,
                "countryCode = ?", new String[]{version}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                DetailParameter param = new DetailParameter();
                param.countryCode = DeviceUtils.getStringOrNull(cursor, "countryCode");
                param.downloadUrl = DeviceUtils.getStringOrNull(cursor, "downloadUrl");
                param.estimateCnt = intOf(cursor, "estimateCnt");
                param.estimateInterval = intOf(cursor, "estimateInterval");
                param.estimateTime = intOf(cursor, "estimateTime");
                param.initPacketSize = intOf(cursor, "initPacketSize");
                param.lowerLimitRetryRate = doubleOf(cursor, "lowerLimitRetryRate");
                param.upperLimitRetryRate = doubleOf(cursor, "upperLimitRetryRate");
                param.lowerLimitSpeed = DeviceUtils.getStringOrNull(cursor, "lowerLimitSpeed");
                param.upperLimitSpeed = DeviceUtils.getStringOrNull(cursor, "upperLimitSpeed");
                param.measureKey = intOf(cursor, "measureKey");
                // paramId has no column of its own and always mirrors measureKey, so a row with no
                // measureKey gets paramId 0.
                param.paramId = param.measureKey;
                param.mode = intOf(cursor, "mode");
                param.networkType = intOf(cursor, "networkType");
                param.packetAddSize = intOf(cursor, "packetAddSize");
                param.packetSendInterval = DeviceUtils.getStringOrNull(cursor, "packetSendInterval");
                param.packetSize = intOf(cursor, "packetSize");
                param.pageEstimateCnt = intOf(cursor, "pageEstimateCnt");
                param.pageLowerLimitRetryRate = doubleOf(cursor, "pageLowerLimitRetryRate");
                param.pageUpperLimitRetryRate = doubleOf(cursor, "pageUpperLimitRetryRate");
                param.retryType = intOf(cursor, "retryType");
                param.tcpPort = intOf(cursor, "tcpPort");
                param.udpPort = intOf(cursor, "udpPort");
                param.trainInterval = DeviceUtils.getStringOrNull(cursor, "trainInterval");
                // The eight threshold columns stay null when empty, so DetailParameter.getArgs
                // leaves their slots blank instead of writing 0.
                param.minAveElapsedTime = DeviceUtils.getFloatOrNull(cursor, "minAveElapsedTime");
                param.maxAveElapsedTime = DeviceUtils.getFloatOrNull(cursor, "maxAveElapsedTime");
                param.bottomElapsedTime = DeviceUtils.getFloatOrNull(cursor, "bottomElapsedTime");
                param.tcpOverHead = DeviceUtils.getFloatOrNull(cursor, "tcpOverHead");
                param.thresholdRetioMin = DeviceUtils.getFloatOrNull(cursor, "thresholdRetioMin");
                param.thresholdRetioMax = DeviceUtils.getFloatOrNull(cursor, "thresholdRetioMax");
                param.pctNextRetio = DeviceUtils.getFloatOrNull(cursor, "pctNextRetio");
                param.packetLossPctRetio = DeviceUtils.getFloatOrNull(cursor, "packetLossPctRetio");
                params.add(param);
            }
        } finally {
            // Closed in finally so a failure while mapping a row still releases the cursor; in
            // that case the cache.put below is skipped and the partial list is not kept.
            cursor.close();
        }
        cache.put(version, params);
        return params;
    }

    /**
     * An absent or NULL integer column reads as 0; for example, a row with no tcpPort yields
     * tcpPort 0.
     */
    private static int intOf(Cursor cursor, String column) {
        Integer value = DeviceUtils.getIntOrNull(cursor, column);
        return value == null ? 0 : value;
    }

    /**
     * An absent REAL column reads as NaN rather than 0, so every comparison against a missing
     * retry rate is false instead of matching zero.
     */
    private static double doubleOf(Cursor cursor, String column) {
        Double value = DeviceUtils.getDoubleOrNull(cursor, column);
        return value == null ? Double.NaN : value;
    }

    /**
     * Clears both the cached list and every stored row of the version; a following load then
     * caches an empty list until insert adds rows.
     */
    public synchronized void invalidate(Context context, String version) {
        cache.remove(version);
        ParamDbHelper.getInstance(context).getWritableDatabase().delete("DetailParameter", "countryCode = ?", new String[]{version});
    }

    public synchronized void insert(Context context, DetailParameter param) {
        // Drops the cached list of the row's country first, so the next load rereads the table and
        // includes this row.
        cache.remove(param.countryCode);
        ContentValues values = new ContentValues();
        values.put("countryCode", param.countryCode);
        values.put("downloadUrl", param.downloadUrl);
        values.put("estimateCnt", param.estimateCnt);
        values.put("estimateInterval", param.estimateInterval);
        values.put("estimateTime", param.estimateTime);
        values.put("initPacketSize", param.initPacketSize);
        values.put("lowerLimitRetryRate", param.lowerLimitRetryRate);
        values.put("upperLimitRetryRate", param.upperLimitRetryRate);
        values.put("lowerLimitSpeed", param.lowerLimitSpeed);
        values.put("upperLimitSpeed", param.upperLimitSpeed);
        values.put("measureKey", param.measureKey);
        values.put("mode", param.mode);
        values.put("networkType", param.networkType);
        values.put("packetAddSize", param.packetAddSize);
        values.put("packetSendInterval", param.packetSendInterval);
        values.put("packetSize", param.packetSize);
        values.put("pageEstimateCnt", param.pageEstimateCnt);
        values.put("pageLowerLimitRetryRate", param.pageLowerLimitRetryRate);
        values.put("pageUpperLimitRetryRate", param.pageUpperLimitRetryRate);
        values.put("retryType", param.retryType);
        values.put("tcpPort", param.tcpPort);
        values.put("udpPort", param.udpPort);
        values.put("trainInterval", param.trainInterval);
        // The threshold fields are boxed Float, so a null one is stored as NULL and reads back as
        // null through getFloatOrNull.
        values.put("minAveElapsedTime", param.minAveElapsedTime);
        values.put("maxAveElapsedTime", param.maxAveElapsedTime);
        values.put("bottomElapsedTime", param.bottomElapsedTime);
        values.put("tcpOverHead", param.tcpOverHead);
        values.put("thresholdRetioMin", param.thresholdRetioMin);
        values.put("thresholdRetioMax", param.thresholdRetioMax);
        values.put("pctNextRetio", param.pctNextRetio);
        values.put("packetLossPctRetio", param.packetLossPctRetio);
        // Each call appends a new row, and the table declares no key, so inserting the same
        // parameter twice stores it twice.
        ParamDbHelper.getInstance(context).getWritableDatabase().insert("DetailParameter", null, values);
    }
}
