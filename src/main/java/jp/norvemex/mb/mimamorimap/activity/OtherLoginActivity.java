/*
 * Runs the sign-in screen. If a saved other-login password is already present, it goes straight to
 * FirstSettingActivity. Otherwise it registers OtherLoginManager's Facebook callback, then either
 * handles a Yahoo result carried in the launching intent or starts the manager's login flow.
 * Results come back by three routes: onNewIntent for Yahoo, onActivityResult for Facebook, LINE
 * and the account-creation screen, and beatButtonClick for the buttons bound through the layout.
 * The CallbackManager has to be created and registered in onCreate before any Facebook result can
 * arrive.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import jp.norvemex.mb.mimamorimap.Listener.OnAccessNetworkStateCallback;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.constants.Constants;
import jp.norvemex.mb.mimamorimap.databinding.ActivityOtherLoginBinding;
import jp.norvemex.mb.mimamorimap.manager.OtherLoginManager;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

public class OtherLoginActivity extends BaseToolbarAppCompatActivity {
    private OtherLoginManager mOtherLoginManager;
    private CallbackManager mCallbackManager;

    /**
     * 画面生成時の処理
     * @param savedInstanceState bundleファイル
     */
    @Override
    public void onCreate (final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty saved password means sign-in already happened, so the screen is skipped; the
        // early return leaves both manager fields unset.
        if (!TextUtils.isEmpty(PreferenceUtils.getOtherLoginPass(this))) {
            startActivityAndFinish(FirstSettingActivity.class);
            return;
        }
        setToolbarTitle(R.string.toolbar_title_login);
        final ActivityOtherLoginBinding binding = (ActivityOtherLoginBinding) getViewDataBinding();
        // Binding the activity into the layout is what lets the buttons reach beatButtonClick.
        binding.setActivity(this);
        mOtherLoginManager = new OtherLoginManager(this);

        // Facebookログイン
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Created before any login starts, since onActivityResult forwards every result here and
        // the manager's callback receives the Facebook outcome through it.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, mOtherLoginManager.getLoginResultFacebookCallback());

        // Yahooログイン
        if (getIntent().getBooleanExtra(OtherLoginManager.YAHOO_LOGIN_RESULT, false)) onNewIntent(getIntent());
        // 初回の表示
        else mOtherLoginManager.login();
    }

    /**
     * 新しいIntentを受け取る
     * @param intent Yahooログイン時のIntent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Yahooログイン結果を受け取った場合に処理を行う
        if (intent.getBooleanExtra(OtherLoginManager.YAHOO_LOGIN_RESULT, false)) {
            // The Yahoo ID token was saved to preferences earlier and is handed to the manager's
            // static app login.
            OtherLoginManager.loginAppWithYahoo(this, PreferenceUtils.getYahooIdToken(this));
        }
    }

    /**
     * Activityが画面に表示され操作可能な状態のとき
     */
    @Override
    public void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this.getApplication());
        dismiss();
    }

    /**
     * Activityが一時停止される
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * onKeyDown
     * @param keyCode keyCode
     * @param event   key入力イベントを取得
     * @return 結果を返す
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the super call is skipped and the finish-confirmation dialog is shown
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showFinishDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is forwarded to the Facebook callback manager before the app's own request
        // codes are checked.
        mCallbackManager.onActivityResult(requestCode, resultCode, intent);
        // Request code 0 is the account-creation screen started from beatButtonClick, and
        // RESULT_OK from it moves on to first-time setup.
        if (requestCode ==0 && resultCode == RESULT_OK) {
            startActivityAndFinish(FirstSettingActivity.class);

        }
        if (requestCode == Constants.REQUEST_CODE_LINE_LOGIN) {
            // Reads the LINE SDK's result from the returned intent and branches on its response
            // code.
            final LineLoginResult result = LineLoginApi.getLoginResultFromIntent(intent);
            switch (result.getResponseCode()) {

                case SUCCESS:
                    // Login successful
                    PreferenceUtils.setLoginType(getApplicationContext(), OtherLoginManager.LOGIN_TYPE_LINE);
                    final String accessToken = result.getLineCredential().getAccessToken().getAccessToken();
                    PreferenceUtils.setLineAccessToken(getApplicationContext(), accessToken);
                    mOtherLoginManager.loginAppWithLine(this, accessToken);
                    break;

                case CANCEL:
                    // Login canceled by user
                    showAlertDialog(R.string.dialog_title_confirm, R.string.error_dialog_line_login_error);
                    Log.e("ERROR", "LINE Login Canceled by user!!");
                    break;

                default:
                    // Login canceled due to other error
                    Log.e("ERROR", "Login FAILED!");
                    Log.e("ERROR", result.getErrorData().toString());
            }
        }
        else
            Log.e("ERROR", "Unsupported Request");
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.activity_other_login;
    }

    /**
     * ボタンクリック
     * @param view ボタンID
     */
    public void beatButtonClick(final View view) {
        switch (view.getId()) {
            case R.id.login_button_facebook:
                // Facebook login starts only after the network check reports access, and a
                // cancelled check does nothing.
                checkAccessNetworkState(new OnAccessNetworkStateCallback() {
                    @Override
                    public void onAccessNetworkState() {
                        mOtherLoginManager.loginFacebook();
                    }

                    @Override
                    public void onCancelNetworkState() {

                    }
                });
                break;
            case R.id.login_button_other:
                // Started for result with request code 0, which onActivityResult matches in order
                // to continue.
                startActivityForResult(new Intent(this, CreateUserActivity.class), 0);
                break;

            default:
                break;
        }
    }
}
