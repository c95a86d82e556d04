/*
 * Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate: a change of the camera
 * (see CameraUpdateFactory) that GoogleMap applies.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    /** Null keeps the target. */
    private final LatLng mTarget;
    /** NaN keeps the zoom. */
    private final float mZoom;

    CameraUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    CameraPosition applyTo(CameraPosition position) {
        return new CameraPosition(mTarget != null ? mTarget : position.target,
                Float.isNaN(mZoom) ? position.zoom : mZoom);
    }
}
