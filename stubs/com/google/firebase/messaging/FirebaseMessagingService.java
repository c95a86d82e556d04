/*
 * Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService. The push service
 * that would deliver messages is not here: a run delivers one by starting the app's subclass with
 * an intent of action com.google.firebase.MESSAGING_EVENT whose extras are the message (see
 * RemoteMessage), or a new token with action com.google.firebase.messaging.NEW_TOKEN and extra
 * "token". Each is handed to the subclass at once, on the thread that starts the service.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    /**
     * Runs on the main thread, unlike Firebase, which calls these hooks on a background thread.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        } else if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
