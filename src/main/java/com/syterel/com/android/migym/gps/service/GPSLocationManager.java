/*
 * Bridges the platform's location callbacks to a java.util.Observer. registerLocationManager keeps
 * the manager and the listener in fields so that unRegisterListener can remove them later. Because
 * those fields hold only the latest listener, call unRegisterListener before registering again.
 * Both read paths turn a Location into a LocationData through toLocationData. Permission errors
 * and unknown-provider errors are recorded to Firebase rather than thrown to the caller.
 */
package com.syterel.com.android.migym.gps.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.syterel.com.android.migym.data.model.LocationData;
import com.syterel.com.android.migym.util.firebase.FirebaseController;

import java.util.Observer;

/**
 * Follows one location provider ("gps" or "network") of the platform LocationManager. Each fix is
 * handed to the registered observer as a LocationData. Without the location permission no fix
 * comes, and the last known location is null.
 */
public class GPSLocationManager {

    private LocationManager locationManager;
    private LocationListener locationListener;

    /**
     * Copies only the provider, position, time and accuracy, and attaches the context; the
     * Location object itself is not kept.
     */
    private static LocationData toLocationData(Location location, Context context) {
        LocationData locationData = new LocationData();
        locationData.setContext(context);
        locationData.setProvider(location.getProvider());
        locationData.setLatitude(location.getLatitude());
        locationData.setLongitude(location.getLongitude());
        locationData.setTime(location.getTime());
        locationData.setAccuracy(location.getAccuracy());
        return locationData;
    }

    @SuppressLint("MissingPermission")
    public LocationData getLastKnownLocation(String provider, Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // The last known fix may be old, or null when none exists, and null is returned as is.
            Location location = manager.getLastKnownLocation(provider);
            return location == null ? null : toLocationData(location, context);
        } catch (SecurityException | IllegalArgumentException e) {
            FirebaseController.recordException(e);
            return null;
        }
    }

    /**
     * Starts updates from the provider named in the location data, on the main looper.
     */
    @SuppressLint("MissingPermission")
    public void registerLocationManager(final LocationData locationData, final Observer observer) {
        final Context context = locationData.getContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The Observable argument is null, so observers must rely only on the data
                // argument.
                observer.update(null, toLocationData(location, context));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            // Zero minimum time and distance ask for every fix the provider gives. The main looper
            // makes the callbacks run on the main thread.
            locationManager.requestLocationUpdates(locationData.getProvider(), 0, 0, locationListener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // The failure is recorded and no fix will arrive, and the caller is not told.
            FirebaseController.recordException(e);
        }
    }

    public void unRegisterListener() {
        // Does nothing if registerLocationManager has not run yet.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }
}
