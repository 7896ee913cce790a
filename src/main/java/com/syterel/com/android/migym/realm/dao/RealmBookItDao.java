/*
 * Parses a bookable services answer into records tagged with the given gym and swaps them in for
 * that gym only, leaving other gyms' services in place. Parsing happens before the transaction,
 * and the read filters on the same gymId field that the save replaces.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.model.RealmBookIt;
import com.syterel.com.android.migym.util.firebase.FirebaseController;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each gym's bookable services ({"bookable_services":[{name, url, email, phone}]}).
 *
 * @category RealmDAO
 */
public class RealmBookItDao {

    /**
     * Realm field name shared by the delete in the save and the query in the read, so both select
     * the same rows.
     */
    private static final String GYM_ID = "gymId";

    /**
     * Replaces the gym's bookable services with those of the answer.
     */
    public void saveAllBookItData(String bookItData, String gymId) {
        List<RealmBookIt> services = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(bookItData).getJSONArray("bookable_services");
            for (int i = 0; i < array.length(); i++) {
                JSONObject service = array.getJSONObject(i);
                RealmBookIt bookIt = new RealmBookIt();
                bookIt.setGymId(gymId);
                bookIt.setButtonName(service.optString("name"));
                bookIt.setButtonWeb(service.optString("url"));
                bookIt.setButtonEmail(service.optString("email"));
                bookIt.setButtonPhone(service.optString("phone"));
                services.add(bookIt);
            }
        } catch (JSONException e) {
            // On a parse error only the services read so far are kept; with none read, the gym's
            // stored services are deleted and nothing replaces them.
            FirebaseController.recordException(e);
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                // The delete is scoped to this gymId, so saving gym A twice leaves gym B's
                // services untouched.
                r.where(RealmBookIt.class).equalTo(GYM_ID, gymId).findAll().deleteAllFromRealm();
                r.insert(services);
            });
        }
    }

    public ArrayList<RealmBookIt> getBookItData(String gymId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(RealmBookIt.class).equalTo(GYM_ID, gymId).findAll();
        }
    }
}
