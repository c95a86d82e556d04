/*
 * Turns each received Firebase data message into a system notification and passes new tokens on to
 * registration. onMessageReceived takes the "message" data value and hands it to sendNotification.
 * sendNotification makes sure the package-named channel exists on Android 8.0 and later, then
 * posts a notification whose tap starts JudgeLaunchActivityIntentService. onNewToken starts
 * RegistrationIntentService only when a user id is stored.
 */
package jp.norvemex.mb.mimamorimap.service.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.service.JudgeLaunchActivityIntentService;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * SafetyGcmListenerService クラスは FirebaseMessagingService のサブクラスです。
 * 受信したメッセージをユーザーに通知します。
 */
public class SafetyGcmListenerService extends FirebaseMessagingService {

    private static final String TAG = "GcmListenerService";

    /**
     * メッセージを受信した時に呼び出される
     *
     * @param remoteMessage メッセージ用の情報と、サーバーから送信されたデータ
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();
        // A message without a "message" key yields null text, and the notification is still
        // posted.
        String message = remoteMessage.getData().get("message");

        if (from.startsWith("/topics/")) {
            // メッセージはパブリック トピックから送信される
        }

        sendNotification(message);
    }

    /**
     * 受信したメッセージをユーザーに通知
     * 購読するトピックは今の例では唯一 "global" ことに注意
     *
     * @param message 受信したメッセージのデータセクションのペイロード
     */
    private void sendNotification(String message) {

        Intent serviceIntent = new Intent(this, JudgeLaunchActivityIntentService.class);

        // With request code 0 and FLAG_ONE_SHOT, the pending intent works for a single tap.
        // FLAG_IMMUTABLE keeps its intent from being changed when it is sent.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0 /* Request code */, serviceIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //Android8対応
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = getApplicationContext();

            //NOTIFICATION_CHANNEL_IDは任意の文字列でよい
            String CHANNEL_ID = this.getPackageName();
            String CHANNEL_NAME = context.getString(R.string.app_name);

            // The channel id equals the package name, matching the channel passed to
            // NotificationCompat.Builder below. On 8.0 and later, the HIGH importance set here,
            // not PRIORITY_MAX, decides heads-up display.
            NotificationChannel mChannel = new NotificationChannel(
                    CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Notification id 0 is fixed, so each new message replaces the one still shown.
        // Auto-cancel removes it when tapped, and BigTextStyle shows the full text when expanded.
        notificationManager.notify(0 /* ID of notification */, // ID設定
                new NotificationCompat.Builder(this, getPackageName())
                    .setSmallIcon(R.drawable.and_ico_notification)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setPriority(NotificationCompat.PRIORITY_MAX) // Heads-up
                            // notification を出すためのオプション設定
                    .setContentIntent(pendingIntent)
                    .build());
    }


    /**
     * トークンが更新される時に呼び出されます。
     * ユーザーIDがある場合は、トークンをサーバーへ送信するサービスを起動します。
     */
	@Override
	public void onNewToken(String s) {
		super.onNewToken(s);
		// With an empty stored user id, the new token is not sent from here.
		// RegistrationIntentService fetches the current token itself instead of receiving s.
		if (!PreferenceUtils.getUserId(this).isEmpty()) {
			Intent intent = new Intent(this, RegistrationIntentService.class);
			startService(intent);
		}
	}
}
