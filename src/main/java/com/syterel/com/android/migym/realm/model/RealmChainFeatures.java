package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;
import io.realm.internal.m;
import io.realm.s0;

/**
 * Realm model holding one named feature setting and its value, tied to a gym by gymId. Getters and
 * setters route through the realmGet$/realmSet$ accessors, so field reads and writes can be
 * redirected when the object is managed.
 */
public class RealmChainFeatures extends RealmObject implements s0 {


    private String featureName;
    private String featureValue;
    private String gymId;

    /**
     * When the instance is an m, a() is called before any field is used; plain unmanaged instances
     * skip it.
     */
    public RealmChainFeatures() {
        if (this instanceof m) {
            ((m) this).a();
        }
    }

    public String getFeatureName() {
        return realmGet$featureName();
    }

    public void setFeatureName(String featureName) {
        realmSet$featureName(featureName);
    }

    public String getFeatureValue() {
        return realmGet$featureValue();
    }

    public void setFeatureValue(String featureValue) {
        realmSet$featureValue(featureValue);
    }

    public String getGymId() {
        return realmGet$gymId();
    }

    public void setGymId(String gymId) {
        realmSet$gymId(gymId);
    }

    @Override
    public String realmGet$featureName() {
        return featureName;
    }

    @Override
    public String realmGet$featureValue() {
        return featureValue;
    }

    @Override
    public String realmGet$gymId() {
        return gymId;
    }

    @Override
    public void realmSet$featureName(String featureName) {
        this.featureName = featureName;
    }

    @Override
    public void realmSet$featureValue(String featureValue) {
        this.featureValue = featureValue;
    }

    @Override
    public void realmSet$gymId(String gymId) {
        this.gymId = gymId;
    }
}
