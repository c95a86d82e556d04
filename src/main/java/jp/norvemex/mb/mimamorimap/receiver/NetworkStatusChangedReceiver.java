/*
 * On each connectivity broadcast, injects the pending-geofence DAO and, when a network is
 * connected, passes it to GeoFenceUtils to resend queued transitions.
 */
package jp.norvemex.mb.mimamorimap.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

import jp.norvemex.mb.mimamorimap.model.dao.GeoFenceSendBodyDao;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.GeoFenceUtils;
import jp.norvemex.mb.mimamorimap.utils.NetworkUtils;

/**
 * NWの接続状態の変化を受信し、接続時に送信できなかったジオフェンスを再送する
 */
public class NetworkStatusChangedReceiver extends BroadcastReceiver {

    @Inject
    GeoFenceSendBodyDao mGeoFenceSendBodyDao;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The system creates the receiver, so the DAO field is null until this injection runs; it
        // must therefore come first.
        CommonUtils.getApp(context).getActivityAndServiceComponent().inject(this);
        // When disconnected, nothing happens and the queued rows wait for the next broadcast.
        if (NetworkUtils.isNetWorkConnected(context)) {
            GeoFenceUtils.sendGeoFenceFromDB(mGeoFenceSendBodyDao);
        }
    }
}
