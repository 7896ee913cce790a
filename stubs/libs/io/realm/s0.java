package io.realm;

/**
 * Stand-in for the accessor interface that Realm generates for {@code RealmChainFeatures}
 * (Realm's AAR runs only on a device): the realmGet$/realmSet$ pairs that the model implements.
 */
public interface s0 {
    String realmGet$featureName();
    String realmGet$featureValue();
    String realmGet$gymId();
    void realmSet$featureName(String featureName);
    void realmSet$featureValue(String featureValue);
    void realmSet$gymId(String gymId);
}
