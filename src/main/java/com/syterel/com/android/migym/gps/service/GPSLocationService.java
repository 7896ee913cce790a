/*
 * Contract for a location source: request the user's location with an Observer callback, read a
 * cached last known fix, and stop listening.
 */
package com.syterel.com.android.migym.gps.service;

import android.content.Context;

import com.syterel.com.android.migym.data.model.LocationData;

import java.util.Observer;

public interface GPSLocationService {

    void unRegisterListeners();

    LocationData getLastKnownLocation(Context context);

    void getUserLocation(LocationData locationData, Observer locationServiceHandler);

}
