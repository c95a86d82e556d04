/*
 * Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage: a push message as handed
 * to FirebaseMessagingService, read from the extras of the intent that delivers it: "from" is the
 * sender (or "/topics/<name>"), and every other string extra is a key of the data payload.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Bundle mBundle;

    public RemoteMessage(Bundle bundle) {
        mBundle = bundle;
    }

    public String getFrom() {
        return mBundle.getString("from");
    }

    /**
     * Drops only "from"; Firebase also drops its reserved google. and gcm. keys.
     */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : mBundle.keySet()) {
            Object value = mBundle.get(key);
            if (!"from".equals(key) && value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
