/*
 * Writes the device maker and device name from Build into the shared session map. Each is cut to
 * at most 50 characters by FeatureFlags.truncate. A stopped task writes nothing.
 */
package app.device.info;

import android.content.Context;
import android.os.Build;

import java.util.Map;

import app.radio.FeatureFlags;
import app.radio.Logger;

/**
 * Adds the device maker and product name to the session data.
 */
public class DeviceInfoTask extends BaseTask {
    public static final String TAG = "g";
    public final Context context;
    public final Map<String, Object> data;

    public DeviceInfoTask(Context context, Map<String, Object> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void run() {
        if (isStopped()) {
            return;
        }
        Logger.debug(TAG, "run");
        // Existing deviceMaker and deviceName entries are overwritten on each run.
        data.put("deviceMaker", FeatureFlags.truncate(Build.MANUFACTURER, 50));
        data.put("deviceName", FeatureFlags.truncate(Build.DEVICE, 50));
    }
}
