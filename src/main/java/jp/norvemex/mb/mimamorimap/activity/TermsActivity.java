/*
 * Drives entry into the app: the terms screen until the user agrees, then a check of the SIM
 * operator, the network type and an SSO permission, and finally an SSO authorization request. The
 * chain runs checkCarrier, checkWifi, then checkPaidContent, and is re-entered through the onAgree
 * and onWifiOff listener callbacks. checkPaidContent may request a permission instead, and
 * onRequestPermissionsResult then resumes the chain on grant or resets agreement and shows the
 * terms again. When opened from the profile, the activity starts on AuthenticationChangeFragment,
 * and the Wi-Fi screen and the back key behave differently. Debug builds swap the carrier check
 * for test dialogs that set the role and next screen directly.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import jp.norvemex.mb.mimamorimap.Listener.OnAccessNetworkStateCallback;
import jp.norvemex.mb.mimamorimap.Listener.OnAgreeClickListener;
import jp.norvemex.mb.mimamorimap.Listener.OnWifiOffListener;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.application.SafetyApplication;
import jp.norvemex.mb.mimamorimap.constants.Constants;
import jp.norvemex.mb.mimamorimap.constants.Enums;
import jp.norvemex.mb.mimamorimap.fragment.AuthenticationChangeFragment;
import jp.norvemex.mb.mimamorimap.fragment.TermsFragment;
import jp.norvemex.mb.mimamorimap.fragment.WebViewFragment;
import jp.norvemex.mb.mimamorimap.fragment.WifiSettingFragment;
import jp.norvemex.mb.mimamorimap.manager.SSOManager;
import jp.norvemex.mb.mimamorimap.sbm_sso.SBM_SSO;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;
import jp.norvemex.mb.mimamorimap.utils.NetworkUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * 規約画面
 */
