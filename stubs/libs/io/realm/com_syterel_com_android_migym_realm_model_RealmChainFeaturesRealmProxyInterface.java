package io.realm;

/**
 * Stand-in for the accessor interface that Realm generates for {@code RealmChainFeatures}
 * (Realm's AAR runs only on a device): the realmGet$/realmSet$ pairs that the model implements.
 */
public interface com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface {
    String realmGet$featureName();
    String realmGet$featureValue();
    String realmGet$gymId();
    void realmSet$featureName(String featureName);
    void realmSet$featureValue(String featureValue);
    void realmSet$gymId(String gymId);
}
