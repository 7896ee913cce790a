/*
 * Records one free-trial pass request as a Realm-persisted row. The row holds the requester's
 * name, email and phone, the gym's location and id, an int id, and the request date kept as a
 * string. Public getters and setters forward to realmGet$/realmSet$ methods. On an unmanaged
 * instance those methods read and write the private fields; Realm's generated proxy can override
 * them so a managed instance uses the database.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;
import io.realm.com_syterel_com_android_migym_realm_model_RealmFreeTrialPassRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RealmFreeTrialPass extends RealmObject implements com_syterel_com_android_migym_realm_model_RealmFreeTrialPassRealmProxyInterface {

    /**
     * A plain int that defaults to 0. Nothing in this class assigns it or checks that it is
     * unique, so the code creating the record has to set it.
     */
    private int id;
    private String emailOfUser;
    private String phoneNumberOfUser;
    private String locationOfGym;
    private String gymId;
    /**
     * The request date is stored as a string with no parsing, so its format is whatever the caller
     * supplies.
     */
    private String freePassRequestedDate;
    private String nameOfUser;

    /**
     * When the instance is a RealmObjectProxy, realm$injectObjectContext() runs before any accessor is used.
     */
    public RealmFreeTrialPass() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters go through realmGet$ rather than the fields so a managed proxy returns the stored
     * value.
     */
    public String getEmailOfUser() {
        return realmGet$emailOfUser();
    }

    public void setEmailOfUser(String emailOfUser) {
        realmSet$emailOfUser(emailOfUser);
    }

    public String getPhoneNumberOfUser() {
        return realmGet$phoneNumberOfUser();
    }

    public void setPhoneNumberOfUser(String phoneNumberOfUser) {
        realmSet$phoneNumberOfUser(phoneNumberOfUser);
    }

    public String getLocationOfGym() {
        return realmGet$locationOfGym();
    }

    public void setLocationOfGym(String locationOfGym) {
        realmSet$locationOfGym(locationOfGym);
    }

    public String getFreePassRequestedDate() {
        return realmGet$freePassRequestedDate();
    }

    public void setFreePassRequestedDate(String freePassRequestedDate) {
        realmSet$freePassRequestedDate(freePassRequestedDate);
    }

    public String getNameOfUser() {
        return realmGet$nameOfUser();
    }

    public void setNameOfUser(String nameOfUser) {
        realmSet$nameOfUser(nameOfUser);
    }

    /**
     * Returns 0 on an unmanaged instance until setId is called.
     */
    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }


    public String getGymId() {
        return realmGet$gymId();
    }

    public void setGymId(String gymId) {
        realmSet$gymId(gymId);
    }

    /**
     * These plain-field versions of the proxy interface take effect only on unmanaged instances; a
     * managed proxy overrides them.
     */
    @Override
    public String realmGet$emailOfUser() {
        return emailOfUser;
    }

    @Override
    public String realmGet$freePassRequestedDate() {
        return freePassRequestedDate;
    }

    @Override
    public String realmGet$gymId() {
        return gymId;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$locationOfGym() {
        return locationOfGym;
    }

    @Override
    public String realmGet$nameOfUser() {
        return nameOfUser;
    }

    @Override
    public String realmGet$phoneNumberOfUser() {
        return phoneNumberOfUser;
    }

    /**
     * These setters store values as given with no validation. On a managed object the proxy
     * override writes to the database, which Realm allows only inside a write transaction.
     */
    @Override
    public void realmSet$emailOfUser(String emailOfUser) {
        this.emailOfUser = emailOfUser;
    }

    @Override
    public void realmSet$freePassRequestedDate(String freePassRequestedDate) {
        this.freePassRequestedDate = freePassRequestedDate;
    }

    @Override
    public void realmSet$gymId(String gymId) {
        this.gymId = gymId;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$locationOfGym(String locationOfGym) {
        this.locationOfGym = locationOfGym;
    }

    @Override
    public void realmSet$nameOfUser(String nameOfUser) {
        this.nameOfUser = nameOfUser;
    }

    @Override
    public void realmSet$phoneNumberOfUser(String phoneNumberOfUser) {
        this.phoneNumberOfUser = phoneNumberOfUser;
    }
}
