/*
 * Lets the user pick an icon and enter a nickname before an account is created. onViewCreated
 * binds a ProfileStatus loaded from preferences, and onPause saves the typed name. The layout's
 * next button checks the input with checkInputUserData and then calls
 * CreateAccountManager.getLocation. A lock flag, set on each button press, drops further presses;
 * within this class it is cleared only when the check fails or when the view is created again.
 */
package jp.norvemex.mb.mimamorimap.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.EndOfServiceActivity;
import jp.norvemex.mb.mimamorimap.databinding.FragmentProfileSettingBinding;
import jp.norvemex.mb.mimamorimap.manager.CreateAccountManager;
import jp.norvemex.mb.mimamorimap.model.binding.ProfileStatus;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * プロフィール画面
 */
public class ProfileSettingFragment extends BaseToolbarFragment {



    /***********************
     * member variable
     **********************/

    private FragmentProfileSettingBinding mBinding;
    /**
     * Holds the icon type and name shown by the layout; the next button reads the icon type from
     * here.
     */
    public ProfileStatus mProfileStatus;
    private CreateAccountManager mCreateAccountManager;
    /**
     * Set on every button press and checked first in onBeatButtonClick, so repeated taps are
     * dropped.
     */
    private boolean isLock;

    /***********************
     * life cycle
     **********************/

    @Override
    int getContentLayoutResID() {
        return R.layout.fragment_profile_setting;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ツールバー表記
        setToolbarTitle(savedInstanceState, R.string.toolbar_title_first_setting_profile);

        // Binding
        mBinding = (FragmentProfileSettingBinding) getViewDataBinding();
        mBinding.setFragment(this);

        // ステータス
        mProfileStatus = new ProfileStatus(getContext());
        mBinding.setStatus(mProfileStatus);

        // 画像読み込み
        mProfileStatus.userIconType.set(PreferenceUtils.getUserIconType(getActivity()));
        // The stored icon type and name are loaded before showImage, so the icon view shows the
        // saved choice.
        mProfileStatus.userName.set(PreferenceUtils.getUserName(getContext()));
        mProfileStatus.showImage(mBinding.imageIcon);

        // ロケーション取得用
        mCreateAccountManager = new CreateAccountManager(this);
        // Each new view starts unlocked.
        isLock = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // ユーザー名 保存
        PreferenceUtils.setUserName(getContext(), mBinding.userNameEdit.getText().toString());
        CommonUtils.hideKeyboard(getBaseAppCompatActivity());
    }

    /***********************
     * call back
     **********************/

    /**
     * 連打抑止用ロック
     *
     * @param isLock true:ロック有、false:ロック無
     */
    public void setLock(boolean isLock) {
        this.isLock = isLock;
    }

    /**
     * 背景クリック
     *
     * @param v
     */
    public void onRootLayoutClick(View v) {
        CommonUtils.hideKeyboard(getBaseAppCompatActivity());
    }

    /**
     * ボタンクリック
     *
     * @param view
     */
    public void onBeatButtonClick(View view) {
        // While the lock is set, every press is ignored.
        if (isLock) {
            return;
        }

        // ロック
        setLock(true);

        switch (view.getId()) {
            // アイコン選択
            case R.id.fragment_profile_setting_button_user_icon_select:
                showFragment(R.id.activity_layout_fragment, IconSelectFragment.getInstance(false));
                break;

            // 戻る
            case R.id.fragment_profile_setting_button_back:
                popBackStack();
                break;

            // 次へ
            case R.id.fragment_profile_setting_button_next:
                // サービス終了は、利用させない
                if (CommonUtils.isEndedOfService()) {
                    getBaseAppCompatActivity().startActivityAndFinish(EndOfServiceActivity.class);
                    return;
                }

                // The name is read from the edit field at tap time, and it is saved before the
                // location request starts.
                final String inputUserName = mBinding.userNameEdit.getText().toString();
                if (checkInputUserData(mProfileStatus.userIconType.get(), inputUserName)) {
                    // ユーザー名保存
                    PreferenceUtils.setUserName(getContext(), inputUserName);

                    // ロケーション取得
                    mCreateAccountManager.getLocation();
                }

        }
    }

    /**
     * ユーザー入力チェック
     *
     * @param userIconType
     * @param userName
     * @return true:入力問題なし false:入力不備有り
     */
    public boolean checkInputUserData(String userIconType, String userName) {
        // Both checks run, so every problem appears in one dialog. With no icon and an empty name,
        // the message is the icon error, then a blank line (\n\n), then the nickname error.
        String message = "";
        if (TextUtils.isEmpty(userIconType)) {
            message = getString(R.string.error_dialog_message_non_selected_icon);
        }

        if (TextUtils.isEmpty(userName)) {
            if (!TextUtils.isEmpty(message)) {
                message += "\n\n";
            }
            message += getString(R.string.error_input_empty_nickname);
        }

        // On failure the lock is released here, so the user can fix the input and press again; on
        // success it stays set.
        if (!TextUtils.isEmpty(message)) {
            showAlertDialog(R.string.dialog_title_confirm, message);

            // ロック解除
            isLock = false;
            return false;
        } else {
            return true;
        }
    }

    /***********************
     * getter
     **********************/

    public CreateAccountManager getCreateAccountManager() {
        return mCreateAccountManager;
    }
}
