/*
 * Stand-in for Google Play services' com.google.android.gms.location.LocationServices: the entry
 * points of the fused location, geofencing and settings services, which the stand-ins beside it
 * run in this process from Android's LocationManager (Play services, a host program, is not here).
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static final GeofencingApi GeofencingApi = new GeofencingApi();

    public static final SettingsApi SettingsApi = new SettingsApi();
}
