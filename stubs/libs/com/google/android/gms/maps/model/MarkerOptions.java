/*
 * Stand-in for Google Maps' MarkerOptions (Google Maps needs Google Play services on a device and
 * is not served here).
 */
package com.google.android.gms.maps.model;

/**
 * What a marker is made from: its position, title and image.
 */
public final class MarkerOptions {

    private LatLng position;
    private String title;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public String getTitle() {
        return title;
    }
}
