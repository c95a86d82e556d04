/*
 * Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor: the image of a
 * marker, kept with it (the stand-in map draws nothing).
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }
}
