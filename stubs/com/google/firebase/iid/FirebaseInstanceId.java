/*
 * Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId. The push service that hands
 * out tokens is not here, so the token is made on the device the first time it is asked for and
 * kept in SharedPreferences, as the real one keeps it, until the app's data is cleared. A new
 * token goes to the app's FirebaseMessagingService (onNewToken), as the real service sends it.
 */
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static final String PREFS_NAME = "com.google.firebase.iid.FirebaseInstanceId";
    private static final String KEY_TOKEN = "token";

    private final Context mContext;
    private final SharedPreferences mPreferences;

    private FirebaseInstanceId(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Works for the process's application, which Firebase learns from a content provider it adds
     * to the manifest; the stand-in asks the process. Its state is all in SharedPreferences, so
     * each call may give a new object.
     */
    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(ActivityThread.currentApplication());
    }

    public Task<InstanceIdResult> getInstanceId() {
        String token;
        synchronized (FirebaseInstanceId.class) {
            token = mPreferences.getString(KEY_TOKEN, null);
            if (token != null) {
                return new Task<>(new InstanceIdResult(token));
            }
            token = random(8) + ":" + random(105);
            mPreferences.edit().putString(KEY_TOKEN, token).commit();
        }
        Intent messagingEvent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .setPackage(mContext.getPackageName());
        ResolveInfo service = mContext.getPackageManager().resolveService(messagingEvent, 0);
        if (service != null) {
            mContext.startService(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                    .setClassName(service.serviceInfo.packageName, service.serviceInfo.name)
                    .putExtra("token", token));
        }
        return new Task<>(new InstanceIdResult(token));
    }

    private static String random(int bytes) {
        byte[] value = new byte[bytes];
        new SecureRandom().nextBytes(value);
        return Base64.encodeToString(value, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
