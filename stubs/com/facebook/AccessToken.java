/*
 * Stand-in for the Facebook SDK's com.facebook.AccessToken (see
 * stubs/com/facebook/login/LoginManager.java).
 */
package com.facebook;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
