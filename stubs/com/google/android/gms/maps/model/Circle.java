/*
 * Stand-in for Google Maps' com.google.android.gms.maps.model.Circle: a circle kept on the
 * stand-in GoogleMap (which draws nothing).
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {

    private final CircleOptions mOptions;
    /** The map's circles, this one among them until removed. */
    private final List<Circle> mCircles;

    public Circle(CircleOptions options, List<Circle> circles) {
        mOptions = options;
        mCircles = circles;
    }

    public void remove() {
        mCircles.remove(this);
    }
}
