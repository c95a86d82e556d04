/*
 * Refreshes map information every five minutes through a bound MapsActivity. A client binds, gets
 * the instance from MyServiceBinder, and calls startPeriodicUpdate. The runnable then calls
 * getInfoStatus(true) and reposts itself, repeating until onDestroy removes it from the handler.
 */
package jp.norvemex.mb.mimamorimap.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;

/**
 * 指定インターバル単位で情報を更新するサービス
 */
public class PeriodicUpdateService extends Service {
    /**
     * 300000 ms, which is five minutes; the first update also waits one full interval.
     */
    private static final int INTERVAL = 60000 * 5;  // 5分で実行

    private MapsActivity mMapsActivity;
    private Handler mHandler;

    /**
     * 処理をインターバルで実行する
     */
    private Runnable mRunnable = new Runnable() {
        public void run() {
            DebugUtils.logInfo("★", "定期更新！");

            // アプリ情報を取得する
            mMapsActivity.getMapRestManager().getInfoStatus(true);

            // 再度、処理を登録
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return new MyServiceBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugUtils.logInfo("★", "サービスが起動しました！");

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        DebugUtils.logInfo("★", "サービスが終了しました！");

        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        super.onDestroy();
    }

    /**
     * 定期更新を開始する
     * @param mapActivity 情報の取得に使用するActivity
     */
    public void startPeriodicUpdate(MapsActivity mapActivity) {
        DebugUtils.logInfo("★", "定期更新開始！");

        mMapsActivity = mapActivity;

        // new Handler() binds to the calling thread's Looper. This method must therefore be called
        // from a thread that has one, such as the main thread.
        mHandler = new Handler();
        mHandler.postDelayed(mRunnable, INTERVAL);
    }

    /**
     * Lets bound clients reach this instance directly; onBind returns a new binder on each call.
     */
    public class MyServiceBinder extends Binder {
        public  PeriodicUpdateService getService() {
            return PeriodicUpdateService.this;
        }
    }
}
