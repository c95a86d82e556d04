package jp.norvemex.mb.mimamorimap.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.ActivityCreateUserBinding;
import jp.norvemex.mb.mimamorimap.manager.OtherLoginManager;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * アカウント作成画面
 * Takes the pass of an in-app ("other") account. It is stored with login type other, and
 * OtherLoginActivity gets RESULT_OK and goes on to the first settings, where the account is
 * registered.
 */
public class CreateUserActivity extends BaseToolbarAppCompatActivity {

    private ActivityCreateUserBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.toolbar_title_create_user);
        setNavigationVisible(true);
        mBinding = (ActivityCreateUserBinding) getViewDataBinding();
        mBinding.setActivity(this);
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.activity_create_user;
    }

    /**
     * 作成ボタン
     *
     * @param view クリックされたView
     */
    public void onBeatButtonClick(View view) {
        String pass = mBinding.passwordEdit.getText().toString();
        if (TextUtils.isEmpty(pass)) {
            showAlertDialog(R.string.dialog_title_confirm, R.string.error_input_empty_password);
            return;
        }
        PreferenceUtils.setOtherLoginPass(this, pass);
        PreferenceUtils.setLoginType(this, OtherLoginManager.LOGIN_TYPE_OTHER);
        setResult(RESULT_OK);
        finish();
    }
}
