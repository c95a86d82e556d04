/*
 * Stand-in for the Facebook SDK's com.facebook.login.LoginManager (the Facebook login is not
 * rebuilt and its servers are not here). A login opens the stand-in FacebookActivity for a result;
 * the activity's onActivityResult passes that to its CallbackManager, which hands the
 * registered FacebookCallback onSuccess (with the access token made), onCancel or onError.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    /** How a login ends. */
    public enum Outcome {SUCCESS, CANCEL, ERROR}

    /** How the next login ends. A run sets it. */
    public static Outcome respondWith = Outcome.SUCCESS;

    /** The request code the login screen is opened (and its result returned) with. */
    private static final int LOGIN_REQUEST_CODE = 64206;

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    callback.onCancel();
                } else if (data.hasExtra(FacebookActivity.EXTRA_ERROR_MESSAGE)) {
                    callback.onError(new FacebookException(data.getStringExtra(FacebookActivity.EXTRA_ERROR_MESSAGE)));
                } else {
                    callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(FacebookActivity.EXTRA_ACCESS_TOKEN))));
                }
                return true;
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The stand-in grants whatever permissions are asked for.
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class), LOGIN_REQUEST_CODE);
    }
}
