/*
 * Stand-in for the Facebook SDK's login screen (see stubs/com/facebook/login/LoginManager.java):
 * it signs in as LoginManager.respondWith asks, with a new access token it makes, and finishes
 * with the result. The user is the same on the device each time (an id kept in the stand-in's own
 * preferences); the token is an unsigned JWT whose "sub" claim names that user, which the stand-in
 * server reads. It must be declared in the manifest, as the SDK's own manifest does.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.login.LoginManager;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

public class FacebookActivity extends Activity {
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.access_token";
    public static final String EXTRA_ERROR_MESSAGE = "com.facebook.error_message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switch (LoginManager.respondWith) {
            case SUCCESS:
                SharedPreferences prefs = getSharedPreferences("com.facebook.user", MODE_PRIVATE);
                String user = prefs.getString("id", UUID.randomUUID().toString());
                prefs.edit().putString("id", user).apply();
                Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
                String claims = "{\"sub\":\"" + user + "\",\"jti\":\"" + UUID.randomUUID() + "\"}";
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCESS_TOKEN,
                        encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                                + encoder.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + "."));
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
