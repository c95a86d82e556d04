/*
 * Stand-in for the LINE SDK's login screen (see LineLoginApi.java): it signs in as
 * LineLoginApi.respondWith asks, keeps the access token it makes as the channel's current one
 * (which LineApiClient.logout forgets), and finishes with the result.
 */
package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.LineApiResponseCode;

import java.util.UUID;

public class LineAuthenticationActivity extends Activity {
    static final String PREFS_NAME = "com.linecorp.linesdk.tokens";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LineApiResponseCode responseCode = LineLoginApi.respondWith;
        Intent result = new Intent().putExtra(LineLoginApi.EXTRA_RESPONSE_CODE, responseCode.name());
        if (responseCode == LineApiResponseCode.SUCCESS) {
            String accessToken = UUID.randomUUID().toString().replace("-", "");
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
