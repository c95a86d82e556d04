/*
 * Stand-in for Google Play services' fused location provider
 * (com.google.android.gms.location.FusedLocationProviderApi). Play services is not here, so the
 * locations are the ones Android's LocationManager reports (what a run feeds it), taken from its
 * passive provider, which sees every fix any provider delivers, plus mock locations set here.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public class FusedLocationProviderApi {

    /** The status code of a refused call. */
    private static final int ERROR = 13;

    private final List<Forwarder> mForwarders = new ArrayList<>();
    private Context mContext;
    private Location mMockLocation;
    private boolean mMockMode;

    /**
     * Updates and mocks belong to the application that asked for them: another one (in a
     * Robolectric run, each test's) starts with none.
     */
    private void useContext(Context context) {
        if (context != mContext) {
            mContext = context;
            mForwarders.clear();
            mMockLocation = null;
            mMockMode = false;
        }
    }

    /** The newest location any provider (or a mock) has reported, or null if none has. */
    public Location getLastLocation(GoogleApiClient client) {
        useContext(client.getContext());
        LocationManager locationManager = getLocationManager(client.getContext());
        Location best = mMockLocation;
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * Delivers each new location to the listener on the main thread, no more often than the
     * request's fastest interval, until the client disconnects.
     */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            LocationListener listener) {
        useContext(client.getContext());
        // A listener registered again gets only the new request.
        for (Forwarder old : new ArrayList<>(mForwarders)) {
            if (old.mListener == listener) {
                old.mLocationManager.removeUpdates(old);
                mForwarders.remove(old);
            }
        }
        Forwarder forwarder = new Forwarder(client, listener);
        mForwarders.add(forwarder);
        // Only the fastest interval is used, as the minimum time; the priority and displacement in
        // the request are ignored, unlike the real provider.
        forwarder.mLocationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER,
                request.getFastestInterval(), 0, forwarder, Looper.getMainLooper());
        return new PendingResult<>(new Status(0));
    }

    /**
     * Mock locations are taken only while mock mode is on; turning it off drops the mock location.
     */
    public PendingResult<Status> setMockMode(GoogleApiClient client, boolean isMockMode) {
        useContext(client.getContext());
        mMockMode = isMockMode;
        if (!isMockMode) {
            mMockLocation = null;
        }
        return new PendingResult<>(new Status(0));
    }

    /**
     * In mock mode, the location stands in for real ones from now on: it is the last location,
     * and listeners and geofences get it at once. Outside mock mode it is refused.
     */
    public PendingResult<Status> setMockLocation(GoogleApiClient client, Location location) {
        useContext(client.getContext());
        if (!mMockMode) {
            return new PendingResult<>(new Status(ERROR));
        }
        mMockLocation = location;
        for (Forwarder forwarder : new ArrayList<>(mForwarders)) {
            forwarder.onLocationChanged(location);
        }
        LocationServices.GeofencingApi.onLocation(location);
        return new PendingResult<>(new Status(0));
    }

    static LocationManager getLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private class Forwarder implements android.location.LocationListener {
        private final GoogleApiClient mClient;
        private final LocationListener mListener;
        private final LocationManager mLocationManager;

        Forwarder(GoogleApiClient client, LocationListener listener) {
            mClient = client;
            mListener = listener;
            mLocationManager = getLocationManager(client.getContext());
        }

        @Override
        public void onLocationChanged(Location location) {
            // Updates end with the client's connection.
            if (!mClient.isConnected()) {
                // Updates are dropped only at the next location after a disconnect, while the real
                // service drops them as the client disconnects.
                mLocationManager.removeUpdates(this);
                mForwarders.remove(this);
                return;
            }
            mListener.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
