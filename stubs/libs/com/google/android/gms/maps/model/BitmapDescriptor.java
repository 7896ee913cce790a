/*
 * Stand-in for Google Maps' BitmapDescriptor (Google Maps needs Google Play services on a device
 * and is not served here): the image of a marker.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * A marker's image.
 */
public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
