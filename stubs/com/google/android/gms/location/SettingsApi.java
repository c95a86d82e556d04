/*
 * Stand-in for Google Play services' com.google.android.gms.location.SettingsApi. The real one
 * asks the user, through a resolution, to change device settings a request needs; here no such
 * screen exists, so it answers success and the locations come from whatever LocationManager is fed.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {

    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
            LocationSettingsRequest request) {
        return new PendingResult<>(new LocationSettingsResult(new Status(LocationSettingsStatusCodes.SUCCESS)));
    }
}
