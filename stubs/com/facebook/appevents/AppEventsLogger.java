/*
 * Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsLogger (see
 * stubs/com/facebook/login/LoginManager.java). The app-activation event it reports has no
 * analytics server to go to here, so it is dropped.
 */
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    public static void activateApp(Application application) {
    }
}
