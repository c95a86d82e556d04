/*
 * Stand-in for Google Maps' com.google.android.gms.maps.Projection: turns points of the map view
 * into places on the earth for the current camera, in the Web Mercator projection of map tiles
 * (256 dp square at zoom 0, twice as wide at each zoom level up).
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

    Projection(CameraPosition camera, View view) {
        mCamera = camera;
        mView = view;
    }

    public LatLng fromScreenLocation(Point point) {
        double worldSize = 256 * mView.getResources().getDisplayMetrics().density * Math.pow(2, mCamera.zoom);
        double centreX = (mCamera.target.longitude + 180) / 360 * worldSize;
        double sin = Math.sin(Math.toRadians(mCamera.target.latitude));
        double centreY = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        double x = centreX + point.x - mView.getWidth() / 2.0;
        double y = centreY + point.y - mView.getHeight() / 2.0;
        double longitude = x / worldSize * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new LatLng(latitude, longitude);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng southwest = fromScreenLocation(new Point(0, mView.getHeight()));
        LatLng northeast = fromScreenLocation(new Point(mView.getWidth(), 0));
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }
}
