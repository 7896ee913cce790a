/*
 * Replaces all stored notifications with those parsed from a notifications answer, then reads them
 * back by gym or by chain. Parsing fills a plain list first. One transaction then deletes the
 * whole table and inserts that list.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.model.RealmNotifications;
import com.syterel.com.android.migym.util.firebase.FirebaseController;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the notifications last fetched ({"notifications":[{message, gym_id, chain_id}]}).
 *
 * @category RealmDAO
 */
public class RealmNotificationsDao {

    public void saveAllNotifications(String notificationData) {
        List<RealmNotifications> notifications = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(notificationData).getJSONArray("notifications");
            for (int i = 0; i < array.length(); i++) {
                JSONObject notification = array.getJSONObject(i);
                RealmNotifications realmNotification = new RealmNotifications();
                // optString does not throw on a missing key and returns a default instead, so an
                // entry that lacks gym_id or chain_id is still kept.
                realmNotification.setGymId(notification.optString("gym_id"));
                realmNotification.setChainId(notification.optString("chain_id"));
                realmNotification.setMessage(notification.optString("message"));
                notifications.add(realmNotification);
            }
        } catch (JSONException e) {
            // The error is recorded and not rethrown, so the replace below still runs with the
            // entries read before the failure. An answer that does not parse at all leaves the
            // table empty.
            FirebaseController.recordException(e);
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                r.delete(RealmNotifications.class);
                r.insert(notifications);
            });
        }
    }

    public ArrayList<RealmNotifications> getAllNotifications(String gymId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(RealmNotifications.class).equalTo("gymId", gymId).findAll();
        }
    }

    public ArrayList<RealmNotifications> getAllAggregateAppNotifications(String chainId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(RealmNotifications.class).equalTo("chainId", chainId).findAll();
        }
    }
}
