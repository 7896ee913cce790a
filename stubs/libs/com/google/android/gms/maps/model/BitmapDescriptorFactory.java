/*
 * Stand-in for Google Maps' BitmapDescriptorFactory (Google Maps needs Google Play services on a
 * device and is not served here).
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Makes marker images.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
