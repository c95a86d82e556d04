/*
 * Starts and stops the network quality logging SDK, using a stored preference flag to remember
 * whether periodic logging has been registered. Starting always initializes the SDK with this
 * app's user id and log URL. It then registers periodic logging on the first start and takes only
 * a single log on later starts. Stopping clears the flag, but only after the periodic job has been
 * stopped.
 */
package jp.norvemex.mb.mimamorimap.network_connectivity;

import android.content.Context;

import jp.co.lorrara.networkreachability.NetworkConnectivity;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

/**
 * 通信品質ログ(NetworkConnectivity SDK)の開始・停止
 */
public class LoggingManager {

    /**
     * ログの送信先（SDKの既定と同じ send/location/log/action を本アプリのサーバに向ける）
     */
    private static final String LOG_SERVER_PATH = RestUtils.URL_SEND_LOCATION + "/log/action";

    /**
     * ログ出力を開始する。定期ログは初回だけ登録し、以降の起動では単発ログを取る。
     *
     * @param context コンテキスト
     * @param idUser  ユーザーID
     */
    public static void onStartLogging(Context context, String idUser) {
        // These calls run on every start, so the SDK receives the user id and URL even in a fresh
        // process.
        NetworkConnectivity.initializeSdk(context.getApplicationContext());
        NetworkConnectivity.setMimamoriUserID(idUser);
        NetworkConnectivity.setMimamoriServerUrl(RestUtils.BASE_URL + LOG_SERVER_PATH);

        // When the flag is already set, periodic logging was registered earlier, so it is not
        // registered a second time.
        if (PreferenceUtils.isStartLogging(context)) {
            NetworkConnectivity.oneTimeLogging();
            return;
        }
        NetworkConnectivity.logBackgroundPeriodic();
        // The flag is set after registration, so it stays false if logBackgroundPeriodic throws.
        PreferenceUtils.setStartLoggingFlag(context, true);
    }

    /**
     * ログ出力を停止する
     *
     * @param context コンテキスト
     */
    public static void onStopLogging(Context context) {
        // If the flag was never set, there is nothing to stop and the call returns without effect.
        if (!PreferenceUtils.isStartLogging(context)) {
            return;
        }
        // 停止はSDKの保持するコンテキストで行うため、このプロセスで未初期化でも初期化してから止める
        NetworkConnectivity.initializeSdk(context.getApplicationContext());
        NetworkConnectivity.stopLogPeriodic();
        PreferenceUtils.setStartLoggingFlag(context, false);
    }
}
