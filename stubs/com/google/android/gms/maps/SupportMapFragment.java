/*
 * Stand-in for Google Maps' com.google.android.gms.maps.SupportMapFragment: an androidx Fragment
 * whose view is an empty frame (no map is drawn) with a stand-in GoogleMap on it, handed to each
 * getMapAsync callback on the main thread once the view exists.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> mWaiting = new ArrayList<>();
    private GoogleMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        mMap = new GoogleMap(view);
        for (OnMapReadyCallback callback : mWaiting) {
            deliver(callback);
        }
        mWaiting.clear();
        return view;
    }

    /**
     * Play services throws off the main thread; this stub checks no thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (mMap == null) {
            mWaiting.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mMap);
            }
        });
    }
}
