/*
 * Stand-in for Google Maps' com.google.android.gms.maps.UiSettings: which controls and gestures
 * the map offers. The stand-in map draws no controls and takes only taps, so these are kept only.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean mMyLocationButtonEnabled = true;
    private boolean mRotateGesturesEnabled = true;
    private boolean mMapToolbarEnabled = true;
    private boolean mCompassEnabled = true;
    private boolean mTiltGesturesEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mMapToolbarEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        mTiltGesturesEnabled = enabled;
    }
}
