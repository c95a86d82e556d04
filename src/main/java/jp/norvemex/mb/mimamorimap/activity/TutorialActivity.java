/*
 * Steps through tutorial pages in a ViewPager, one per entry of
 * TutorialPagerAdapter.TUTORIAL_DRAWABLES. TutorialStatus holds the current page index, which the
 * page-change listener updates, and the back key and the layout buttons read it to move one page
 * back or forward. On the last page the forward button asks for confirmation, then opens
 * EndOfServiceActivity or records the tutorial as done and opens TermsActivity.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.adapter.TutorialPagerAdapter;
import jp.norvemex.mb.mimamorimap.databinding.ActivityTutorialBinding;
import jp.norvemex.mb.mimamorimap.model.binding.TutorialStatus;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * チュートリアル画面
 */
public class TutorialActivity extends BaseToolbarAppCompatActivity {

    private static final int OFF_SCREEN_PAGE_LIMIT = 3; // 範囲外スクロールの上限
    private ActivityTutorialBinding mTutorialBinding;
    /**
     * Public and bound to the layout, and the only record of the current page that the key and
     * button handlers read.
     */
    public TutorialStatus mTutorialStatus;

    @Override
    int getContentLayoutResID() {
        return R.layout.activity_tutorial;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.app_name);
        setNavigationVisible(false);
        mTutorialBinding = (ActivityTutorialBinding) getViewDataBinding();
        mTutorialBinding.setActivity(this);
        // ページ状態の設定
        mTutorialStatus = new TutorialStatus(this, mTutorialBinding.backButton, TutorialPagerAdapter.TUTORIAL_DRAWABLES.length);
        mTutorialBinding.setStatus(mTutorialStatus);
        // 範囲外スクロールの許可
        mTutorialBinding.viewPager.setOffscreenPageLimit(OFF_SCREEN_PAGE_LIMIT);
        // PagerAdapterの設定
        mTutorialBinding.viewPager.setAdapter(new TutorialPagerAdapter(this));
        // Without this listener the stored page index would not follow swipes or setCurrentItem
        // calls.
        mTutorialBinding.viewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On page 0 back shows the finish dialog, and on any other page it moves one page
            // back; false is returned in both cases.
            int pagePosition = mTutorialStatus.getPagePosition();
            // チュートリアル1枚目のみ終了ダイアログを表示
            if (pagePosition == 0) {
                showFinishDialog();
            } else {
                mTutorialBinding.viewPager.setCurrentItem(mTutorialStatus.getPagePosition() - 1);
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int position) {
            // Stub Method
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stub Method
        }
        @Override
        public void onPageSelected(int position) {
            // The single place where the stored page index changes.
            mTutorialStatus.setPagePosition(position);
        }
    };

    private void showConfirmDialog() {
        showDialog(R.string.dialog_title_confirm, R.string.dialog_message_tutorial_finish, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // サービス利用終了の場合は、終了画面へ遷移
                if (CommonUtils.isEndedOfService()) {
                    startActivityAndFinish(EndOfServiceActivity.class);
                    return;
                }
                PreferenceUtils.setIsTutorial(TutorialActivity.this, true);
                startActivityAndFinish(TermsActivity.class);
            }
        });
    }

    /**
     * ボタンイベントの設定
     *
     * @param view クリックされたView
     */
    public void onBeatButtonClick(View view) {
        // The binding is given this activity in onCreate, and this handler branches on the clicked
        // view's ID.
        switch (view.getId()) {
            case R.id.backButton:
                mTutorialBinding.viewPager.setCurrentItem(mTutorialStatus.getPagePosition() - 1);
                break;
            case R.id.prevButton:
                int pagePosition = mTutorialStatus.getPagePosition();
                // 最後の一枚なら、ダイアログを表示
                if (pagePosition == TutorialPagerAdapter.TUTORIAL_DRAWABLES.length - 1) {
                    showConfirmDialog();
                } else {
                    mTutorialBinding.viewPager.setCurrentItem(mTutorialStatus.getPagePosition() + 1);
                }
                break;
            default:
                break;
        }
    }
}
