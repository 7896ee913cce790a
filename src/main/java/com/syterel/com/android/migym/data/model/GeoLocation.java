/*
 * A mutable holder filled through its setters. Latitude and longitude stay 0.0 until they are set,
 * so a caller checks the status before using them.
 */
package com.syterel.com.android.migym.data.model;

/**
 * The result of a geocoding lookup: the lookup status ("OK" when found) and the coordinates of
 * the first match.
 */
public class GeoLocation {

    private String status;
    private double latitude;
    private double longitude;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
