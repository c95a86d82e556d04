/*
 * Answers whether a network is connected: NetworkTypeHelper returns -1 when there is no connected
 * active network. The action string only labels the log line.
 */
package app.device.info;

import android.content.Context;

import app.network.sdk.core.throughput.http.NetworkTypeHelper;
import app.radio.Logger;

/**
 * Pre-check: a session runs only while a network is connected.
 */
public class ConnectivityTask extends BaseCallableTask {
    public static final String TAG = "c";
    public final Context context;
    public final String action;

    public ConnectivityTask(Context context, String action) {
        this.context = context;
        this.action = action;
    }

    @Override
    public Boolean call() {
        // A -1 type means no active network or one not yet connected. Either case counts as not
        // connected.
        boolean connected = NetworkTypeHelper.getNetworkType(context) != -1;
        Logger.debug(TAG, action + " connected:" + connected);
        return connected;
    }
}
