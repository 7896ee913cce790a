/*
 * Stores one feature name and value string pair, tied to a gym id, as a Realm-persisted record.
 * Each public getter and setter forwards to the matching realmGet$/realmSet$ method. On a plain
 * instance that method reads or writes the private field; Realm's generated proxy subclass can
 * override it so that a managed instance uses the database instead.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;
import io.realm.com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RealmChainFeatures extends RealmObject implements com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface {


    /**
     * Realm stores these three strings as columns. Nothing here checks them, so any of them may be
     * null or empty.
     */
    private String featureName;
    private String featureValue;
    private String gymId;

    /**
     * When the instance is a RealmObjectProxy, realm$injectObjectContext() is called before any
     * field is used; plain unmanaged instances skip it.
     */
    public RealmChainFeatures() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$featureName rather than the field so that a managed proxy returns the
     * stored value; reading the field directly would bypass the database.
     */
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

    /**
     * These are plain field accessors for unmanaged instances, declared by the proxy interface so
     * Realm can replace them.
     */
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
