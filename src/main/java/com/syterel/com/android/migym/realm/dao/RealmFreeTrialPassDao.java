/*
 * Records free trial pass requests as rows per gym, both new requests and ones imported from
 * legacy records. Both paths build their rows through pass. pass numbers each row by the count of
 * stored passes at that moment, inside the same transaction, so in the legacy loop each copied
 * pass raises the count for the next one.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.data.model.FreeTrialPass;
import com.syterel.com.android.migym.realm.model.RealmFreeTrialPass;

import io.realm.Realm;

import java.util.List;

/**
 * Keeps the free trial passes the user requested, per gym, with those read from the legacy
 * database.
 *
 * @category RealmDAO
 */
public class RealmFreeTrialPassDao {

    private static final String GYM_ID = "gymId";

    /**
     * Writes a new row on every call, with no check for an identical request already stored.
     */
    public void saveAllFreeTrialPassData(String email, String requestedDate, String gymId, String gymName,
                                         String userName, String phoneNumber) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.copyToRealm(pass(r, email, requestedDate, gymId, gymName, userName, phoneNumber)));
        }
    }

    /**
     * Adds the legacy passes that are not stored yet.
     */
    public void saveAllLegacyFreeTrialPassData(List<FreeTrialPass> legacyPasses) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                for (FreeTrialPass legacy : legacyPasses) {
                    // A legacy pass counts as already stored when gym, email and requested date
                    // all match. Name, phone and gym name are not compared, and importing the same
                    // list twice adds nothing the second time.
                    if (r.where(RealmFreeTrialPass.class).equalTo(GYM_ID, legacy.getGymId())
                            .equalTo("emailOfUser", legacy.getEmailOfUser())
                            .equalTo("freePassRequestedDate", legacy.getFreePassRequestedDate()).count() == 0) {
                        r.copyToRealm(pass(r, legacy.getEmailOfUser(), legacy.getFreePassRequestedDate(), legacy.getGymId(),
                                legacy.getLocationOfGym(), legacy.getNameOfUser(), legacy.getPhoneNumberOfUser()));
                    }
                }
            });
        }
    }

    public List<RealmFreeTrialPass> getFreeTrialPasses(String gymId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(RealmFreeTrialPass.class).equalTo(GYM_ID, gymId).findAll();
        }
    }

    /**
     * A new pass numbered after those stored.
     */
    private static RealmFreeTrialPass pass(Realm realm, String email, String requestedDate, String gymId,
                                           String gymName, String userName, String phoneNumber) {
        RealmFreeTrialPass pass = new RealmFreeTrialPass();
        // The id is the count plus one, so with 3 passes stored the new one gets 4. The count is
        // read in the caller's transaction, so rows copied earlier in it are included.
        pass.setId((int) realm.where(RealmFreeTrialPass.class).count() + 1);
        pass.setEmailOfUser(email);
        pass.setFreePassRequestedDate(requestedDate);
        pass.setGymId(gymId);
        pass.setLocationOfGym(gymName);
        pass.setNameOfUser(userName);
        pass.setPhoneNumberOfUser(phoneNumber);
        return pass;
    }
}
