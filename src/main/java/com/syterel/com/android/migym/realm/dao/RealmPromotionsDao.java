/*
 * Replaces every stored announcement with those parsed from an announcements answer. Reads return
 * a gym's own announcements together with those stored without a gym id. Parsing fills a plain
 * list before the transaction, and the delete and insert share that one transaction.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.model.RealmPromotions;
import com.syterel.com.android.migym.util.firebase.FirebaseController;

import io.realm.Realm;
import io.realm.RealmResults;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the chain's announcements ({"announcements":[{text, gym_id}]}); one with no gym id is for
 * every gym of the chain.
 *
 * @category RealmDAO
 */
public class RealmPromotionsDao {

    private static final String GYM_ID = "gymId";

    /**
     * Replaces the stored announcements with those of the answer.
     */
    public void saveAllPromotionsData(String promotionsData) {
        List<RealmPromotions> promotions = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(promotionsData).getJSONArray("announcements");
            for (int i = 0; i < array.length(); i++) {
                JSONObject announcement = array.getJSONObject(i);
                RealmPromotions promotion = new RealmPromotions();
                // optString stores a missing gym_id as empty text, which is the value the second
                // query of getAllPromotionsData matches.
                promotion.setGymId(announcement.optString("gym_id"));
                promotion.setText(announcement.optString("text"));
                // image_url is read too, and a missing key gets optString's default.
                promotion.setImageUrl(announcement.optString("image_url"));
                promotions.add(promotion);
            }
        } catch (JSONException e) {
            // After a parse error the whole table is still replaced, using the announcements read
            // before it.
            FirebaseController.recordException(e);
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                r.delete(RealmPromotions.class);
                r.insert(promotions);
            });
        }
    }

    /**
     * The gym's announcements and those for every gym.
     */
    public ArrayList<RealmPromotions> getAllPromotionsData(String gymId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults<RealmPromotions> promotions = realm.where(RealmPromotions.class).equalTo(GYM_ID, gymId).findAll();
            // Gym-wide rows are appended after the gym's own, so a gym with 2 announcements plus 1
            // for all gyms yields those 2 first, then the 1.
            promotions.addAll(realm.where(RealmPromotions.class).equalTo(GYM_ID, "").findAll());
            return promotions;
        }
    }

    /**
     * Deletes every stored announcement.
     */
    public void deleteAllFavoriteEvents() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.delete(RealmPromotions.class));
        }
    }
}
