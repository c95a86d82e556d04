/*
 * Receives geofence triggers and dispatches each one to one of two managers. On Android 8.0 and
 * later, onCreate sets up the same package-named channel used by the other services and starts in
 * the foreground with notification id 2. onHandleIntent checks for a Location extra under
 * BUNDLE_LOCATION. When it is present the location-based manager handles it; otherwise the whole
 * intent goes to GeofenceTransitionManager.
 */
package jp.norvemex.mb.mimamorimap.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.manager.geofence.GeoFenceTransitionByLocationManager;
import jp.norvemex.mb.mimamorimap.manager.geofence.GeofenceTransitionManager;

/**
 * GeofenceTransitionsIntentServiceクラスは、IntentServiceのサブクラスです。
 * ジオフェンスの遷移を受信し、処理を開始します。
 */
public class GeofenceTransitionsIntentService extends IntentService {
    /**
     * Intent extra key for a Location. Senders add it to request the location-based path instead
     * of the normal geofence event path.
     */
    public final static String BUNDLE_LOCATION = "BUNDLE_LOCATION";

    /**
     * コンストラクタ。
     *
     * @param name サービス名
     */
    public GeofenceTransitionsIntentService(String name) {
        super(name);
    }

    /**
     * コンストラクタ。
     */
    public GeofenceTransitionsIntentService() {
        // The system calls this default constructor; the name labels the worker thread.
        this("GeofenceTransitionsIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // startForeground(Notification id, Notification)
            // にNotification channelがないと例外が発生するので、下記のようにする
            // targetSDKの変更した場合は CHANNEL_ID の値は変更した方が無難
            Context context = getApplicationContext();
            String CHANNEL_ID = this.getPackageName();
            String CHANNEL_NAME = context.getString(R.string.app_name);

            NotificationManager notificationManager =
                    (NotificationManager)context.getSystemService(
                            Context.NOTIFICATION_SERVICE);

            NotificationChannel mChannel = new NotificationChannel(
                    CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

            // A null manager skips both channel creation and the foreground start. Creating a
            // channel that already exists with the same values does nothing.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
                startForeground(2,
                        new Notification.Builder(context, CHANNEL_ID)
                                .setContentTitle(CHANNEL_NAME)
                                .build());
            }

        }
    }

    /**
     * サービス開始で実行される処理です。
     *
     * @param intent サービス引数
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        Location location = intent.getParcelableExtra(BUNDLE_LOCATION);

        // getParcelableExtra returns null when the extra is missing, and null selects the normal
        // path.
        if (location == null) {
            // 一般的な通常のジオフェンス機能のトリガー
            GeofenceTransitionManager manager = new GeofenceTransitionManager(this);
            manager.startTransition(intent);
        } else {
            // 位置情報を指定したジオフェンス機能のトリガー
            GeoFenceTransitionByLocationManager manager =new GeoFenceTransitionByLocationManager(this);
            manager.startTransition(location);
        }
    }
}
