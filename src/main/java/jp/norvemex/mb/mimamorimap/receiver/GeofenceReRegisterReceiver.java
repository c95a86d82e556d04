package jp.norvemex.mb.mimamorimap.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import jp.norvemex.mb.mimamorimap.service.GeofenceReRegisterIntentService;

/**
 * 端末の再起動・アプリの更新を受信し、ジオフェンスを再登録するサービスを開始する
 * (Play servicesに登録したジオフェンスは再起動・更新で消える)
 */
public class GeofenceReRegisterReceiver extends BroadcastReceiver {

    /**
     * The intent's action is not checked, so any broadcast delivered to this receiver starts
     * re-registration.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The service starts itself in the foreground on O and later.
        ContextCompat.startForegroundService(context, new Intent(context, GeofenceReRegisterIntentService.class));
    }
}
