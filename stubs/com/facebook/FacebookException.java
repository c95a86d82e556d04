/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookException (see
 * stubs/com/facebook/login/LoginManager.java).
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
