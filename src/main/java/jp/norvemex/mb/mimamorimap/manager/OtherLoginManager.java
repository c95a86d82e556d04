/*
 * Runs third-party sign-in with LINE, Yahoo or Facebook and then logs the user into the app server
 * with the token that provider returns. login() reads the stored login type and, once the
 * activity's network check passes, starts the matching provider flow. The token comes back through
 * the LINE activity result, the Facebook callback, or YConnectManager's Yahoo redirect handling,
 * and is then posted to the server by the matching loginAppWith method. All three server calls
 * share one outcome scheme: success opens MapsActivity, "Not exist" opens FirstSettingActivity,
 * "Unlinked app" restarts the provider login, and any other failure resets the stored login type
 * to -1 and returns to OtherLoginActivity. Login type, tokens and nonce are kept in
 * PreferenceUtils, so one flow can span several activities.
 */
package jp.norvemex.mb.mimamorimap.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.squareup.okhttp.Response;

import java.util.Arrays;

import jp.norvemex.mb.mimamorimap.Listener.OnAccessNetworkStateCallback;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.BaseAppCompatActivity;
import jp.norvemex.mb.mimamorimap.activity.FirstSettingActivity;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.activity.OtherLoginActivity;
import jp.norvemex.mb.mimamorimap.constants.Constants;
import jp.norvemex.mb.mimamorimap.model.rest.RequestBodyModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

/**
 * Manager class for login with LINE, Yahoo and Facebook accounts
 */
public class OtherLoginManager {
    /**
     * Built only when the server answers "Unlinked app" to a LINE login, where it is used to log
     * out of LINE before the login starts again; each such answer replaces it with a new client
     * for the same channel ID.
     */
    private static LineApiClient lineApiClient;

    /**
     * Hosting activity: it shows the progress dialog, runs the network check and receives the LINE
     * and Facebook login results. The static Yahoo methods take their activity as a parameter
     * instead.
     */
    private BaseAppCompatActivity mOtherLoginActivity;

    /**
     * Intent extra key that checkYahooAccessToken sets to true when it reopens OtherLoginActivity
     * after storing a Yahoo token.
     */
    public static String YAHOO_LOGIN_RESULT = "YAHOO_LOGIN_RESULT";

    /**
     * Values stored through PreferenceUtils.setLoginType and switched on in login().
     * LOGIN_TYPE_OTHER and the reset value -1 written by the failure paths both reach login()'s
     * default branch, which starts nothing.
     */
    public static final int LOGIN_TYPE_LINE = 0;
    public static final int LOGIN_TYPE_YAHOO = 1;
    public static final int LOGIN_TYPE_FACEBOOK = 2;
    public static final int LOGIN_TYPE_OTHER = 3;

    /**
     * The only read permission loginFacebook asks for.
     */
    private static final String FACEBOOK_PERMISSION_NAME = "public_profile";

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs
     * this manager. The LINE and Facebook failure paths use it to queue their error dialog.
     */
    private Handler handler = new Handler();

    /**
     * Constructor
     * @param activity Activity by which request login
     */
    public OtherLoginManager(BaseAppCompatActivity activity) {
        mOtherLoginActivity = activity;
    }

    /**
     * show progress dialog to inform a user of application busy
     */
    private void showProgressDialog() {
        showProgressDialog(mOtherLoginActivity);
    }

    /**
     * Posts to the activity's main looper instead of calling showProgressDialog directly, so it
     * can be called from any thread, including the static Yahoo path that has no instance handler.
     */
    private static void showProgressDialog(final BaseAppCompatActivity activity) {
        new Handler(activity.getMainLooper()).post(new Runnable() {
            public void run() {
                activity.showProgressDialog();
            }
        });
    }

    /**
     * dismiss progress dialog, used when application is not busy anymore
     */
    private void dismissProgressDialog() {
        mOtherLoginActivity.dismiss();
    }

