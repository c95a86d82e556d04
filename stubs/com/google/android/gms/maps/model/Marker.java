/*
 * Stand-in for Google Maps' com.google.android.gms.maps.model.Marker: a marker kept on the
 * stand-in GoogleMap (which draws nothing), with the info-window state of the map's markers.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.List;

public final class Marker {

    private final MarkerOptions mOptions;
    /** The map's markers, this one among them until removed. */
    private final List<Marker> mMarkers;
    private final GoogleMap mMap;
    private boolean mInfoWindowShown;

    public Marker(MarkerOptions options, List<Marker> markers, GoogleMap map) {
        mOptions = options;
        mMarkers = markers;
        mMap = map;
    }

    public LatLng getPosition() {
        return mOptions.mPosition;
    }

    public String getTitle() {
        return mOptions.mTitle;
    }

    public String getSnippet() {
        return mOptions.mSnippet;
    }

    public void remove() {
        mMarkers.remove(this);
        mInfoWindowShown = false;
    }

    /** A map shows one info window at a time, so this closes any other marker's. */
    public void showInfoWindow() {
        for (Marker marker : mMarkers) {
            marker.mInfoWindowShown = false;
        }
        mInfoWindowShown = mMarkers.contains(this);
        if (mInfoWindowShown) {
            mMap.drawInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        mInfoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }
}
