/*
 * Keeps one gym contact phone as a Realm row. The department, number and extension are read back
 * for display, and gymId, which has only a setter, ties the row to its gym.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;

/**
 * A contact phone of a gym: department, number and extension ("" when none).
 */
public class RealmPhone extends RealmObject {

    private String gymId;
    private String departmentName;
    private String phoneNumber;
    /**
     * Number and extension are stored as given, with no formatting or validation here.
     */
    private String extension;

    public void setGymId(String gymId) {
        this.gymId = gymId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
