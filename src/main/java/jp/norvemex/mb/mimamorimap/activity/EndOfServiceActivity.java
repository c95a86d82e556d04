package jp.norvemex.mb.mimamorimap.activity;

import android.os.Bundle;

import jp.norvemex.mb.mimamorimap.R;

/**
 * サービス終了画面
 * Shown instead of any other screen once the service has ended; it only shows the end-of-service
 * message.
 */
public class EndOfServiceActivity extends BaseToolbarAppCompatActivity {

    /**
     * No listener or navigation is set up here, so the code offers no way on from this screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.toolbar_title_end_of_service);
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.activity_end_of_service;
    }
}
