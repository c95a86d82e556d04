/*
 * Shows FirstSettingFragment first in activity_layout and decides what the back key does. A
 * WebViewFragment on top goes back inside its page. Any other later step is popped. At the first
 * step the finish dialog appears instead.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.fragment.FirstSettingFragment;
import jp.norvemex.mb.mimamorimap.fragment.WebViewFragment;

/**
 * 初期設定画面
 * Hosts the first settings (group location, then profile and icon) in activity_layout_fragment;
 * the profile step registers the account.
 */
public class FirstSettingActivity extends BaseAppCompatActivity {

    private static final int FRAGMENT_LAYOUT_ID = R.id.activity_layout_fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        showFragmentNoAnimation(FRAGMENT_LAYOUT_ID, FirstSettingFragment.getInstance());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With one entry or none, nothing is popped and the finish dialog is shown.
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                Fragment fragment = getTopBackstack();
                // The classes are matched by simple name, and only then is the cast to
                // WebViewFragment done.
                if (TextUtils.equals(fragment.getClass().getSimpleName(), WebViewFragment.class.getSimpleName())) {
                    ((WebViewFragment) fragment).goBack();
                } else {
                    getSupportFragmentManager().popBackStack();
                }
                return true;
            } else {
                showFinishDialog();
            }
            return false;
        } else {
            // Keys other than back keep the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }
}