    /**
     * Login Implementation
     */
    public void login() {
        // Each provider branch waits on the activity's network check before it starts. A stored
        // type other than LINE, Yahoo or Facebook does nothing here.
        switch (PreferenceUtils.getLoginType(mOtherLoginActivity)) {
            case LOGIN_TYPE_LINE:
                mOtherLoginActivity.checkAccessNetworkState(new OnAccessNetworkStateCallback() {
                    @Override
                    public void onAccessNetworkState() {
                        // show progress dialog
                        showProgressDialog();

                        // Start LINE login
                        Intent loginIntent = LineLoginApi.getLoginIntent(
                                mOtherLoginActivity.getApplicationContext(),
                                String.valueOf(mOtherLoginActivity.getResources().getInteger(R.integer.line_channel_id)));
                        // The LINE login result returns to this activity under
                        // REQUEST_CODE_LINE_LOGIN. The channel ID is read from an integer resource
                        // and passed as a string.
                        mOtherLoginActivity.startActivityForResult(loginIntent,
                                Constants.REQUEST_CODE_LINE_LOGIN);
                    }

                    @Override
                    public void onCancelNetworkState() {
                        // Cancelling hands the same callback back to the network check, so the
                        // check repeats instead of the login being dropped. The Yahoo and Facebook
                        // branches do the same.
                        mOtherLoginActivity.checkAccessNetworkState(this);
                    }
                });
                break;
            case LOGIN_TYPE_YAHOO:
                // Yahoo login continues outside this instance: YConnectManager handles the
                // redirect and then calls the static checkYahooAccessToken and loginAppWithYahoo
                // path.
                mOtherLoginActivity.checkAccessNetworkState(new OnAccessNetworkStateCallback() {
                    @Override
                    public void onAccessNetworkState() {
                        // Start Yahoo login
                        loginYahoo(mOtherLoginActivity);
                    }

                    @Override
                    public void onCancelNetworkState() {
                        mOtherLoginActivity.checkAccessNetworkState(this);
                    }
                });
                break;
            case LOGIN_TYPE_FACEBOOK:
                mOtherLoginActivity.checkAccessNetworkState(new OnAccessNetworkStateCallback() {
                    @Override
                    public void onAccessNetworkState() {
                        // Start Facebook login
                        loginFacebook();
                    }

                    @Override
                    public void onCancelNetworkState() {
                        mOtherLoginActivity.checkAccessNetworkState(this);
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * LINE Login Implementation
     * @param accessToken Access Token to perform LINE Login.
     */
    public void loginAppWithLine(final BaseAppCompatActivity activity,
                                 String accessToken) {
        // show dialog when immediately after acquiring Access Token
        showProgressDialog();

        // Request HTTP
        RequestBodyModel data = new RequestBodyModel();
        // LINE sends its token in the ac-token field, whereas Facebook and Yahoo use the id-token
        // field. All three requests also carry the stored PLMN.
        data.setAcToken(accessToken);
        data.setPlmn(PreferenceUtils.getPLMN(activity));
        RestUtils.postLoginLine(data, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String result) {
                // Start MapActivity
                PreferenceUtils.setIsMemberTutorial(activity, true);
                // The raw response body becomes the activity's info status, and the member
                // tutorial flag is set to true before MapsActivity is started.
                activity.setInfoStatusModel(result);
                activity.startActivityAndFinish(MapsActivity.class);
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable ex) {
                if (responseModel != null) {
                    String errorMsg = responseModel.getMessage();

                    // Routing depends on the exact message text. For example, "Not exist" clears
                    // the administrator flag and opens FirstSettingActivity, while any text not
                    // listed falls to the default branch.
                    switch (errorMsg) {
                        case "Not exist":
                            // set administrator
                            PreferenceUtils.setIsAdministrator(activity, false);
                            // Start FirstSettingActivity
                            activity.startActivityAndFinish(FirstSettingActivity.class);
                            break;
                        // Logs out of LINE with a fresh client, shows the progress dialog again,
                        // and restarts the LINE login intent. The new result then returns under
                        // REQUEST_CODE_LINE_LOGIN, just as one started from login() would.
                        case "Unlinked app":
                            Context applicationContext = activity.getApplicationContext();
                            String channelID = String.valueOf(activity.getResources().getInteger(R.integer.line_channel_id));
                            LineApiClientBuilder apiClientBuilder =
                                    new LineApiClientBuilder(applicationContext, channelID);
                            lineApiClient = apiClientBuilder.build();

                            lineApiClient.logout();

                            // show progress dialog
                            showProgressDialog();

                            Intent loginIntent =
                                    LineLoginApi.getLoginIntent(
                                            mOtherLoginActivity.getApplicationContext(),
                                            String.valueOf(mOtherLoginActivity.getResources()
                                                    .getInteger(R.integer.line_channel_id)));
                            mOtherLoginActivity.startActivityForResult(loginIntent,
                                    Constants.REQUEST_CODE_LINE_LOGIN);
                            break;
                        // Resetting the login type to -1 makes a later login() start nothing until
                        // a provider type is stored again, and the user is sent back to
                        // OtherLoginActivity.
                        default:
                            // set LoginType initial value
                            PreferenceUtils.setLoginType(activity, -1);
                            // Start OtherLoginActivity
                            activity.startActivityAndFinishAndClearTop(OtherLoginActivity.class);
                            break;
                    }
                } else {
                    // show Error Dialog
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Reached when the failure carries no response model. The alert is
                            // only queued on handler, while the login type reset and the return to
                            // OtherLoginActivity below run immediately.
                            activity.showAlertDialog(R.string.dialog_title_confirm,
                                    R.string.error_dialog_line_login_api_error);
                        }
                    });

                    // set LoginType initial value
                    PreferenceUtils.setLoginType(activity, -1);
                    // Start OtherLoginActivity
                    activity.startActivityAndFinishAndClearTop(OtherLoginActivity.class);
                }
            }
        });
    }

