/*
 * Parses the phones array of a gym's contact answer and, in one transaction, swaps that gym's
 * stored phones for the parsed ones. Other gyms' phones are left as they are. getAllPhoneNumbers
 * reads the phones back per gym.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.model.RealmPhone;
import com.syterel.com.android.migym.util.firebase.FirebaseController;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each gym's contact phones from its contact answer ({..., "phones":[{department_name,
 * phone, extension}]}).
 *
 * @category RealmDAO
 */
public class RealmPhoneDao {

    private static final String GYM_ID = "gymId";

    /**
     * Replaces the gym's phones with those of the answer.
     */
    public void saveCurrentGymContactInfo(String contactData, String gymId) {
        List<RealmPhone> phones = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(contactData).getJSONArray("phones");
            for (int i = 0; i < array.length(); i++) {
                JSONObject phone = array.getJSONObject(i);
                RealmPhone realmPhone = new RealmPhone();
                // The gym id comes from the parameter, not the answer, so the delete below and
                // these rows use the same id.
                realmPhone.setGymId(gymId);
                realmPhone.setDepartmentName(phone.optString("department_name"));
                realmPhone.setPhoneNumber(phone.optString("phone"));
                realmPhone.setExtension(phone.optString("extension"));
                phones.add(realmPhone);
            }
        } catch (JSONException e) {
            // A parse error is only recorded. The gym's phones are still deleted and replaced by
            // whatever was read before the error, which is none if the answer did not parse.
            FirebaseController.recordException(e);
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                // Deleting first keeps repeated saves from doubling the gym's phones.
                r.where(RealmPhone.class).equalTo(GYM_ID, gymId).findAll().deleteAllFromRealm();
                r.insert(phones);
            });
        }
    }

    public List<RealmPhone> getAllPhoneNumbers(String gymId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(RealmPhone.class).equalTo(GYM_ID, gymId).findAll();
        }
    }
}
