/*
 * Stand-in for Google Play services' com.google.android.gms.location.LocationSettingsRequest: the
 * location requests whose settings SettingsApi.checkLocationSettings checks.
 */
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class LocationSettingsRequest {

    public static final class Builder {
        private final List<LocationRequest> mRequests = new ArrayList<>();

        /** Only shapes the resolution dialog, which the stand-in never shows. */
        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public Builder addLocationRequest(LocationRequest request) {
            mRequests.add(request);
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(mRequests);
        }
    }

    private final List<LocationRequest> mRequests;

    private LocationSettingsRequest(List<LocationRequest> requests) {
        mRequests = requests;
    }
}
