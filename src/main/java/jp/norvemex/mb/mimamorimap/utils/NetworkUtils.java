/*
 * Reads the active network from ConnectivityManager to tell whether the device is connected, and
 * whether that connection is Wi-Fi or mobile.
 */
package jp.norvemex.mb.mimamorimap.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/*
 * ネットワークユーティリティクラス
 */
public class NetworkUtils {

    /**
     * Kind of the active network. Types other than Wi-Fi and mobile count as NOTHING.
     */
    public enum NetworkType {
        WIFI,
        MOBILE,
        NOTHING
    }

    public static boolean isNetWorkConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // A null NetworkInfo means there is no active network, so it counts as disconnected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // A network that exists but is not connected also falls through to NOTHING, as do
        // connected types such as ethernet.
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NetworkType.MOBILE;
            }
        }
        return NetworkType.NOTHING;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network; both callers check
        // for this.
        return connectivityManager.getActiveNetworkInfo();
    }
}
