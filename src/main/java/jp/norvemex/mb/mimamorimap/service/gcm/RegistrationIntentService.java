/*
 * Fetches the Firebase instance token and sends it to the app server with the stored user id. It
 * then subscribes to the topics in TOPICS and records success in default shared preferences under
 * SENT_TOKEN_TO_SERVER. The token arrives through an asynchronous success listener. onHandleIntent
 * broadcasts REGISTRATION_COMPLETE locally right after adding that listener, without waiting for
 * the token steps to run.
 */
package jp.norvemex.mb.mimamorimap.service.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.okhttp.Response;

import java.io.IOException;

import jp.norvemex.mb.mimamorimap.model.apibody.GCMTokenSendBody;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

/**
 * RegistrationIntentService クラスは IntentService のサブクラスです。
 * デバイス登録トークンを非同期的に取得します。
 * トークンをアプリ サーバーに送信し、購読するトピックを登録します。
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    // 購読するトピック
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super(TAG);
    }

    /**
     * サービス起動時に実行されます。
     */
    @Override
    protected void onHandleIntent(final Intent intent) {
        // Only a success listener is attached. When fetching the id fails, none of the steps below
        // run and the saved flag keeps its old value.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                // 登録トークンを取得
                String token = instanceIdResult.getToken();

                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                try {

                    Log.i(TAG, "GCM Registration Token received");

                    // 登録トークンを App Server に送信
                    sendRegistrationToServer(token);

                    // 購読トピックを登録
                    subscribeTopics(token);

                    // トークンを送信済みとして保存
                    sp.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true).apply();

                } catch (Exception e) {
                    // Any exception thrown while sending or subscribing lands here, and the sent
                    // flag is stored as false.
                    Log.d(TAG, "Failed to complete token refresh", e);
                    // 処理が正常に完了しなかった場合は、送信済みフラグを false にする。
                    sp.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false).apply();
                }

            }
        });

        // 登録処理の完了を LocalBroadcastManager で通知
        Intent registrationComplete = new Intent(QuickstartPreferences.REGISTRATION_COMPLETE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * App Server に登録トークンを送信します。
     *
     * @param token 登録トークン
     */
    private void sendRegistrationToServer(String token) {
        // API にトークンを送信
        GCMTokenSendBody body = new GCMTokenSendBody();
        // The request body pairs the stored user id with the new token.
        body.setIdUser(PreferenceUtils.getUserId(this));
        body.setDeviceToken(token);

        // The request is asynchronous. Success and failure are only logged; neither updates
        // preferences nor retries, so the flag set by the caller does not reflect the server's
        // answer.
        RestUtils.postGCMToken(body, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String ret) {
                DebugUtils.logDebug(this.getClass(), "postGCMToken onSuccess");
            }

            @Override
            public void onFailure(Response response, ResponseModel errorList, Throwable t) {
                DebugUtils.logDebug(this.getClass(), "postGCMToken onFailure");
            }
        });
    }

    /**
     * 特定のトピックを購読します。
     *
     * @param token 登録トークン
     * @throws IOException トピックへの登録が失敗した場合
     */
    private void subscribeTopics(String token) throws IOException {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        // subscribeToTopic is asynchronous and its result is not awaited, so a failed subscription
        // does not throw here.
        for (String topic : TOPICS) {
            messaging.subscribeToTopic(topic);
        }
    }
}
