/*
 * A mutable holder for one free trial pass request, which MasterDAO fills field by field from text
 * columns before passing it to RealmGymManager. Every field is a String and is null when its
 * column is absent or its value is NULL in the row.
 */
package com.syterel.com.android.migym.data.model;

/**
 * A free trial pass request row of the legacy configuration database, carried into Realm by the
 * migration.
 */
public class FreeTrialPass {

    private String gymId;
    private String nameOfUser;
    /**
     * Stored as the text read from the row, with no normalization.
     */
    private String phoneNumberOfUser;
    private String locationOfGym;
    private String emailOfUser;
    /**
     * Stays the database's text and is never parsed into a date.
     */
    private String freePassRequestedDate;

    public String getGymId() {
        return gymId;
    }

    public void setGymId(String gymId) {
        this.gymId = gymId;
    }

    public String getNameOfUser() {
        return nameOfUser;
    }

    public void setNameOfUser(String nameOfUser) {
        this.nameOfUser = nameOfUser;
    }

    public String getPhoneNumberOfUser() {
        return phoneNumberOfUser;
    }

    public void setPhoneNumberOfUser(String phoneNumberOfUser) {
        this.phoneNumberOfUser = phoneNumberOfUser;
    }

    public String getLocationOfGym() {
        return locationOfGym;
    }

    public void setLocationOfGym(String locationOfGym) {
        this.locationOfGym = locationOfGym;
    }

    public String getEmailOfUser() {
        return emailOfUser;
    }

    public void setEmailOfUser(String emailOfUser) {
        this.emailOfUser = emailOfUser;
    }

    public String getFreePassRequestedDate() {
        return freePassRequestedDate;
    }

    public void setFreePassRequestedDate(String freePassRequestedDate) {
        this.freePassRequestedDate = freePassRequestedDate;
    }
}
