/*
 * Re-registers geofences in the background through GeoFenceMemberManager. On Android 8.0 and
 * later, onCreate first creates a high-importance notification channel keyed by the package name
 * and moves the service to the foreground. Each intent is then handled on the IntentService worker
 * thread, which stops the service once its queue is empty.
 */
package jp.norvemex.mb.mimamorimap.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.manager.geofence.GeoFenceMemberManager;

/**
 * 変更のあったジオフェンスを再登録するためのサービス
 */
public class GeofenceReRegisterIntentService extends IntentService {

    /**
     * コンストラクタ。
     *
     * @param name サービス名
     */
    public GeofenceReRegisterIntentService(String name) {
        super(name);
    }

    /**
     * コンストラクタ。
     */
    public GeofenceReRegisterIntentService() {
        // This no-argument constructor is the one the system uses to create the service; the name
        // labels the worker thread.
        this("GeofenceReRegisterIntentService");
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

            // Without a NotificationManager, no channel is made and the service does not enter the
            // foreground. When it does, it uses notification id 1, which differs from id 2 in
            // GeofenceTransitionsIntentService.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
                startForeground(1,
                        new Notification.Builder(context, CHANNEL_ID)
                                .setContentTitle(CHANNEL_NAME)
                                .build());
            }

        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // ジオフェンスを再登録する
        GeoFenceMemberManager geoFenceMemberManager = new GeoFenceMemberManager(getApplicationContext());
        // The intent's contents are ignored; each start triggers a full addGeoFences call.
        geoFenceMemberManager.addGeoFences();
    }
}
