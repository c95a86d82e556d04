/*
 * Stand-in for Google Play services' older com.google.android.gms.common.GooglePlayServicesUtil;
 * it hands over to the GoogleApiAvailability stand-in.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;

public class GooglePlayServicesUtil {

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, requestCode);
    }
}
