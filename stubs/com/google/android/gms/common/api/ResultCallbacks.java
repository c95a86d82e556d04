/*
 * Stand-in for Google Play services' com.google.android.gms.common.api.ResultCallbacks: a
 * ResultCallback split by the result's status into onSuccess and onFailure.
 */
package com.google.android.gms.common.api;

public abstract class ResultCallbacks<R extends Result> implements ResultCallback<R> {

    public abstract void onSuccess(R result);

    public abstract void onFailure(Status status);

    @Override
    public final void onResult(R result) {
        Status status = result.getStatus();
        if (status.isSuccess()) {
            onSuccess(result);
        } else {
            onFailure(status);
        }
    }
}
