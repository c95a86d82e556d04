/*
 * Reports the type of the active network only when it is connected. A missing ConnectivityManager,
 * no active network, or one not yet connected all give -1, which ConnectivityTask reads as
 * offline.
 */
package app.network.sdk.core.throughput.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkTypeHelper {

    /**
     * The ConnectivityManager type of the connected active network, or -1 with none.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected() ? activeNetwork.getType() : -1;
    }
}