public class TermsActivity extends PermissionCheckActivity implements OnAgreeClickListener,
        OnWifiOffListener {

    private static final String TAG = "TermsActivity★";
    /**
     * The single container into which every fragment of this activity is shown.
     */
    private static final int FRAGMENT_LAYOUT_ID = R.id.activity_layout_fragment;

    /**
     * Passed to the SSO library's requestPermissions and matched in onRequestPermissionsResult.
     */
    static final int PERMISSION_REQUEST_CODE_SSO_LOGIN = 1;
    /**
     * Set from the intent in onCreate and false when the extra is absent; it switches the first
     * screen, the Wi-Fi screen mode and the back key behaviour.
     */
    private boolean mIsFromProfile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        mIsFromProfile = getIntent().getBooleanExtra("INTENT_KEY_IS_FORM_PROFILE", false);
        setFragment();
    }

    @Override
    public void onAgree() {
        // Agreeing on the terms screen continues with the carrier check.
        checkCarrier();
    }

    @Override
    public void onWifiOff() {
        // Goes on to the SSO step without coming back through checkWifi.
        checkPaidContent();
    }

    /**
     * パーミッション許諾結果を取得する
     *
     * @param requestCode  RequestCode
     * @param permissions  パーミッションリスト
     * @param grantResults 許諾結果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DebugUtils.logDebug(TAG, "onRequestPermissionsResult:" + requestCode + ", " + permissions + ", " + grantResults);
        // SSO認証：パーミッション制御
        if (requestCode == PERMISSION_REQUEST_CODE_SSO_LOGIN) {
            // An empty result array counts as a denial, the same as an explicit refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkPaidContent();
            } else {
                // Denial always clears the stored agreement; when the container is empty, the
                // terms screen is shown too, so the user can agree again.
                if (getSupportFragmentManager().findFragmentById(FRAGMENT_LAYOUT_ID) == null) {
                    PreferenceUtils.setIsAgree(this, false);
                    showFragmentNoAnimation(FRAGMENT_LAYOUT_ID, new TermsFragment());
                } else {
                    PreferenceUtils.setIsAgree(this, false);
                }
                // Both denial branches end with this alert.
                showAlertDialog(R.string.dialog_title_confirm, R.string.permission_denied);
            }
        }
    }

    /**
     * 画面のセット
     */
    private void setFragment() {
        if (mIsFromProfile) {
            showFragmentNoAnimation(FRAGMENT_LAYOUT_ID, new AuthenticationChangeFragment());
        } else {
            // A stored agreement skips the terms screen and goes straight to the carrier check.
            if (PreferenceUtils.isAgree(this)) {
                checkCarrier();
            } else {
                showFragmentNoAnimation(FRAGMENT_LAYOUT_ID, new TermsFragment());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With more than one entry on the back stack, a WebViewFragment on top receives
            // goBack instead of a pop; the match is by simple class name. The event is consumed
            // either way.
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                Fragment fragment = getTopBackstack();
                if (TextUtils.equals(fragment.getClass().getSimpleName(), WebViewFragment.class.getSimpleName())) {
                    ((WebViewFragment) fragment).goBack();
                } else {
                    getSupportFragmentManager().popBackStack();
                }
                return true;
            } else {
                // With at most one back stack entry, back finishes at once when opened from the
                // profile and otherwise asks through the finish dialog.
                if (!mIsFromProfile) {
                    showFinishDialog();
                } else {
                    finish();
                }
            }
            // Reached only in the single-entry case, after the dialog or finish call.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * キャリアチェックを行う
     */
    public void checkCarrier() {
        // The SIM operator string is stored as the PLMN before any branch, so debug builds store
        // it as well.
        String carrierType = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        PreferenceUtils.setPLMN(this, carrierType);
        DebugUtils.logDebug(TAG, "carrierType:" + carrierType);

        // ビルドのタイプがDebugの場合はキャリアチェックを行わない
        if (SafetyApplication.buildType == SafetyApplication.BuildType.BUILD_TYPE_DEBUG) {
            showTestLoginDialog();
        } else if (TextUtils.equals(carrierType, "44020")) {
            checkWifi();
        } else {
            PreferenceUtils.setIsAdministrator(this, false);
            startActivityAndFinish(OtherLoginActivity.class);
        }
    }

    /**
     * Wi-Fi設定を実施する
     */
    public void checkWifi() {
        // On Wi-Fi the Wi-Fi settings screen is shown: from the profile it is added with
        // showFragment and flag true, otherwise through restartFragment with flag false.
        if (NetworkUtils.getNetworkType(this) == NetworkUtils.NetworkType.WIFI) {
            if (mIsFromProfile) {
                showFragment(FRAGMENT_LAYOUT_ID,
                        WifiSettingFragment.getInstance("https://link.example/V6f66"
                                , R.string.toolbar_title_wifi_setting, true));
            } else {
                restartFragment(FRAGMENT_LAYOUT_ID,
                        WifiSettingFragment.getInstance("https://link.example/V6f66"
                                , R.string.toolbar_title_wifi_setting, false));
            }
        } else if (NetworkUtils.getNetworkType(this) == NetworkUtils.NetworkType.MOBILE) {
            // Mobile data needs no Wi-Fi step and goes straight to the SSO check.
            checkPaidContent();
        } else {
            // With neither network type, checkAccessNetworkState is called; once a network is
            // available the whole check runs again, and a cancel passes the same callback back, so
            // the prompt repeats until a network exists.
            checkAccessNetworkState(new OnAccessNetworkStateCallback() {
                @Override
                public void onAccessNetworkState() {
                    checkWifi();
                }

                @Override
                public void onCancelNetworkState() {
                    checkAccessNetworkState(this);
                }
            });
        }
    }

    /**
     * 有料コンテンツのチェック
     */
    public void checkPaidContent() {
        SBM_SSO sssMgr = SSOManager.initSSO(this);
        // A result of -1 leads to a permission request, and onRequestPermissionsResult calls this
        // method again once it is granted.
        if (sssMgr.checkPermissions() == -1) {
            sssMgr.requestPermissions(this, PERMISSION_REQUEST_CODE_SSO_LOGIN);
        } else {
            DebugUtils.logDebug(TAG, "SSO STEP 1 / 現在の権限 : " + PreferenceUtils.isAdministrator(this));
            // MANAGER_CHECK is saved as the current SSO step before the authorization request
            // starts.
            PreferenceUtils.setCurrentSSOProcess(this, Enums.LoginStep.MANAGER_CHECK);
            sssMgr.requestAuthorization("jp.norvemex.mb.mimamorimap", Constants.ACTIVITY_NAME, this
                    , new String[]{"none"}/*OPENIDのパラメータ*/
                    , new String[]{"openid", "est4"}/*EXTRAのパラメータ*/);
            // The nonce is read from the SSO manager after requestAuthorization and kept in
            // preferences.
            PreferenceUtils.setMySoftBankNonce(this, sssMgr.getNonce());
        }
    }

    /**
     * プロファイルからの遷移か判断する
     *
     * @return FromProfile
     */
    public boolean isIsFromProfile() {
        return mIsFromProfile;
    }

    /**
     * テストログイン用ダイアログ表示
     */
    public void showTestLoginDialog() {
        // Debug only: the admin button sets the administrator flag and opens FirstSettingActivity,
        // and the member button opens the member dialog.
        getDialogManager().showDialog(R.string.dialog_title_test
                , R.string.dialog_message_test_login
                , false
                , R.string.dialog_button_admin, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PreferenceUtils.setIsAdministrator(getApplicationContext(), true);
                        startActivityAndFinish(FirstSettingActivity.class);
                    }
                }
                , R.string.dialog_button_member, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showTestLoginMemberDialog();
                    }
                }
                , R.color.dialog_gray);
    }

    /**
     * テストログイン用ダイアログ表示(会員用の場合)
     */
    public void showTestLoginMemberDialog() {
        // The administrator flag is cleared as soon as this dialog opens, before either button is
        // pressed.
        PreferenceUtils.setIsAdministrator(getApplicationContext(), false);
        getDialogManager().showDialog(R.string.dialog_title_test
                , R.string.dialog_message_test_login_member
                , false
                , R.string.dialog_button_first_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivityAndFinish(FirstSettingActivity.class);
                    }
                }
                , R.string.dialog_button_other_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivityAndFinish(OtherLoginActivity.class);
                    }
                }
                , R.color.dialog_gray);
    }

}
