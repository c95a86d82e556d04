/*
 * Handles the redirect that comes back from an external single sign-on authorization and turns its
 * result into a login, sign-up, promotion or demotion request. onResume reads the saved login
 * step, registers the matching receiver for the token-result broadcast, and parses the intent's
 * data URI. If parsing fails, the code either requests authorization again with other scopes or
 * shows an error. When the broadcast arrives, the receiver stores the ID token and checks the
 * subscriber value for a SIM change. On success it passes whether the manager path was taken, as
 * isPremium, to startAfterMySoftBankLoginSuccess. The login step, nonce, ID token, subscriber and
 * admin flag are kept in PreferenceUtils, which links each authorization request to the result
 * handling that follows it.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.squareup.okhttp.Response;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.application.SafetyApplication;
import jp.norvemex.mb.mimamorimap.constants.Constants;
import jp.norvemex.mb.mimamorimap.constants.Enums;
import jp.norvemex.mb.mimamorimap.manager.SSOManager;
import jp.norvemex.mb.mimamorimap.model.rest.RequestBodyModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.sbm_sso.SBM_SSO;
import jp.norvemex.mb.mimamorimap.sbm_sso.SBM_SSO_Exception;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

public class SSOActivity  extends BaseAppCompatActivity {

    private final static String TAG = "SSOActivity★";
    /**
     * Holds whichever receiver onResume registered, so onPause unregisters that same object; the
     * choice is made again on every resume.
     */
    private BroadcastReceiver mTokenResultReceiver;
    /**
     * Result handler for the manager path, which requests the scopes openid and est4; a result
     * with no error passes true as isPremium.
     */
    BroadcastReceiver managerResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The ID token is stored before any error check, so it is saved even when the
                // broadcast carries an error code.
                SBM_SSO sso = SSOManager.initSSO(SSOActivity.this);
                DebugUtils.logInfo(TAG, "sso.getIdToken():" + sso.getIdToken());
                PreferenceUtils.setMySoftBankIdToken(SSOActivity.this, sso.getIdToken());
                DebugUtils.logInfo(TAG, "sso.getNonce():" + sso.getNonce());
                showNotification(sso);

                // The SIM check runs before dismiss and before the error extras are read; on a
                // change the state is reset and the flow leaves for SimChangedActivity whatever
                // the result was.
                if (checkSimChange(sso.getEndUserIdentifier())) {
                    reset();
                    startActivityAndFinish(SimChangedActivity.class);
                    return;
                }

                dismiss();

                String errorCode = intent.getStringExtra("jp.norvemex.mb.sbm_sso.EXTRA_ERROR_CODE");
                String errorDescription = intent.getStringExtra("jp.norvemex.mb.sbm_sso.EXTRA_ERROR_DESCRIPTION");
                if (errorCode != null) {
                    // invalid_grant keeps the manager step and requests authorization again with
                    // the same scopes, so the next result again arrives at this receiver.
                    if ("invalid_grant".equals(errorCode)) {
                        PreferenceUtils.setCurrentSSOProcess(SSOActivity.this, Enums.LoginStep.MANAGER_CHECK);
                        sso.requestAuthorization("jp.norvemex.mb.mimamorimap", Constants.ACTIVITY_NAME, SSOActivity.this, new String[]{"none"}, new String[]{"openid", "est4"});
                        // The nonce is read only after the request and then saved.
                        // startLoginOrSignUp later sends this stored nonce together with the ID
                        // token.
                        PreferenceUtils.setMySoftBankNonce(SSOActivity.this, sso.getNonce());
                    } else {
                        // Any other error code clears the intent's action, discards every token
                        // and ends the flow with an alert built from the code and description.
                        getIntent().setAction(null);
                        sso.resetAllTokens();
                        showAlertDialog(R.string.dialog_title_confirm, SBM_SSO_Exception.getPrettyErrorMessage(errorCode, errorDescription));
                    }
                    DebugUtils.logDebug(TAG, SBM_SSO_Exception.getPrettyErrorMessage(errorCode, errorDescription));
                } else {
                    Enums.LoginStep step = PreferenceUtils.getCurrentSSOProcessEnum(SSOActivity.this);
                    DebugUtils.logDebug(TAG, "SSO Step Last : " + (step == Enums.LoginStep.MANAGER_CHECK ? "管理権限あり" : "管理権限なし"));
                    // No error code means the manager-scope authorization succeeded, so true is
                    // passed as isPremium.
                    startAfterMySoftBankLoginSuccess(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Result handler for the normal-user path; it does the same work as the manager receiver and
     * passes false as isPremium. The token save and SIM check sit outside the try, so an exception
     * there is not caught by the handler.
     */
    BroadcastReceiver normalUserResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SBM_SSO sso = SSOManager.initSSO(SSOActivity.this);
            PreferenceUtils.setMySoftBankIdToken(SSOActivity.this, sso.getIdToken());
            showNotification(sso);

            if (checkSimChange(sso.getEndUserIdentifier())) {
                reset();
                startActivityAndFinish(SimChangedActivity.class);
                return;
            }

            try {
                dismiss();
                String errorCode = intent.getStringExtra("jp.norvemex.mb.sbm_sso.EXTRA_ERROR_CODE");
                String errorDescription = intent.getStringExtra("jp.norvemex.mb.sbm_sso.EXTRA_ERROR_DESCRIPTION");
                if (errorCode != null) {
                    if ("invalid_grant".equals(errorCode)) {
                        PreferenceUtils.setCurrentSSOProcess(SSOActivity.this, Enums.LoginStep.MANAGER_CHECK);
                        sso.requestAuthorization("jp.norvemex.mb.mimamorimap", Constants.ACTIVITY_NAME, SSOActivity.this, new String[]{"none"}, new String[]{"openid", "est4"});
                        PreferenceUtils.setMySoftBankNonce(SSOActivity.this, sso.getNonce());
                    } else {
                        getIntent().setAction(null);
                        sso.resetAllTokens();
                        showAlertDialog(R.string.dialog_title_confirm, SBM_SSO_Exception.getPrettyErrorMessage(errorCode, errorDescription));
                    }
                    DebugUtils.logDebug(TAG, SBM_SSO_Exception.getPrettyErrorMessage(errorCode, errorDescription));
                } else {
                    Enums.LoginStep step = PreferenceUtils.getCurrentSSOProcessEnum(SSOActivity.this);
                    DebugUtils.logDebug(TAG, "SSO Step Last : " + (step == Enums.LoginStep.MANAGER_CHECK ? "管理権限あり" : "管理権限なし"));
                    startAfterMySoftBankLoginSuccess(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The progress dialog stays up until a receiver, a parse failure or a request callback
        // calls dismiss.
        showProgressDialog();

        // The step saved before the last requestAuthorization call picks the receiver. The
        // receiver is registered before the URI is parsed, so it is already in place for the
        // token-result broadcast that follows.
        if (PreferenceUtils.getCurrentSSOProcessEnum(this) == Enums.LoginStep.MANAGER_CHECK) {
            DebugUtils.logInfo(TAG, "onCreate MANAGER_CHECK");
            mTokenResultReceiver = managerResultReceiver;
            LocalBroadcastManager.getInstance(this).registerReceiver(mTokenResultReceiver, new IntentFilter("jp.norvemex.mb.sbm_sso.ACTION_TOKEN_RESULT"));
            SSOManagerResult();
        } else {
            DebugUtils.logInfo(TAG, "onCreate USER_CHECK");
            mTokenResultReceiver = normalUserResultReceiver;
            LocalBroadcastManager.getInstance(this).registerReceiver(mTokenResultReceiver, new IntentFilter("jp.norvemex.mb.sbm_sso.ACTION_TOKEN_RESULT"));
            SSONormalUserResult();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; while the activity is paused, this receiver
        // does not get token-result broadcasts.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mTokenResultReceiver);
    }

    /**
     * A successful parse does nothing more here, because the result arrives later through the
     * broadcast. On failure the exception message picks the path: the four listed codes discard
     * tokens and show an alert, while sbid_invalid_user and any other code fall back to a
     * normal-user authorization with only the openid scope.
     */
    public void SSOManagerResult() {
        SBM_SSO sso = SSOManager.initSSO(this);
        Uri uri = getIntent().getData();
        try {
            sso.parseAuthorizationResponse(uri, "sb-location-navi-plus://");

        } catch (SBM_SSO_Exception e) {
            dismiss();

            switch (e.getMessage()) {
                case "temporarily_unavailable":
                case "invalid_grant":
                case "access_denied":
                case "SIM_STATE_CHANGED":
                    getIntent().setAction(null);
                    sso.resetAllTokens();
                    showAlertDialog(getResources().getString(R.string.dialog_title_confirm), e.getPrettyErrorMessage());
                    break;
                case "sbid_invalid_user":
                    // The step is switched before the request, so the next onResume registers
                    // normalUserResultReceiver for the result.
                    PreferenceUtils.setCurrentSSOProcess(SSOActivity.this, Enums.LoginStep.NORMAL_USER_CHECK);
                    sso.requestAuthorization("jp.norvemex.mb.mimamorimap", Constants.ACTIVITY_NAME, this, new String[]{"none"}, new String[]{"openid"});
                    PreferenceUtils.setMySoftBankNonce(SSOActivity.this, sso.getNonce());
                    break;
                default:
                    PreferenceUtils.setCurrentSSOProcess(SSOActivity.this, Enums.LoginStep.NORMAL_USER_CHECK);
                    sso.requestAuthorization("jp.norvemex.mb.mimamorimap", Constants.ACTIVITY_NAME, this, new String[]{"none"}, new String[]{"openid"});
                    PreferenceUtils.setMySoftBankNonce(SSOActivity.this, sso.getNonce());
                    break;
            }
            Log.d(TAG, e.getPrettyErrorMessage());
        }
    }

    /**
     * On a parse failure, an alert is shown first. Only when it is dismissed, and only if the
     * activity is still active, does authorization restart with the manager scopes, after which
     * this activity finishes.
     */
    private void SSONormalUserResult() {
        SBM_SSO sso = SSOManager.initSSO(this);
        Uri uri = getIntent().getData();
        try {
            sso.parseAuthorizationResponse(uri, "sb-location-navi-plus://");

        } catch (SBM_SSO_Exception e) {
            dismiss();
            showAlertDialog(R.string.dialog_title_confirm, R.string.error_dialog_sso_login_error, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The step is set back to MANAGER_CHECK even when the activity is no longer
                    // active and no request is made.
                    PreferenceUtils.setCurrentSSOProcess(SSOActivity.this, Enums.LoginStep.MANAGER_CHECK);
                    if (isActive()) {
                        sso.requestAuthorization("jp.norvemex.mb.mimamorimap", Constants.ACTIVITY_NAME, SSOActivity.this, new String[]{"none"}, new String[]{"openid", "est4"});
                        PreferenceUtils.setMySoftBankNonce(SSOActivity.this, sso.getNonce());
                        SSOActivity.this.finish();
                    }
                }
            });
            Log.d(TAG, e.getPrettyErrorMessage());
        }
    }

    /**
     * Compares the stored admin flag with isPremium from the SSO path. For example, stored false
     * with promotion wanted and isPremium true leads to promotion. Stored true with no promotion
     * wanted and isPremium false leads to demotion. Every other case either shows cannot_promotion
     * and finishes, or goes on to the normal login.
     */
    private void startAfterMySoftBankLoginSuccess(boolean isPremium) {
        showProgressDialog();
        boolean currentIsPremium = PreferenceUtils.isAdministrator(this);
        if (PreferenceUtils.isWantPromotion(this)) {// 昇格指示
            // The want-promotion flag is cleared before any branch is taken, so a failed or
            // refused promotion is not retried on the next pass.
            PreferenceUtils.setWantPromotion(getApplicationContext(), false);
            if (!currentIsPremium && isPremium) {// 昇格
                startPromotionOrDemotion(true);
                return;
            } else {
                showAlertDialog(R.string.dialog_title_confirm, R.string.cannot_promotion, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        SSOActivity.this.finish();
                    }
                });
                return;
            }
        } else {
            if (currentIsPremium && !isPremium)// 降格
                startPromotionOrDemotion(false);
            else// 本来の処理
                startLoginOrSignUp(isPremium);
        }
    }

    /**
     * Sends the stored ID token, nonce and PLMN in one request. The result decides between the map
     * screen, first-time setup and a restart from the terms screen.
     */
    private void startLoginOrSignUp(final boolean isPremium) {
        RequestBodyModel requestBodyModel = new RequestBodyModel();
        requestBodyModel.setIdToken(PreferenceUtils.getMySoftBankIdToken(this));
        requestBodyModel.setNonce(PreferenceUtils.getMySoftBankNonce(this));
        requestBodyModel.setPlmn(PreferenceUtils.getPLMN(this));

        RestUtils.postLoginMySB(requestBodyModel, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, final String content) {
                // Any successful response marks the member tutorial flag before the screen
                // changes.
                PreferenceUtils.setIsMemberTutorial(SSOActivity.this, true);
                dismiss();
                DebugUtils.logDebug(TAG, "postLoginMySB success!");
                // When promotion is still flagged, the admin flag is not updated and the map opens
                // only after the alert is dismissed.
                if (PreferenceUtils.isWantPromotion(SSOActivity.this)) {
                    // 昇格できない旨を表示してから地図画面へ
                    showAlertDialog(R.string.dialog_title_confirm, R.string.cannot_promotion, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            startMapActivity(content);
                        }
                    });
                } else {
                    PreferenceUtils.setIsAdministrator(SSOActivity.this, isPremium);
                    startMapActivity(content);
                }
            }

            @Override
            public void onFailure(Response response, ResponseModel errorResponse, Throwable t) {
                dismiss();
                DebugUtils.logDebug(TAG, "postLoginMySB onFailure!");
                // A "Not exist" message is treated as an account that does not exist yet: the
                // admin flag is stored from isPremium and setup starts. Any other failure,
                // including a null errorResponse, goes to initLoginStep.
                if (errorResponse != null && "Not exist".equals(errorResponse.getMessage())) {
                    PreferenceUtils.setIsAdministrator(SSOActivity.this, isPremium);
                    startActivityAndFinish(FirstSettingActivity.class);
                } else {
                    initLoginStep();
                    showAlertDialog(R.string.dialog_title_confirm, getResources().getString(R.string.error_faild_login));
                }
            }
        });
    }

    /**
     * The response body is stored as status data before the map screen opens with the activities
     * above it cleared.
     */
    private void startMapActivity(String content) {
        setInfoStatusModel(content);
        startActivityAndFinishAndClearTop(MapsActivity.class);
    }

    /**
     * Promotion success sets the admin flag, clears the want-promotion and guidance-confirm flags,
     * and opens the map. Demotion success clears the admin flag and opens
     * DemotionGuidanceActivity. Either failure shows an alert and finishes without changing
     * preferences.
     */
    private void startPromotionOrDemotion(boolean isPromotion) {
        if (isPromotion) {
            RestUtils.postAccountPromotion(SSOActivity.this, new AsyncOkHttpClient.Callback() {
                @Override
                public void onSuccess(Response response, String content) {
                    PreferenceUtils.setIsAdministrator(SSOActivity.this, true);
                    PreferenceUtils.setWantPromotion(SSOActivity.this, false);
                    PreferenceUtils.setIsGuidanceConfirm(SSOActivity.this, false);
                    DebugUtils.logDebug(TAG, "昇格しました。");
                    setInfoStatusModel(content);
                    startActivityAndFinishAndClearTop(MapsActivity.class);
                }

                @Override
                public void onFailure(Response response, ResponseModel errorResponse, Throwable t) {
                    showAlertDialog(R.string.dialog_title_confirm, R.string.error_promotion_failed, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            SSOActivity.this.finish();
                        }
                    });
                }
            });
        } else {
            RestUtils.postAccountDemotion(SSOActivity.this, new AsyncOkHttpClient.Callback() {
                @Override
                public void onSuccess(Response response, String content) {
                    PreferenceUtils.setIsAdministrator(SSOActivity.this, false);
                    DebugUtils.logDebug(TAG, "降格しました。");
                    setInfoStatusModel(content);
                    startActivityAndFinishAndClearTop(DemotionGuidanceActivity.class);
                }

                @Override
                public void onFailure(Response response, ResponseModel errorResponse, Throwable t) {
                    showAlertDialog(R.string.dialog_title_confirm, R.string.error_demotaion_failed, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            SSOActivity.this.finish();
                        }
                    });
                }
            });
        }
    }

    /**
     * Sends the user back to the terms screen, first clearing the agreement flag, the intent
     * action and every stored token so that sign-on starts over.
     */
    private void initLoginStep() {
        PreferenceUtils.setIsAgree(this, false);
        getIntent().setAction(null);
        SSOManager.initSSO(this).resetAllTokens();
        startActivityAndFinish(TermsActivity.class);
    }

    /**
     * The new value is stored before the comparison, so each call compares against the value from
     * the previous call. An empty stored value returns false. For example, stored "A" and new "B"
     * gives true and leaves "B" stored; a second call with "B" then gives false.
     */
    private boolean checkSimChange(String newSub) {
        boolean isChanged = false;
        String oldSub = PreferenceUtils.getSub(this);
        PreferenceUtils.setSub(this, newSub);
        if (TextUtils.isEmpty(oldSub)) {
            return false;
        }

        if (!TextUtils.equals(newSub, oldSub)) {
            isChanged = true;
        }

        return isChanged;
    }

    /**
     * Posts the subscriber value as a notification only in debug builds; other build types do
     * nothing here.
     */
    public void showNotification(SBM_SSO sso) {

        if (SafetyApplication.buildType == SafetyApplication.BuildType.BUILD_TYPE_DEBUG) {
            sendNotification(sso.getEndUserIdentifier());
        }
    }

    private void sendNotification(String sub) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.and_ico_notification)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(sub))
                .setContentText("SUB : " + sub)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setPriority(NotificationCompat.PRIORITY_MAX);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A fixed ID is used, so each new notification replaces the one shown before.
        notificationManager.notify(10000 /* ID of notification */, notificationBuilder.build());
    }

}
