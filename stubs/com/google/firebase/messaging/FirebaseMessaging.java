/*
 * Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging. No push service is
 * here to hold subscriptions, so the topics this device subscribes to are kept on the device, in
 * SharedPreferences.
 */
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final String PREFS_NAME = "com.google.firebase.messaging.FirebaseMessaging";
    private static final String KEY_TOPICS = "topics";

    private final SharedPreferences mPreferences;

    private FirebaseMessaging(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Works for the process's application, which Firebase learns from a content provider it adds
     * to the manifest; the stand-in asks the process. Its state is all in SharedPreferences, so
     * each call may give a new object.
     */
    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(ActivityThread.currentApplication());
    }

    /**
     * Any topic string is kept here; Firebase rejects names not matching [a-zA-Z0-9-_.~%]{1,900}.
     */
    public Task<Void> subscribeToTopic(String topic) {
        synchronized (FirebaseMessaging.class) {
            Set<String> topics = new HashSet<>(mPreferences.getStringSet(KEY_TOPICS, new HashSet<String>()));
            topics.add(topic);
            mPreferences.edit().putStringSet(KEY_TOPICS, topics).commit();
        }
        return new Task<>(null);
    }
}
