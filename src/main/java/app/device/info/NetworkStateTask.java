/*
 * Stores the active network type in a pass's result under activeNetworkType. NetworkTypeHelper
 * gives the ConnectivityManager type of a connected active network, or -1. The code value only
 * appears in the log line.
 */
package app.device.info;

import android.content.Context;

import java.util.Map;

import app.network.sdk.core.throughput.http.NetworkTypeHelper;
import app.radio.Logger;

/**
 * Records the active data connection of this moment in one pass's result: its ConnectivityManager
 * type, or -1 with none.
 */
public class NetworkStateTask extends BaseTask {
    public static final String TAG = "n";
    public final Context context;
    public final Map<String, Object> result;
    public final int code;

    public NetworkStateTask(Context context, Map<String, Object> result, int code) {
        this.context = context;
        this.result = result;
        this.code = code;
    }

    @Override
    public void run() {
        if (isStopped()) {
            return;
        }
        int activeNetworkType = NetworkTypeHelper.getNetworkType(context);
        // Overwrites any earlier value under this key, so the result holds the type at the time
        // this task ran.
        result.put("activeNetworkType", activeNetworkType);
        Logger.debug(TAG, "code:" + code + " activeNetworkType:" + activeNetworkType);
    }
}
