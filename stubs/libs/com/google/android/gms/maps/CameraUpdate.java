/*
 * Stand-in for Google Maps' CameraUpdate (Google Maps needs Google Play services on a device and
 * is not served here).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A move of the map's camera to a point and zoom level.
 */
public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
