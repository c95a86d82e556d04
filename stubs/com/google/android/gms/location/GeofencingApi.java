/*
 * Stand-in for Google Play services' geofencing service (com.google.android.gms.location
 * .GeofencingApi). Play services is not here, so this keeps the added geofences in the process,
 * computes their transitions from the locations Android's LocationManager reports (its passive
 * provider, fed by a run) and from mock locations, and sends each transition through the
 * geofence's PendingIntent, filled in with the event that GeofencingEvent.fromIntent reads.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingApi {

    /** A geofence as watched: its registration and what the locations so far say about it. */
    private static class Watched {
        Geofence geofence;
        PendingIntent pendingIntent;
        int initialTrigger;
        long expiresAt;
        /** Null until the first location after adding. */
        Boolean inside;
        Location lastLocation;
        Runnable dwellCheck;
    }

    private final Map<String, Watched> mWatched = new LinkedHashMap<>();
    private Handler mHandler;
    private Context mContext;
    private final android.location.LocationListener mLocationListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onLocation(location);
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
    };

    /** A geofence added again under the same request id replaces the earlier one. */
    public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request,
            PendingIntent pendingIntent) {
        if (client.getContext() != mContext) {
            // Geofences belong to the application that added them: another one (in a Robolectric
            // run, each test's) starts with none, watching its own LocationManager.
            mWatched.clear();
            mContext = client.getContext();
            mHandler = new Handler(Looper.getMainLooper());
            FusedLocationProviderApi.getLocationManager(mContext).requestLocationUpdates(
                    LocationManager.PASSIVE_PROVIDER, 0, 0, mLocationListener, Looper.getMainLooper());
        }
        for (Geofence geofence : request.mGeofences) {
            Watched watched = new Watched();
            watched.geofence = geofence;
            watched.pendingIntent = pendingIntent;
            watched.initialTrigger = request.mInitialTrigger;
            watched.expiresAt = geofence.mExpirationDuration == Geofence.NEVER_EXPIRE
                    ? Long.MAX_VALUE : SystemClock.elapsedRealtime() + geofence.mExpirationDuration;
            remove(geofence.mRequestId);
            mWatched.put(geofence.mRequestId, watched);
        }
        // The service starts from where the device is now, if it knows that.
        Location location = LocationServices.FusedLocationApi.getLastLocation(client);
        if (location != null) {
            onLocation(location);
        }
        // Play services allows an app at most 100 geofences and needs fine location permission,
        // failing otherwise; this stub checks neither and always answers status 0.
        return new PendingResult<>(new Status(0));
    }

    public PendingResult<Status> removeGeofences(GoogleApiClient client, List<String> requestIds) {
        for (String requestId : requestIds) {
            remove(requestId);
        }
        return new PendingResult<>(new Status(0));
    }

    /** Removes every geofence added with this PendingIntent (or an equal one). */
    public PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent pendingIntent) {
        for (Watched watched : new ArrayList<>(mWatched.values())) {
            if (watched.pendingIntent.equals(pendingIntent)) {
                remove(watched.geofence.mRequestId);
            }
        }
        return new PendingResult<>(new Status(0));
    }

    private void remove(String requestId) {
        Watched watched = mWatched.remove(requestId);
        if (watched != null && watched.dwellCheck != null) {
            mHandler.removeCallbacks(watched.dwellCheck);
        }
    }

    /**
     * Works out each geofence's transition for a new location. The first location after adding
     * fires ENTER/EXIT only if the request's initial trigger asks for it, and starts the loitering
     * time towards DWELL only with INITIAL_TRIGGER_DWELL.
     */
    void onLocation(Location location) {
        long now = SystemClock.elapsedRealtime();
        for (final Watched watched : new ArrayList<>(mWatched.values())) {
            if (now > watched.expiresAt) {
                remove(watched.geofence.mRequestId);
                continue;
            }
            Geofence geofence = watched.geofence;
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    geofence.mLatitude, geofence.mLongitude, distance);
            boolean inside = distance[0] <= geofence.mRadius;
            boolean initial = watched.inside == null;
            watched.lastLocation = location;
            if (inside && !Boolean.TRUE.equals(watched.inside)) {
                if (!initial || (watched.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0) {
                    send(watched, Geofence.GEOFENCE_TRANSITION_ENTER, location);
                }
                if (!initial || (watched.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_DWELL) != 0) {
                    watched.dwellCheck = new Runnable() {
                        @Override
                        public void run() {
                            watched.dwellCheck = null;
                            send(watched, Geofence.GEOFENCE_TRANSITION_DWELL, watched.lastLocation);
                        }
                    };
                    mHandler.postDelayed(watched.dwellCheck, geofence.mLoiteringDelay);
                }
            } else if (!inside && !Boolean.FALSE.equals(watched.inside)) {
                if (watched.dwellCheck != null) {
                    mHandler.removeCallbacks(watched.dwellCheck);
                    watched.dwellCheck = null;
                }
                if (!initial || (watched.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_EXIT) != 0) {
                    send(watched, Geofence.GEOFENCE_TRANSITION_EXIT, location);
                }
            }
            watched.inside = inside;
        }
    }

    /** Sends the transition if the geofence asked for it; a cancelled PendingIntent ends its geofences. */
    private void send(Watched watched, int transition, Location location) {
        if ((watched.geofence.mTransitionTypes & transition) == 0) {
            return;
        }
        ArrayList<String> requestIds = new ArrayList<>();
        requestIds.add(watched.geofence.mRequestId);
        Intent event = new Intent();
        event.putExtra(GeofencingEvent.EXTRA_TRANSITION, transition);
        event.putStringArrayListExtra(GeofencingEvent.EXTRA_REQUEST_IDS, requestIds);
        event.putExtra(GeofencingEvent.EXTRA_LOCATION, location);
        try {
            watched.pendingIntent.send(mContext, 0, event);
        } catch (PendingIntent.CanceledException e) {
            removeGeofences(null, watched.pendingIntent);
        }
    }
}
