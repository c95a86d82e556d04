package jp.norvemex.mb.mimamorimap.activity;

import android.os.Bundle;

import jp.norvemex.mb.mimamorimap.R;

/**
 * 退会完了画面
 * Shown after the account has been deleted and the app data reset.
 */
public class FinishActivity extends BaseToolbarAppCompatActivity {

    /**
     * No navigation is made visible and no listener is set. The screen only shows the completion.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.toolbar_title_finish);
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.activity_finish;
    }
}
