package jp.norvemex.mb.mimamorimap.manager;

import android.content.Intent;

import java.security.SecureRandom;

import jp.co.weltalin.yconnect.YConnectExplicit;
import jp.co.weltalin.yconnect.core.api.ApiClientException;
import jp.co.weltalin.yconnect.core.oauth2.AuthorizationException;
import jp.co.weltalin.yconnect.core.oauth2.TokenException;
import jp.co.weltalin.yconnect.core.oidc.CheckIdException;
import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.BaseAppCompatActivity;
import jp.norvemex.mb.mimamorimap.network.AsyncTaskClient;
import jp.norvemex.mb.mimamorimap.utils.DebugUtils;
import jp.norvemex.mb.mimamorimap.utils.PrefUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * Manager class for Yahoo! Login.
 */
public class YConnectManager {
    // constants. ------------------------------------------------
    private static final String TAG = "YConnectManager";
    // format of custom uri scheme.
    public static String CUSTOM_URI_SCHEME_FORMAT = "%s://%s";
    /**
     * Preference key for the state saved in requestAuthorization and read back in onReceive.
     */
    public static final String PREFS_KEY_YAHOO_STATE = "PREFS_KEY_YAHOO_STATE";

    // for Yahoo! Login.
    private static AsyncTaskClient client;

    /**
     * Every call stores a new state for onReceive to check and a new nonce for the server login
     * request. Any earlier values are replaced.
     */
    public static void requestAuthorization(final BaseAppCompatActivity activity) {

        // Get Instance.
        YConnectExplicit yconnect = YConnectExplicit.getInstance();

        // Request Authorization Code.
        DebugUtils.logDebug(TAG, "Request authorization.");

        // Generate unique value.
        String state = RandomStringUtils.random(16, 0, 0, true, true, null, new SecureRandom());
        // Both values are drawn from SecureRandom using letters and digits only. The state is 16
        // characters and the nonce is 20.
        String nonce = RandomStringUtils.random(20, 0, 0, true, true, null, new SecureRandom());

        String prompt = "consent";
        String[] array_prompt = {prompt};

        String bail = "openid";
        String[] array_bail = {bail};

        // Save state
        PrefUtils.putString(activity, PREFS_KEY_YAHOO_STATE, state);

        // loginAppWithYahoo sends this stored nonce to the server.
        PreferenceUtils.setYahooNonce(activity, nonce);

        // Initialize communication parameter.
        yconnect.init(
                activity.getString(R.string.yconnect_app_id),
                String.format(CUSTOM_URI_SCHEME_FORMAT,
                        activity.getString(R.string.yconnect_scheme),
                        activity.getString(R.string.yconnect_host)),
                state,
                "touch",
                array_prompt,
                array_bail,
                nonce
        );

        // Request authorization.
        yconnect.requestAuthorization(activity);

        // Clears the guard in onReceive so this new authorization's callback can start its own
        // token request.
        client = null;
    }

    /**
     * Acquire Access Token with request of OpenID Connect.
     * @param activity  リクエストを送信するActivity
     */
    public static void onReceive(final BaseAppCompatActivity activity) {
        // Only one token request runs per authorization. A repeated callback delivery returns here
        // without finishing the activity.
        if (client != null) {
            return;
        }
        // Get uri data.
        final Intent intent = activity.getIntent();

        // Get Instance.
        final YConnectExplicit yconnect = YConnectExplicit.getInstance();
        final String clientId = activity.getString(R.string.yconnect_app_id);
        final String customUriScheme = String.format(CUSTOM_URI_SCHEME_FORMAT,
                activity.getString(R.string.yconnect_scheme),
                activity.getString(R.string.yconnect_host));

        try {
            // Get callback uri and parse it.
            DebugUtils.logDebug(TAG, "Get callback uri and parse it.");

            // Get saved state
            String savedState = PrefUtils.getString(activity, PREFS_KEY_YAHOO_STATE, null);

            // The response is parsed against the saved state. A failure lands in the catch blocks
            // below, which finish the activity.
            yconnect.parseAuthorizationResponse(intent.getData(),
                    customUriScheme, savedState);

            // Get Authorization Code.
            final String authorization_code = yconnect.getAuthorizationCode();

            // The token exchange runs in doInBackground, off the main thread, so the
            // checkYahooAccessToken calls inside it also run there.
            client = new AsyncTaskClient(new AsyncTaskClient.AsyncTaskCallback() {
                @Override
                public void preExecute() {

                }

                @Override
                public String doInBackground(String... params) {
                    // Request ID Token.
                    YConnectExplicit yconnect = YConnectExplicit.getInstance();

                    try {
                        yconnect.requestToken(authorization_code, customUriScheme, clientId);
                        String idToken = yconnect.getIdToken();
                        String refreshToken = yconnect.getRefreshToken();

                        OtherLoginManager.checkYahooAccessToken(activity, idToken, refreshToken);
                    } catch (ApiClientException e) {
                        // On an invalid token, the stored refresh token is used to get a new id
                        // token. That path saves no new refresh token.
                        if (e.isInvalidToken()) {
                            DebugUtils.logDebug(TAG, "Refresh Access Token.");
                            try {
                                yconnect.refreshToken(
                                        PreferenceUtils.getYahooRefreshToken(activity), clientId);

                                String idToken = yconnect.getIdToken();

                                OtherLoginManager.checkYahooAccessToken(activity, idToken);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        DebugUtils.logError(TAG, e.getMessage(), e);
                    } catch (TokenException e) {
                        DebugUtils.logError(TAG, e.getMessage(), e);
                    } catch (CheckIdException e) {
                        DebugUtils.logError(TAG, e.getMessage(), e);
                    } catch (Exception e) {
                        DebugUtils.logError(TAG, e.getMessage(), e);
                    } finally {
                        // The activity is finished on every outcome, even after
                        // checkYahooAccessToken has already finished it.
                        activity.finish();
                    }

                    return null;
                }

                @Override
                public void postExecute(String s) {

                }

                @Override
                public void progressUpdate(int i) {

                }

                @Override
                public void cancel() {
                    activity.finish();
                }
            });

            // The string reaches doInBackground as params, which it does not read.
            client.execute("Request Access Token.");

        } catch (AuthorizationException e) {
            // No client is created on this path, so a later onReceive call is not blocked by the
            // guard.
            DebugUtils.logError(TAG, e.getMessage(), e);
            activity.finish();
        } catch (Exception e) {
            DebugUtils.logError(TAG, e.getMessage(), e);
            activity.finish();
        }
    }
}
