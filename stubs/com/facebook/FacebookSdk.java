/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookSdk (Facebook's servers are not here; see
 * stubs/com/facebook/login/LoginManager.java).
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }
}
