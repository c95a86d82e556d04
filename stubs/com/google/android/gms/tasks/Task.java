/*
 * Stand-in for Google Play services' com.google.android.gms.tasks.Task: the result of an
 * asynchronous call of the Firebase stand-ins. Those finish their work before handing the task
 * back, so it is always complete; listeners get its result on the main thread, after they are added.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

    private final TResult mResult;

    public Task(TResult result) {
        mResult = result;
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(mResult);
            }
        });
        return this;
    }
}
