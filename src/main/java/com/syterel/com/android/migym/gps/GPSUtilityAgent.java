/*
 * Wraps the system location service for a single yes-or-no check.
 */
package com.syterel.com.android.migym.gps;

import android.content.Context;
import android.location.LocationManager;

/**
 * Tells whether the device's GPS provider is switched on.
 */
public class GPSUtilityAgent {

    private final LocationManager locationManager;

    public GPSUtilityAgent(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean checkGpsStatus() {
        // A missing location service counts as GPS off instead of throwing.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
