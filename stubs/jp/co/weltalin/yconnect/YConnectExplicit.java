/*
 * Stand-in for YConnect's jp.co.weltalin.yconnect.YConnectExplicit, the Yahoo! JAPAN login client
 * (YConnect is not served by Maven Central and Yahoo's servers are not here). It plays both the
 * browser and the authorization server: requestAuthorization redirects at once to the redirect
 * URI (the app's YConnectExplicitActivity) with an authorization code it made and the state, or
 * with the error authorizationError names; requestToken swaps that code for an ID token (an
 * unsigned JWT carrying the client id and nonce) and a refresh token, or fails as tokenError asks.
 */
package jp.co.weltalin.yconnect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import jp.co.weltalin.yconnect.core.api.ApiClientException;
import jp.co.weltalin.yconnect.core.oauth2.AuthorizationException;
import jp.co.weltalin.yconnect.core.oauth2.TokenException;
import jp.co.weltalin.yconnect.core.oidc.CheckIdException;

public class YConnectExplicit {
    /**
     * Null when the user consents; else the OAuth error the redirect carries ("access_denied" is
     * a cancel). A run sets it.
     */
    public static String authorizationError;
    /**
     * Null when tokens are issued; "invalid_token" fails with ApiClientException, any other error
     * with TokenException. A run sets it.
     */
    public static String tokenError;

    /** The Yahoo user signing in; the same one for the whole run. */
    private static final String SUBJECT = UUID.randomUUID().toString();

    private static YConnectExplicit instance;

    private final Set<String> issuedRefreshTokens = new HashSet<>();
    private String clientId;
    private String redirectUri;
    private String state;
    private String nonce;
    private String issuedCode;
    private String authorizationCode;
    private String idToken;
    private String refreshToken;

    public static synchronized YConnectExplicit getInstance() {
        if (instance == null) {
            instance = new YConnectExplicit();
        }
        return instance;
    }

    public synchronized void init(String clientId, String redirectUri, String state, String display,
                                  String[] prompt, String[] scope, String nonce) {
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.state = state;
        this.nonce = nonce;
    }

    public synchronized void requestAuthorization(Activity activity) {
        Uri.Builder response = Uri.parse(redirectUri).buildUpon();
        if (authorizationError == null) {
            issuedCode = newToken();
            response.appendQueryParameter("code", issuedCode);
        } else {
            issuedCode = null;
            response.appendQueryParameter("error", authorizationError)
                    .appendQueryParameter("error_description", "Authorization was not granted");
        }
        response.appendQueryParameter("state", state);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, response.build()).setPackage(activity.getPackageName()));
    }

    public synchronized void parseAuthorizationResponse(Uri uri, String redirectUri, String state)
            throws AuthorizationException {
        if (uri == null || !uri.toString().startsWith(redirectUri)) {
            throw new AuthorizationException("invalid_request", "Invalid redirect uri: " + uri);
        }
        if (uri.getQueryParameter("error") != null) {
            throw new AuthorizationException(uri.getQueryParameter("error"), uri.getQueryParameter("error_description"));
        }
        if (state == null || !state.equals(uri.getQueryParameter("state"))) {
            throw new AuthorizationException("invalid_state", "State does not match");
        }
        if (uri.getQueryParameter("code") == null) {
            throw new AuthorizationException("invalid_request", "No authorization code");
        }
        authorizationCode = uri.getQueryParameter("code");
    }

    public synchronized String getAuthorizationCode() {
        return authorizationCode;
    }

    /**
     * A code is good once, for the client id and redirect URI it was issued to.
     */
    public synchronized void requestToken(String code, String redirectUri, String clientId)
            throws ApiClientException, TokenException, CheckIdException {
        if ("invalid_token".equals(tokenError)) {
            throw new ApiClientException(tokenError, "The access token is invalid");
        }
        if (tokenError != null) {
            throw new TokenException(tokenError, "Token request refused");
        }
        if (code == null || !code.equals(issuedCode) || !redirectUri.equals(this.redirectUri)
                || !clientId.equals(this.clientId)) {
            throw new TokenException("invalid_grant", "Invalid authorization code");
        }
        issuedCode = null;
        idToken = newIdToken(clientId);
        refreshToken = newToken();
        issuedRefreshTokens.add(refreshToken);
    }

    public synchronized void refreshToken(String refreshToken, String clientId) throws TokenException {
        if (!issuedRefreshTokens.contains(refreshToken) || !clientId.equals(this.clientId)) {
            throw new TokenException("invalid_grant", "Invalid refresh token");
        }
        idToken = newIdToken(clientId);
    }

    public synchronized String getIdToken() {
        return idToken;
    }

    public synchronized String getRefreshToken() {
        return refreshToken;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private String newIdToken(String clientId) {
        try {
            long now = System.currentTimeMillis() / 1000;
            JSONObject claims = new JSONObject()
                    .put("sub", SUBJECT)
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
