/*
 * Stand-in for the LINE SDK's com.linecorp.linesdk.auth.LineLoginApi (the LINE SDK is not served
 * by Maven Central, and LINE's servers are not here). The login intent opens
 * LineAuthenticationActivity, which signs in at once with an access token it makes (or answers as
 * respondWith asks) and returns the result to the caller's onActivityResult.
 * LineAuthenticationActivity must be declared in the manifest, as the SDK's own manifest does.
 */
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;

public class LineLoginApi {
    /** How the next login ends: SUCCESS, CANCEL (the user backs out) or INTERNAL_ERROR. A run sets it. */
    public static LineApiResponseCode respondWith = LineApiResponseCode.SUCCESS;

    static final String EXTRA_CHANNEL_ID = "com.linecorp.linesdk.channel_id";
    static final String EXTRA_RESPONSE_CODE = "com.linecorp.linesdk.response_code";
    static final String EXTRA_ACCESS_TOKEN = "com.linecorp.linesdk.access_token";
    static final String EXTRA_ERROR_MESSAGE = "com.linecorp.linesdk.error_message";

    public static Intent getLoginIntent(Context context, String channelId) {
        return new Intent(context, LineAuthenticationActivity.class).putExtra(EXTRA_CHANNEL_ID, channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null || intent.getStringExtra(EXTRA_RESPONSE_CODE) == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null,
                    new LineApiError("Callback intent is null"));
        }
        LineApiResponseCode responseCode = LineApiResponseCode.valueOf(intent.getStringExtra(EXTRA_RESPONSE_CODE));
        if (responseCode == LineApiResponseCode.SUCCESS) {
            return new LineLoginResult(responseCode,
                    new LineCredential(new LineAccessToken(intent.getStringExtra(EXTRA_ACCESS_TOKEN))),
                    new LineApiError(null));
        }
        return new LineLoginResult(responseCode, null, new LineApiError(intent.getStringExtra(EXTRA_ERROR_MESSAGE)));
    }
}
