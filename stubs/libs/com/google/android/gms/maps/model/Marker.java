/*
 * Stand-in for Google Maps' Marker (Google Maps needs Google Play services on a device and is not
 * served here): a marker on the stand-in GoogleMap.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * A marker placed on a map, with the object the app tags it with.
 */
public final class Marker {

    private final GoogleMap map;
    private final MarkerOptions options;
    private Object tag;

    /**
     * Made by GoogleMap.addMarker.
     */
    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Shows this marker's info window on its map, in place of any other.
     */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
