/*
 * Stand-in for Google Play services' com.google.android.gms.location.GeofencingEvent: reads back
 * the transition that the GeofencingApi stand-in filled into the registered PendingIntent's intent.
 * The triggering geofences come back with their request ids.
 */
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {

    static final String EXTRA_TRANSITION = "com.google.android.gms.location.GeofencingEvent.TRANSITION";
    static final String EXTRA_REQUEST_IDS = "com.google.android.gms.location.GeofencingEvent.REQUEST_IDS";
    static final String EXTRA_LOCATION = "com.google.android.gms.location.GeofencingEvent.LOCATION";

    private final Intent mIntent;

    private GeofencingEvent(Intent intent) {
        mIntent = intent;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return intent == null ? null : new GeofencingEvent(intent);
    }

    /** The stand-in service sends no error events (it never loses location access). */
    public boolean hasError() {
        return false;
    }

    public int getErrorCode() {
        return -1;
    }

    /** One of Geofence.GEOFENCE_TRANSITION_*, or -1 if the intent holds no geofencing event. */
    public int getGeofenceTransition() {
        return mIntent.getIntExtra(EXTRA_TRANSITION, -1);
    }

    public List<Geofence> getTriggeringGeofences() {
        ArrayList<String> requestIds = mIntent.getStringArrayListExtra(EXTRA_REQUEST_IDS);
        if (requestIds == null) {
            return null;
        }
        List<Geofence> geofences = new ArrayList<>();
        for (String requestId : requestIds) {
            geofences.add(new Geofence.Builder().setRequestId(requestId).build());
        }
        return geofences;
    }

    public Location getTriggeringLocation() {
        return mIntent.getParcelableExtra(EXTRA_LOCATION);
    }
}
