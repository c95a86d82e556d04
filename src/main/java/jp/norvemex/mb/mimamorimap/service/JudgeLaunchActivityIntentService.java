/*
 * Starts whatever Activity intent SafetyApplication currently holds, so a notification tap opens
 * the screen chosen at that moment.
 */
package jp.norvemex.mb.mimamorimap.service;

import android.app.IntentService;
import android.content.Intent;

import jp.norvemex.mb.mimamorimap.application.SafetyApplication;

/**
 * 起動用のIntentを取得し、IntentServiceでActivityを起動するサービス
 */
public class JudgeLaunchActivityIntentService extends IntentService {

    /**
     * コンストラクタ。
     *
     * @param name サービス名
     */
    public JudgeLaunchActivityIntentService(String name) {
        super(name);
    }

    public JudgeLaunchActivityIntentService() {
        super("JudgeLaunchActivityIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // 起動するActivityのIntentをアプリケーションから取得する
        Intent launchedIntent = ((SafetyApplication) this.getApplication()).getLaunchIntent();

        //動作を制御するためのフラグを指定する
        launchedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(launchedIntent);
    }
}
