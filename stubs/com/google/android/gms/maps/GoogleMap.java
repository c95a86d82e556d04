/*
 * Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (no map renderer or tile server
 * is here). It draws no map: it keeps its markers, circles and camera, and takes taps on its
 * view: a tap on a marker (its 48 dp touch target above its position) is a marker click, any
 * other tap a map click at the tapped place. A marker's info window is the info window
 * adapter's view, put on the map's view. Camera animations end at once; the camera-idle
 * listener hears of each move after it ends.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;

    private final View mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Circle> mCircles = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private boolean mMyLocationEnabled;
    private OnMapClickListener mOnMapClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnCameraIdleListener mOnCameraIdleListener;
    private OnMyLocationButtonClickListener mOnMyLocationButtonClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;
    /** The info window drawn on the map's view, if any. */
    private View mInfoWindow;

    GoogleMap(View view) {
        mView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    onTap((int) event.getX(), (int) event.getY());
                }
                return true;
            }
        });
    }

    /**
     * The topmost (last added) marker under the tap gets it. Unless the marker click listener
     * takes it, the camera moves to the marker and its info window opens.
     */
    private void onTap(int x, int y) {
        Projection projection = getProjection();
        float halfTarget = 24 * mView.getResources().getDisplayMetrics().density;
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMarkers.get(i);
            Point anchor = projection.toScreenLocation(marker.getPosition());
            if (Math.abs(x - anchor.x) <= halfTarget && y <= anchor.y && anchor.y - y <= 2 * halfTarget) {
                if (mOnMarkerClickListener == null || !mOnMarkerClickListener.onMarkerClick(marker)) {
                    animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()), null);
                    marker.showInfoWindow();
                }
                return;
            }
        }
        // A tap off the markers leaves an open info window in place; on Google Maps it closes.
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public Projection getProjection() {
        return new Projection(mCameraPosition, mView);
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 0, callback);
    }

    /** The camera is at its end at once; the callback hears so after the animation's time. */
    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        CameraPosition position = update.applyTo(mCameraPosition);
        mCameraPosition = new CameraPosition(position.target,
                Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom)));
        // onCancel is never called, even when a later move comes first; Google Maps cancels an
        // interrupted animation.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFinish();
                }
                if (mOnCameraIdleListener != null) {
                    mOnCameraIdleListener.onCameraIdle();
                }
            }
        }, durationMs);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mMarkers, this);
        mMarkers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, mCircles);
        mCircles.add(circle);
        return circle;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Play services throws SecurityException without a location permission; this stub only
        // stores the flag and shows no button.
        mMyLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mOnCameraIdleListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        mOnMyLocationButtonClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    /** Puts the adapter's window for the marker on the map's view, in place of the last one. */
    public void drawInfoWindow(Marker marker) {
        if (mInfoWindowAdapter == null) {
            return;
        }
        View window = mInfoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = mInfoWindowAdapter.getInfoContents(marker);
        }
        if (mInfoWindow != null) {
            ((ViewGroup) mView).removeView(mInfoWindow);
        }
        mInfoWindow = window;
        if (window != null) {
            ((ViewGroup) mView).addView(window);
        }
    }
}
