package io.realm;

/**
 * Stand-in for the accessor interface that Realm generates for {@code RealmFreeTrialPass}
 * (Realm's AAR runs only on a device): the realmGet$/realmSet$ pairs that the model implements.
 */
public interface com_syterel_com_android_migym_realm_model_RealmFreeTrialPassRealmProxyInterface {
    String realmGet$emailOfUser();
    String realmGet$freePassRequestedDate();
    String realmGet$gymId();
    int realmGet$id();
    String realmGet$locationOfGym();
    String realmGet$nameOfUser();
    String realmGet$phoneNumberOfUser();
    void realmSet$emailOfUser(String emailOfUser);
    void realmSet$freePassRequestedDate(String freePassRequestedDate);
    void realmSet$gymId(String gymId);
    void realmSet$id(int id);
    void realmSet$locationOfGym(String locationOfGym);
    void realmSet$nameOfUser(String nameOfUser);
    void realmSet$phoneNumberOfUser(String phoneNumberOfUser);
}