    /**
     * Given to the Facebook SDK through getLoginResultFacebookCallback. Only onSuccess acts,
     * passing the new access token to checkFacebookAccessToken.
     */
    private FacebookCallback<LoginResult> mLoginResultFacebookCallback
            = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            checkFacebookAccessToken(loginResult.getAccessToken());
        }

        @Override
        public void onCancel() {
            // No implementation.
        }

        @Override
        public void onError(FacebookException error) {
            // No implementation.
        }
    };

    /**
     * Call back when Facebook authentication is executed
     * @return Processing of Facebook login
     */
    public FacebookCallback<LoginResult> getLoginResultFacebookCallback() {
        return mLoginResultFacebookCallback;
    }

    /**
     * Facebook Login Implementation
     */
    public void loginFacebook() {
        // The login result reaches mLoginResultFacebookCallback. This method is also called again
        // when the server answers "Unlinked app" to a Facebook login.
        LoginManager.getInstance()
                .logInWithReadPermissions(
                        mOtherLoginActivity,
                        Arrays.asList(FACEBOOK_PERMISSION_NAME));
    }

    /**
     * Facebook access token Check Implementation
     */
    public void checkFacebookAccessToken(AccessToken accessToken) {
        // A null token stops the flow. Otherwise the login type and token are stored before the
        // server request, so a later failure resets only the login type and leaves the saved token
        // in place.
        if (accessToken != null) {
            // set loginType
            PreferenceUtils.setLoginType(
                    mOtherLoginActivity, OtherLoginManager.LOGIN_TYPE_FACEBOOK);

            // save Facebook access token
            String facebookAccessToken = accessToken.getToken();
            PreferenceUtils.setFacebookAccessToken(mOtherLoginActivity, facebookAccessToken);

            // Facebook Login Implementation
            loginAppWithFacebook(mOtherLoginActivity, facebookAccessToken);
        }
    }

    /**
     * Facebook login Implementation
     */
    public void loginAppWithFacebook(final BaseAppCompatActivity activity,
                                 String accessToken) {
        // show dialog when immediately after acquiring Access Token
        showProgressDialog();

        // Request HTTP
        RequestBodyModel data = new RequestBodyModel();
        // The Facebook access token goes in the id-token field.
        data.setIdToken(accessToken);
        data.setPlmn(PreferenceUtils.getPLMN(activity));
        // Outcomes are handled as in loginAppWithLine, except for the "Unlinked app" branch.
        RestUtils.postLoginFacebook(data, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String result) {
                // Start MapActivity
                PreferenceUtils.setIsMemberTutorial(activity, true);
                activity.setInfoStatusModel(result);
                activity.startActivityAndFinish(MapsActivity.class);
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable ex) {
                if (responseModel != null) {
                    String errorMsg = responseModel.getMessage();

                    switch (errorMsg) {
                        case "Not exist":
                            // set administrator
                            PreferenceUtils.setIsAdministrator(activity, false);
                            // Start FirstSettingActivity
                            activity.startActivityAndFinish(FirstSettingActivity.class);
                            break;
                        // Restarts the Facebook login. Its success re-enters
                        // checkFacebookAccessToken, which stores the new token and sends a fresh
                        // request.
                        case "Unlinked app":
                            // Facebook Login Implementation
                            loginFacebook();
                            break;
                        default:
                            // set LoginType initial value
                            PreferenceUtils.setLoginType(activity, -1);
                            // Start OtherLoginActivity
                            activity.startActivityAndFinishAndClearTop(OtherLoginActivity.class);
                            break;
                    }
                } else {
                    // show Error Dialog
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The alert is queued, while the login type reset and the return to
                            // OtherLoginActivity below run at once.
                            activity.showAlertDialog(R.string.dialog_title_confirm,
                                    R.string.error_dialog_facebook_login_api_error);
                        }
                    });

                    // set LoginType initial value
                    PreferenceUtils.setLoginType(activity, -1);
                    // Start OtherLoginActivity
                    activity.startActivityAndFinishAndClearTop(OtherLoginActivity.class);
                }
            }
        });
    }

    /**
     * Yahoo login Implementation
     */
    public static void loginYahoo(BaseAppCompatActivity activity) {
        // Yahoo Login Implementation
        YConnectManager.requestAuthorization(activity);
    }

    /**
     * Performed after authentication is executed with Yahoo
     */
    public static void checkYahooAccessToken(BaseAppCompatActivity activity, String token) {
        // Passes a null refresh token, so the stored Yahoo refresh token stays as it is.
        // YConnectManager takes this path after refreshing an expired token.
        checkYahooAccessToken(activity, token, null);
    }

    /**
     * Performed after authentication is executed with Yahoo
     */
    public static void checkYahooAccessToken(BaseAppCompatActivity activity, String idToken,
                                             String refreshToken) {
        // YConnectManager calls this from its background token task. A null id token does nothing,
        // and a null refresh token keeps the previously stored one.
        if (idToken != null) {
            // set loginType
            PreferenceUtils.setLoginType(activity, OtherLoginManager.LOGIN_TYPE_YAHOO);

            // set Yahoo idToken
            PreferenceUtils.setYahooIdToken(activity, idToken);

            // save refresh token when acquired
            if (refreshToken != null) {
                // set Yahoo refresh token
                PreferenceUtils.setYahooRefreshToken(activity, refreshToken);
            }
            Intent intent = new Intent(activity, OtherLoginActivity.class);
            intent.putExtra(YAHOO_LOGIN_RESULT, true);
            // Opens OtherLoginActivity in a fresh task, clearing the existing stack. The
            // YAHOO_LOGIN_RESULT extra set to true marks this start as a Yahoo login result. The
            // calling activity then finishes.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Yahoo login Implementation
     */
    public static void loginAppWithYahoo(final BaseAppCompatActivity activity,
                                         String accessToken) {
        // show dialog when immediately after acquiring Access Token
        showProgressDialog(activity);

        // Request HTTP
        RequestBodyModel data = new RequestBodyModel();
        // The id token is sent together with the nonce that YConnectManager.requestAuthorization
        // saved, so this call must follow that one. A later requestAuthorization replaces the
        // nonce.
        data.setIdToken(accessToken);
        data.setNonce(PreferenceUtils.getYahooNonce(activity));
        data.setPlmn(PreferenceUtils.getPLMN(activity));
        RestUtils.postLoginYahoo(data, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String result) {
                // Start MapActivity
                PreferenceUtils.setIsMemberTutorial(activity, true);
                activity.setInfoStatusModel(result);
                activity.startActivityAndFinish(MapsActivity.class);
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable ex) {
                if (responseModel != null) {
                    String errorMsg = responseModel.getMessage();

                    switch (errorMsg) {
                        case "Not exist":
                            // set administrator
                            PreferenceUtils.setIsAdministrator(activity, false);
                            // Start FirstSettingActivity
                            activity.startActivityAndFinish(FirstSettingActivity.class);
                            break;
                        // loginYahoo makes a new state and nonce and reopens Yahoo authorization,
                        // so the retry's server request sends the new nonce.
                        case "Unlinked app":
                            // Yahoo Login Implementation
                            loginYahoo(activity);
                            break;
                        default:
                            // set LoginType initial value
                            PreferenceUtils.setLoginType(activity, -1);
                            // Start OtherLoginActivity
                            activity.startActivityAndFinishAndClearTop(OtherLoginActivity.class);
                            break;
                    }
                } else {
                    // show Error Dialog
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // As in the other providers, the alert is queued, while the login type
                            // reset and the return to OtherLoginActivity happen at once.
                            activity.showAlertDialog(R.string.dialog_title_confirm,
                                    R.string.error_dialog_yahoo_login_api_error);
                        }
                    });

                    // set LoginType initial value
                    PreferenceUtils.setLoginType(activity, -1);
                    // Start OtherLoginActivity
                    activity.startActivityAndFinishAndClearTop(OtherLoginActivity.class);
                }
            }
        });
    }

}
