/*
 * Moves the fused location to a chosen point so that geofences can be tested. moveToMockPosition
 * connects a GoogleApiClient, turns on mock mode and pushes one synthetic Location built by
 * createMockLocation. That location is tagged with the network provider and carries the current
 * wall-clock time, an elapsed-realtime stamp and an accuracy of 1 m.
 */
package jp.norvemex.mb.mimamorimap.manager.geofence;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import java.lang.reflect.Method;

/**
 * ジオフェンスモックテスト用
 *
 */
public class GeoFenceMockTestManager {

    protected Context mContext;

    public GeoFenceMockTestManager(Context context) {
        mContext = context;
    }

    public void moveToMockPosition(final LatLng latLng) {
        new GeoFenceGoogleApiClientManager(mContext, new GeoFenceGoogleApiClientManager.GoogleApiConnectedCallback() {
            @Override
            public void onConnected(GoogleApiClient googleApiClient) {
                // Mock mode is switched on before the location is set; nothing in this class
                // switches it off again.
                LocationServices.FusedLocationApi.setMockMode(googleApiClient, true);
                Location location = createMockLocation(LocationManager.NETWORK_PROVIDER, latLng.latitude, latLng.longitude);
                LocationServices.FusedLocationApi.setMockLocation(googleApiClient, location);
            }
        });
    }

    private Location createMockLocation(String providerName, double latitude, double longitude) {
        Location location = new Location(providerName);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(1);
        location.setTime(System.currentTimeMillis());
        // setElapsedRealtimeNanos exists only from API 17, hence the version check.
        if (Build.VERSION.SDK_INT >= 17) {
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        }
        try {
            // makeComplete is looked up by reflection because it is not part of the public SDK;
            // any exception is swallowed and the location is returned as set above.
            Method makeComplete = Location.class.getMethod("makeComplete");
            if (makeComplete != null) {
                makeComplete.invoke(location);
            }
        } catch (Exception e) {
            // NOP
        }
        return location;
    }
}
