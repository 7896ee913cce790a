/*
 * Stores features as name and text rows per gym and reads them back as a map. The save parses the
 * whole object first, then in one transaction replaces each named feature. Deleting before each
 * copy keeps at most one row per gym and name, which the map-building read relies on.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.model.RealmChainFeatures;
import com.syterel.com.android.migym.util.firebase.FirebaseController;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Keeps the chain and location features (name and text value) per gym. A save replaces the
 * features it names and keeps the others, so the chain's and the location's features stand side
 * by side.
 *
 * @category RealmDAO
 */
public class RealmChainFeaturesDao {

    private static final String GYM_ID = "gymId";
    private static final String FEATURE_NAME = "featureName";

    /**
     * Saves each key of the features object as a feature of the gym; objects are kept as their
     * JSON text.
     */
    public void saveChainFeatureData(String featureData, String gymId) {
        try {
            JSONObject features = new JSONObject(featureData);
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(r -> {
                    // Each key is handled alone. Deleting only this gym's rows with this name
                    // means a chain save followed by a location save keeps both sets, and a name
                    // already stored is overwritten.
                    for (Iterator<String> names = features.keys(); names.hasNext(); ) {
                        String name = names.next();
                        r.where(RealmChainFeatures.class).equalTo(GYM_ID, gymId).equalTo(FEATURE_NAME, name)
                                .findAll().deleteAllFromRealm();
                        RealmChainFeatures feature = new RealmChainFeatures();
                        feature.setGymId(gymId);
                        feature.setFeatureName(name);
                        feature.setFeatureValue(features.optString(name));
                        r.copyToRealm(feature);
                    }
                });
            }
        } catch (JSONException e) {
            // Only a malformed features object gets here; the transaction never opens, so the
            // stored features stay as they were.
            FirebaseController.recordException(e);
        }
    }

    public HashMap<String, String> getChainFeatures(String gymId) {
        HashMap<String, String> features = new HashMap<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            for (RealmChainFeatures feature : realm.where(RealmChainFeatures.class).equalTo(GYM_ID, gymId).findAll()) {
                // Should two rows ever share a name, the one read later wins in the map.
                features.put(feature.getFeatureName(), feature.getFeatureValue());
            }
        }
        return features;
    }
}
