/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookSdk (Facebook's servers are not here; see
 * stubs/com/facebook/login/LoginManager.java). The stand-in login needs no set-up, so
 * initializing does nothing.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
