/*
 * Plain mutable holder of one position fix, filled through setters and read back through getters,
 * with no checking or conversion of its own.
 */
package com.syterel.com.android.migym.data.model;

import android.content.Context;

/**
 * A location fix of one provider ("gps" or "network"): where, when (epoch milliseconds) and how
 * accurate (metres). The context is the one the location is requested with.
 */
public class LocationData {

    private Context context;
    private String provider;
    /**
     * Latitude and longitude are boxed, so they stay null until set, and unboxing an unset value
     * throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Time and accuracy are primitives and read 0 before being set, which looks the same as a real
     * zero.
     */
    private long time;
    private float accuracy;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }
}
