/*
 * Stand-in for the LINE SDK's login screen (see LineLoginApi.java): it signs in as
 * LineLoginApi.respondWith asks, keeps the new access token it makes as the channel's current one
 * (which LineApiClient.logout forgets), and finishes with the result. The user is the same on the
 * device each time (an id kept in the stand-in's own preferences); the token is an unsigned JWT
 * whose "sub" claim names that user, which the stand-in server reads.
 */
package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.linecorp.linesdk.LineApiResponseCode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

public class LineAuthenticationActivity extends Activity {
    static final String PREFS_NAME = "com.linecorp.linesdk.tokens";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LineApiResponseCode responseCode = LineLoginApi.respondWith;
        Intent result = new Intent().putExtra(LineLoginApi.EXTRA_RESPONSE_CODE, responseCode.name());
        if (responseCode == LineApiResponseCode.SUCCESS) {
            SharedPreferences user = getSharedPreferences("com.linecorp.linesdk.user", MODE_PRIVATE);
            String sub = user.getString("id", UUID.randomUUID().toString());
            user.edit().putString("id", sub).apply();
            Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
            String claims = "{\"sub\":\"" + sub + "\",\"jti\":\"" + UUID.randomUUID() + "\"}";
            String accessToken = encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + encoder.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".";
            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
                    .putString(getIntent().getStringExtra(LineLoginApi.EXTRA_CHANNEL_ID), accessToken).apply();
            result.putExtra(LineLoginApi.EXTRA_ACCESS_TOKEN, accessToken);
            setResult(RESULT_OK, result);
        } else {
            if (responseCode != LineApiResponseCode.CANCEL) {
                result.putExtra(LineLoginApi.EXTRA_ERROR_MESSAGE, "LINE login failed");
            }
            setResult(RESULT_CANCELED, result);
        }
        finish();
    }
}
