/*
 * Stand-in for Google Play services' com.google.android.gms.common.GoogleApiAvailability. The
 * Play services host program is not here; the stand-ins in com.google.android.gms.* do its work
 * in this process, so it is always available.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability sInstance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return sInstance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public boolean isUserResolvableError(int errorCode) {
        // Only these two count here; Play services also counts a disabled or invalid service.
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
    }

    /**
     * A dialog telling the user that Play services must be installed or updated. No store is here
     * to send them to, so it only has an OK button.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage(errorCode == ConnectionResult.SERVICE_MISSING
                        ? "Google Play services is missing." : "Google Play services must be updated.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
