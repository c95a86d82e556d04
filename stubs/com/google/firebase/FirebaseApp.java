/*
 * Stand-in for Firebase's com.google.firebase.FirebaseApp: holds the application context for the
 * Firebase stand-ins. FirebaseInitProvider (declared in the manifest, as Firebase's own is) sets
 * it when the process starts.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp sInstance;

    private final Context mApplicationContext;

    private FirebaseApp(Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    /** Called once as the process (in a Robolectric run, each test's application) starts. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        sInstance = new FirebaseApp(context.getApplicationContext());
        return sInstance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return sInstance;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }
}
