/*
 * Stand-in for the Facebook SDK's login screen (see stubs/com/facebook/login/LoginManager.java):
 * it signs in as LoginManager.respondWith asks, with an access token it makes, and finishes
 * with the result. It must be declared in the manifest, as the SDK's own manifest does.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.login.LoginManager;

import java.util.UUID;

public class FacebookActivity extends Activity {
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.access_token";
    public static final String EXTRA_ERROR_MESSAGE = "com.facebook.error_message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switch (LoginManager.respondWith) {
            case SUCCESS:
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCESS_TOKEN,
                        UUID.randomUUID().toString().replace("-", "")));
                break;
            case ERROR:
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_ERROR_MESSAGE, "Facebook login failed"));
                break;
            default:
                setResult(RESULT_CANCELED);
                break;
        }
        finish();
    }
}
