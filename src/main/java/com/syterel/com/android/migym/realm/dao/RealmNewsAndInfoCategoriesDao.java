/*
 * Saves the news and info categories that RealmNewsAndInfoCategoriesController builds from an
 * answer string, clears them all, and reads them by gym or by id. Each call uses its own default
 * Realm instance, closed on return.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmNewsAndInfoCategoriesController;
import com.syterel.com.android.migym.realm.model.RealmNewsAndInfoCategories;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Keeps the news and info categories and, after them, their pages.
 *
 * @category RealmDAO
 */
public class RealmNewsAndInfoCategoriesDao {

    /**
     * Adds the categories or the pages of the answer; the caller clears before the categories.
     */
    public void saveAllNewsAndInfoCategoriesData(String newsAndInfoData) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // This method only inserts and does not delete, so anything already stored stays next
            // to the new objects.
            realm.executeTransaction(r -> r.insert(
                    RealmNewsAndInfoCategoriesController.getNewsAndInfoCategoriesObjectList(newsAndInfoData)));
        }
    }

    public void clearAllNewsAndInfoCategoriesData() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Removes the categories of every gym, not just one gym's.
            realm.executeTransaction(r -> r.delete(RealmNewsAndInfoCategories.class));
        }
    }

    public ArrayList<RealmNewsAndInfoCategories> getAllNewsAndInfoCategoriesData(String gymId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(RealmNewsAndInfoCategories.class).equalTo("gymId", gymId).findAll();
        }
    }

    public RealmNewsAndInfoCategories getNewsAndInfoCategoriesData(int id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // findFirst gives null when no category has this id.
            return realm.where(RealmNewsAndInfoCategories.class).equalTo("id", id).findFirst();
        }
    }
}
