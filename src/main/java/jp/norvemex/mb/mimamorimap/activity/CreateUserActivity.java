package jp.norvemex.mb.mimamorimap.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.squareup.okhttp.Response;

import java.util.HashMap;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.databinding.ActivityCreateUserBinding;
import jp.norvemex.mb.mimamorimap.manager.OtherLoginManager;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

/**
 * アカウント作成画面
 * Takes the pass of an in-app ("other") account. The server checks it first (account/check/pw);
 * a refused pass gets CommonCallback's dialog and the screen stays. A good one is stored with login
 * type other, and OtherLoginActivity gets RESULT_OK and goes on to the first settings, where the
 * account is registered.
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
        // The pass is not trimmed. Spaces count as part of it, and a pass of only spaces is sent.
        String pass = mBinding.passwordEdit.getText().toString();
        // An empty pass never reaches the server.
        if (TextUtils.isEmpty(pass)) {
            showAlertDialog(R.string.dialog_title_confirm, R.string.error_input_empty_password);
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("pw", pass);
        showProgressDialog();
        // pass is effectively final, so the callback can capture it.
        RestUtils.checkPassword(this, param, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String result) {
                // The pass and login type are stored only after the server accepts the pass, so a
                // refused pass leaves earlier login settings as they were.
                PreferenceUtils.setOtherLoginPass(CreateUserActivity.this, pass);
                PreferenceUtils.setLoginType(CreateUserActivity.this, OtherLoginManager.LOGIN_TYPE_OTHER);
                // RESULT_OK is what tells OtherLoginActivity to continue to the first settings.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable error) {
                // CommonCallback's dialog is the answer (this is called twice); the screen stays.
            }
        });
    }
}
