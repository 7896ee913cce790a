/*
 * A plain holder with getters and setters and no checks. Every field stays null until it is set.
 */
package com.syterel.com.android.migym.google.map.model;

/**
 * The tag of a gym's map marker: what its info window shows and where directions lead. The
 * coordinates are kept as text.
 */
public class InfoWindowModel {

    private String locationName;
    private String locationLatitude;
    /**
     * The field and its accessors keep this spelling, so callers must use getLocationlongitude and
     * setLocationlongitude.
     */
    private String locationlongitude;
    /**
     * The gym id is kept as text, like the coordinates.
     */
    private String gymId;

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationLatitude() {
        return locationLatitude;
    }

    public void setLocationLatitude(String locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    public String getLocationlongitude() {
        return locationlongitude;
    }

    public void setLocationlongitude(String locationlongitude) {
        this.locationlongitude = locationlongitude;
    }

    public String getGymId() {
        return gymId;
    }

    public void setGymId(String gymId) {
        this.gymId = gymId;
    }
}
