/*
 * Stand-in for Google Play services' com.google.android.gms.common.api.PendingResult: the result
 * of a call to the Play services stand-ins, handed to its callback on the main thread, after the
 * call has returned, as the real service answers.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {

    private final R mResult;

    public PendingResult(R result) {
        mResult = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(mResult);
            }
        });
    }
}
