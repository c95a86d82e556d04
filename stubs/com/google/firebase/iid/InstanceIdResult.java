/*
 * Stand-in for Firebase's com.google.firebase.iid.InstanceIdResult: the push token of this app on
 * this device.
 */
package com.google.firebase.iid;

public final class InstanceIdResult {

    private final String mToken;

    InstanceIdResult(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
