/*
 * Stand-in for Google Maps' com.google.android.gms.maps.Projection: turns points of the map view
 * into places on the earth and back for the current camera, in the Web Mercator projection of map
 * tiles (256 dp square at zoom 0, twice as wide at each zoom level up).
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private final CameraPosition mCamera;
    private final View mView;
    private final double mWorldSize;

    Projection(CameraPosition camera, View view) {
        mCamera = camera;
        mView = view;
        mWorldSize = 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
    }

    /** The place's position in the whole world's pixels at this zoom. */
    private double[] toWorld(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return new double[] {(latLng.longitude + 180) / 360 * mWorldSize,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * mWorldSize};
    }

    public LatLng fromScreenLocation(Point point) {
        double[] centre = toWorld(mCamera.target);
        double x = centre[0] + point.x - mView.getWidth() / 2.0;
        double y = centre[1] + point.y - mView.getHeight() / 2.0;
        double longitude = x / mWorldSize * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / mWorldSize))));
        return new LatLng(latitude, longitude);
    }

    public Point toScreenLocation(LatLng location) {
        double[] centre = toWorld(mCamera.target);
        double[] world = toWorld(location);
        return new Point((int) Math.round(world[0] - centre[0] + mView.getWidth() / 2.0),
                (int) Math.round(world[1] - centre[1] + mView.getHeight() / 2.0));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng southwest = fromScreenLocation(new Point(0, mView.getHeight()));
        LatLng northeast = fromScreenLocation(new Point(mView.getWidth(), 0));
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }
}
