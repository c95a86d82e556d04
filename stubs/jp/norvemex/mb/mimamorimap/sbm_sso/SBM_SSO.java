/*
 * Stand-in for the carrier SSO client jp.norvemex.mb.mimamorimap.sbm_sso.SBM_SSO (the OpenID
 * Connect client library is not in the first commit, and the carrier's servers are not here; the
 * OIDC* constants beside it are the first commit's). It plays the carrier's authorization and
 * token endpoints: requestAuthorization redirects at once to the given activity with the redirect
 * URI (sb-location-navi-plus://?auth=ok) plus an authorization code it made and the state, or
 * with an error; parseAuthorizationResponse throws that error, or swaps the code for tokens and
 * sends the local broadcast ACTION_TOKEN_RESULT (with EXTRA_ERROR_CODE/EXTRA_ERROR_DESCRIPTION
 * when the token request fails). Tokens are kept in the app's preferences until resetAllTokens.
 * A run sets authorizationError, tokenError or premiumSubscriber to get a refusal.
 */
package jp.norvemex.mb.mimamorimap.sbm_sso;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

public class SBM_SSO {
    private static final String ACTION_TOKEN_RESULT = "jp.norvemex.mb.sbm_sso.ACTION_TOKEN_RESULT";
    private static final String EXTRA_ERROR_CODE = "jp.norvemex.mb.sbm_sso.EXTRA_ERROR_CODE";
    private static final String EXTRA_ERROR_DESCRIPTION = "jp.norvemex.mb.sbm_sso.EXTRA_ERROR_DESCRIPTION";

    /** Null when the user is authorized; else the error code the redirect carries. */
    public static String authorizationError;
    /** Null when tokens are issued; else the error code the token result carries. */
    public static String tokenError;
    /**
     * Whether the subscriber has the paid service; if not, a request for the est4 scope is
     * refused with sbid_invalid_user.
     */
    public static boolean premiumSubscriber = true;

    private static final String PREFS_NAME = "sbm_sso";
    private static final String KEY_SUBSCRIBER = "subscriber";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_AT = "expires_at";
    private static final String KEY_ID_TOKEN = "id_token";
    private static final String KEY_SUB = "sub";
    private static final long ACCESS_TOKEN_LIFETIME_MILLIS = 60 * 60 * 1000L;

    private static SBM_SSO instance;

    private Context context;
    private String clientId;
    private String redirectUri;
    private String state;
    private String nonce;
    private String issuedCode;

    public static synchronized SBM_SSO getInstance() {
        if (instance == null) {
            instance = new SBM_SSO();
        }
        return instance;
    }

    public synchronized void init(Context context, String clientId, String clientSecret, String redirectUri) {
        this.context = context.getApplicationContext();
        this.clientId = clientId;
        this.redirectUri = redirectUri;
    }

    /**
     * The stand-in talks to no host, so the choice of debug or product host changes nothing.
     */
    public void setDebugFlg(boolean debug) {
    }

    /**
     * The client reads the SIM to know the subscriber. Returns PERMISSION_DENIED (-1) until the
     * phone-state permission is granted.
     */
    public int checkPermissions() {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
    }

    public void requestPermissions(Activity activity, int requestCode) {
        activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, requestCode);
    }

    public synchronized void requestAuthorization(String packageName, String activityName, Activity activity,
                                                  String[] prompt, String[] extraScopes) {
        state = newToken();
        nonce = newToken();
        Uri.Builder response = Uri.parse(redirectUri).buildUpon();
        String error = authorizationError;
        if (error == null && !premiumSubscriber && Arrays.asList(extraScopes).contains("est4")) {
            error = "sbid_invalid_user";
        }
        if (error == null) {
            issuedCode = newToken();
            response.appendQueryParameter("code", issuedCode);
        } else {
            issuedCode = null;
            response.appendQueryParameter("error", error)
                    .appendQueryParameter("error_description", "Authorization was not granted");
        }
        response.appendQueryParameter("state", state);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, response.build()).setClassName(packageName, activityName));
    }

    public synchronized String getNonce() {
        return nonce;
    }

    /**
     * Throws the error an authorization response carries; otherwise requests the tokens, whose
     * result comes as the ACTION_TOKEN_RESULT broadcast.
     */
    public synchronized void parseAuthorizationResponse(Uri uri, String redirectUriPrefix) throws SBM_SSO_Exception {
        if (uri == null || !uri.toString().startsWith(redirectUriPrefix)) {
            throw new SBM_SSO_Exception("invalid_request", "Invalid redirect uri: " + uri);
        }
        if (uri.getQueryParameter("error") != null) {
            throw new SBM_SSO_Exception(uri.getQueryParameter("error"), uri.getQueryParameter("error_description"));
        }
        if (state == null || !state.equals(uri.getQueryParameter("state"))) {
            throw new SBM_SSO_Exception("invalid_state", "State does not match");
        }
        Intent result = new Intent(ACTION_TOKEN_RESULT);
        String code = uri.getQueryParameter("code");
        if (tokenError != null) {
            result.putExtra(EXTRA_ERROR_CODE, tokenError).putExtra(EXTRA_ERROR_DESCRIPTION, "Token request refused");
        } else if (code == null || !code.equals(issuedCode)) {
            result.putExtra(EXTRA_ERROR_CODE, "invalid_grant").putExtra(EXTRA_ERROR_DESCRIPTION, "Invalid authorization code");
        } else {
            issuedCode = null;
            SharedPreferences prefs = prefs();
            String subscriber = prefs.getString(KEY_SUBSCRIBER, null);
            if (subscriber == null) {
                subscriber = newToken();
            }
            prefs.edit()
                    .putString(KEY_SUBSCRIBER, subscriber)
                    .putString(KEY_SUB, subscriber)
                    .putString(KEY_ACCESS_TOKEN, newToken())
                    .putLong(KEY_EXPIRES_AT, System.currentTimeMillis() + ACCESS_TOKEN_LIFETIME_MILLIS)
                    .putString(KEY_ID_TOKEN, newIdToken(subscriber))
                    .apply();
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(result);
    }

    public synchronized String getIdToken() {
        return prefs().getString(KEY_ID_TOKEN, null);
    }

    public synchronized String getEndUserIdentifier() {
        return prefs().getString(KEY_SUB, null);
    }

    public synchronized boolean isAccessTokenValid() {
        return prefs().getString(KEY_ACCESS_TOKEN, null) != null
                && prefs().getLong(KEY_EXPIRES_AT, 0) > System.currentTimeMillis();
    }

    public synchronized void resetAllTokens() {
        prefs().edit().remove(KEY_ACCESS_TOKEN).remove(KEY_EXPIRES_AT).remove(KEY_ID_TOKEN).remove(KEY_SUB).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private String newIdToken(String subscriber) {
        try {
            long now = System.currentTimeMillis() / 1000;
            JSONObject claims = new JSONObject()
                    .put("sub", subscriber)
                    .put("aud", clientId)
                    .put("nonce", nonce)
                    .put("iat", now)
                    .put("exp", now + 600);
            Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
            return encoder.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
