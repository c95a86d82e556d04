/*
 * Stand-in for the LINE SDK's com.linecorp.linesdk.api.LineApiClient (see
 * stubs/com/linecorp/linesdk/auth/LineLoginApi.java): logout forgets the channel's current access
 * token that the stand-in login screen keeps.
 */
package com.linecorp.linesdk.api;

import android.content.Context;

public class LineApiClient {
    private static final String PREFS_NAME = "com.linecorp.linesdk.tokens";

    private final Context context;
    private final String channelId;

    LineApiClient(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /**
     * Returns nothing; the SDK's logout returns a LineApiResponse.
     */
    public void logout() {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(channelId).apply();
    }
}
