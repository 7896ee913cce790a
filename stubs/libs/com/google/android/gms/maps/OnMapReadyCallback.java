/*
 * Stand-in for Google Maps' OnMapReadyCallback (Google Maps needs Google Play services on a device
 * and is not served here).
 */
package com.google.android.gms.maps;

/**
 * Receives the map of a SupportMapFragment once it is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
