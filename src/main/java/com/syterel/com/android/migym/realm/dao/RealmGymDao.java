/*
 * Keeps two sets of gyms in one table, told apart by the chainGym flag: false for the chain's gym
 * list and true for the last chain gym search. replaceGyms swaps one set at a time, deleting only
 * rows with the same flag, so a search never wipes the gym list. saveCurrentGymData moves a chosen
 * search result into the list. Reads filter on the flag too, and the distance helpers work on
 * lists the caller passes in.
 */
package com.syterel.com.android.migym.realm.dao;

import android.content.Context;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.controller.RealmGymController;
import com.syterel.com.android.migym.realm.model.RealmGym;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stores the gyms of the chain's gym list and, apart from them, the gyms of the last chain gym
 * search, and answers the gym lookups, names, filters and distances.
 *
 * @category RealmDAO
 */
public class RealmGymDao {

    /**
     * Realm field names the queries use; CHAIN_GYM separates gym list rows from search rows.
     */
    private static final String ID = "id";
    private static final String CHAIN_ID = "chainId";
    private static final String CHAIN_GYM = "chainGym";

    /**
     * Replaces the gym list with the gyms of the answer ({"gyms":[...]}).
     */
    public void saveAllGymData(String gymData) {
        replaceGyms(RealmGymController.getGymObjectListFromJson(gymData), false);
    }

    /**
     * Replaces the chain gym search results. Distances are measured from the first gym, in miles
     * for the locale codes of Utilities.getLocalCodeArray and in kilometres otherwise.
     */
    public void saveAllChainGymsData(String localeCode, String gymData) {
        replaceGyms(RealmGymController.getChainGymObjectListFromJson(gymData, localeCode), true);
    }

    /**
     * Stores the gym chosen from a chain gym search as one of the gym list, in place of any
     * stored gym with its id.
     */
    public void saveCurrentGymData(RealmGym gym) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                // Only a gym list row with this id is removed; a search row with the same id
                // stays.
                r.where(RealmGym.class).equalTo(ID, gym.getId()).equalTo(CHAIN_GYM, false)
                        .findAll().deleteAllFromRealm();
                // The flag is set on the managed row that copyToRealm returns, inside the
                // transaction, so the stored row joins the gym list.
                r.copyToRealm(gym).setChainGym(false);
            });
        }
    }

    public RealmResults<RealmGym> getAllGyms(String chainId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Filtering on both chain and the list flag keeps search results out of the gym list.
            return realm.where(RealmGym.class).equalTo(CHAIN_ID, chainId).equalTo(CHAIN_GYM, false)
                    .findAll();
        }
    }

    public long getAllGymsCount(String chainId) {
        return getAllGyms(chainId).size();
    }

    public RealmResults<RealmGym> getAllChainGyms() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Search rows across all chains; there is no chain filter here.
            return realm.where(RealmGym.class).equalTo(CHAIN_GYM, true).findAll();
        }
    }

    public RealmGym getSelectedGym(String gymId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // There is no flag filter, so when an id is stored both in the list and in the search
            // results, whichever matching row comes first is returned.
            return realm.where(RealmGym.class).equalTo(ID, gymId).findFirst();
        }
    }

    public String getSelectedGymName(String gymId) {
        return RealmGymController.getSelectedGymName(gymId);
    }

    public List<String> getAllLocationGymIds(String chainId) {
        List<String> gymIds = new ArrayList<>();
        for (RealmGym gym : getAllGyms(chainId)) {
            // Ids follow getAllGyms' order, which is not sorted.
            gymIds.add(gym.getId());
        }
        return gymIds;
    }

    /**
     * The gyms of the current chain whose ids are in the list.
     */
    public List<RealmGym> getFilteredGymsForResultIds(List<String> resultIds, Context context) {
        return RealmGymController.getFilteredGymsForResultIds(
                getAllGyms(Preferences.getCurrentChainIDFromPreference(context)), resultIds);
    }

    /**
     * Sorts the given list itself, nearest first, and returns it.
     */
    public List<RealmGym> getSortGymListByDistance(List<RealmGym> gyms) {
        // Sorts in place by ascending distance, e.g. 2.5, 0.8, 1.1 becomes 0.8, 1.1, 2.5; the list
        // returned is the same object that was passed in.
        gyms.sort(Comparator.comparingDouble(RealmGym::getDistance));
        return gyms;
    }

    public List<RealmGym> setGymDistance(List<RealmGym> gyms, Double latitude, Double longitude, String localeCode) {
        return RealmGymController.setGymDistnace(gyms, latitude, longitude, localeCode);
    }

    private void replaceGyms(List<? extends RealmObject> gyms, boolean chainGym) {
        // The flag is set on every gym before the write, because the delete below and all later
        // reads select on it.
        for (RealmObject gym : gyms) {
            ((RealmGym) gym).setChainGym(chainGym);
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                // Only rows with the same flag are deleted, so saving search results leaves the
                // gym list alone, and the other way round.
                r.where(RealmGym.class).equalTo(CHAIN_GYM, chainGym).findAll().deleteAllFromRealm();
                r.insert(gyms);
            });
        }
    }
}
