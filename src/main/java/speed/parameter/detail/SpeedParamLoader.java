/*
 * Serves the SpeedParameter settings of a country version from ParamDbHelper. It reads only the
 * newest stored row and maps three of its columns into a SpeedParam. The result is cached per
 * version, including a null for a version with no row, until invalidate drops it together with the
 * stored rows.
 */
package speed.parameter.detail;

import android.content.Context;
import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

import app.device.info.DeviceUtils;

/**
 * Reads the stored SpeedParameter row of a country version, caching it until invalidated.
 */
public class SpeedParamLoader {

    private static final SpeedParamLoader INSTANCE = new SpeedParamLoader();
    /**
     * A key present with a null value records that no row exists, which is why load tests
     * containsKey instead of checking get for null.
     */
    private final Map<String, SpeedParam> cache = new HashMap<>();

    public static SpeedParamLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Null when no row is stored for the version.
     */
    public synchronized SpeedParam load(Context context, String version) {
        if (version == null) {
            return null;
        }
        if (cache.containsKey(version)) {
            return cache.get(version);
        }
        SpeedParam param = null;
        // Ordering by rowid descending with a limit of 1 picks the most recently inserted row when
        // several exist for the country.
        Cursor cursor = ParamDbHelper.getInstance(context).getReadableDatabase().query("SpeedParameter", null,
                "countryCode = ?", new String[]{version}, null, null, "rowid DESC", "1");
        try {
            if (cursor.moveToFirst()) {
                param = new SpeedParam();
                param.authUrl = DeviceUtils.getStringOrNull(cursor, "destNECAddress");
                Integer backgroundCount = DeviceUtils.getIntOrNull(cursor, "speedCnt");
                Integer foregroundCount = DeviceUtils.getIntOrNull(cursor, "foregroundSpeedCnt");
                // A missing count becomes 0, so a row without speedCnt allows no background
                // measurements by this count.
                param.backgroundCount = backgroundCount == null ? 0 : backgroundCount;
                param.foregroundCount = foregroundCount == null ? 0 : foregroundCount;
            }
        } finally {
            cursor.close();
        }
        // A null result is cached too, so later calls skip the query until invalidate removes the
        // key.
        cache.put(version, param);
        return param;
    }

    /**
     * Drops the cached and stored row, before a fetch stores the new one.
     */
    public synchronized void invalidate(Context context, String version) {
        cache.remove(version);
        ParamDbHelper.getInstance(context).getWritableDatabase().delete("SpeedParameter", "countryCode = ?", new String[]{version});
    }
}
