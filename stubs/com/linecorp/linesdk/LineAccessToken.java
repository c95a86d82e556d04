/*
 * Stand-in for the LINE SDK's com.linecorp.linesdk.LineAccessToken (see
 * stubs/com/linecorp/linesdk/auth/LineLoginApi.java).
 */
package com.linecorp.linesdk;

public class LineAccessToken {
    private final String accessToken;

    public LineAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
