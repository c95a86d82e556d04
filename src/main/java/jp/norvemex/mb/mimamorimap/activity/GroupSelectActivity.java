package jp.norvemex.mb.mimamorimap.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.fragment.GroupSelectFragment;

/**
 * グループ選択画面
 * Lets an administrator choose the group that the user of INTENT_KEY_USER_ID is invited to. The
 * list and the invitation confirmation show in activity_layout_fragment; both end on the map.
 */
public class GroupSelectActivity extends BaseAppCompatActivity {

    private static final int FRAGMENT_LAYOUT_ID = R.id.activity_layout_fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        // This is null when the extra is missing, and it is passed on unchecked.
        String userId = getIntent().getStringExtra("INTENT_KEY_USER_ID");
        showFragmentNoAnimation(FRAGMENT_LAYOUT_ID, GroupSelectFragment.getInstance(userId));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first fragment stays. Back on it opens the finish dialog instead of emptying the
            // container.
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();
                return true;
            } else {
                showFinishDialog();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
