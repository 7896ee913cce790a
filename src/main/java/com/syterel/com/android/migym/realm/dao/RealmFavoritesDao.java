/*
 * Reads favourites from the stored events, using the favorite flag set when the events were saved,
 * and narrows them with the My Schedule preferences. getUserFavoritedEvents is the core filter,
 * and getNextFavoritedEvent takes its head, which is the earliest because getAllFavoritedEvents
 * sorts by start. The instructor and class lists run over all stored events and are deduped and
 * sorted here.
 */
package com.syterel.com.android.migym.realm.dao;

import android.content.Context;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.controller.RealmFavoritesController;
import com.syterel.com.android.migym.realm.model.RealmEvent;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Answers the favourites ("My Schedule"): the favourite events, the user's upcoming ones at the
 * favourite gyms, and the instructors and classes offered for choosing favourites.
 *
 * @category RealmDAO
 */
public class RealmFavoritesDao {

    private static final String FAVORITE = "favorite";
    private static final String START = "startDateInMillis";

    /**
     * The events marked favourite when they were saved, earliest first.
     */
    public RealmResults<RealmEvent> getAllFavoritedEvents() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(RealmEvent.class).equalTo(FAVORITE, true).sort(START).findAll();
        }
    }

    /**
     * The favourite events at the gyms of My Schedule that have not started yet, earliest first;
     * only the free ones when My Schedule keeps only free classes.
     */
    public ArrayList<RealmEvent> getUserFavoritedEvents(Context context) {
        ArrayList<RealmEvent> events = new ArrayList<>();
        Map<String, String[]> mySchedule = Preferences.getMyScheduleObjects(context);
        // With no saved My Schedule, or one without locations, the result is an empty list rather
        // than every favourite.
        if (mySchedule == null || !mySchedule.containsKey(Preferences.KEY_MYSCHEDULES_MAP_LOCATIONS)) {
            return events;
        }
        List<String> gymIds = Arrays.asList(mySchedule.get(Preferences.KEY_MYSCHEDULES_MAP_LOCATIONS));
        long now = System.currentTimeMillis();
        boolean isOnlyFree = Preferences.isOnlyShownFreeClasses(context);
        for (RealmEvent event : getAllFavoritedEvents()) {
            // An event passes three checks: its gym is in My Schedule, it starts now or later, and
            // its price is 0 whenever only free classes are shown. With isOnlyFree false, a priced
            // event still passes.
            if (gymIds.contains(event.getGymId()) && event.getStartDateInMillis() >= now && (!isOnlyFree || event.getPrice() == 0)) {
                events.add(event);
            }
        }
        return events;
    }

    public RealmEvent getNextFavoritedEvent(Context context) {
        ArrayList<RealmEvent> events = getUserFavoritedEvents(context);
        // The list keeps getAllFavoritedEvents' start order, so index 0 is the soonest; an empty
        // list gives null.
        return events.isEmpty() ? null : events.get(0);
    }

    public ArrayList<Integer> getFavoriteDateSeperators(ArrayList<RealmEvent> events) {
        return RealmFavoritesController.getFavoriteDateSeperators(events);
    }

    public String getFavoriteEventLocationName(RealmEvent event) {
        return RealmFavoritesController.getFavoriteEventLocationName(event);
    }

    /**
     * The instructors of the stored events (those of the gyms being set up as favourites), sorted.
     */
    public List<String> getAllFavoriteInstructorList() {
        // The TreeSet drops repeated instructors and sorts them by String order.
        return new ArrayList<>(new TreeSet<>(RealmFavoritesController.getAllFavoriteInstructorList(allEvents())));
    }

    /**
     * The "category\nsubcategory" classes of the stored events, sorted.
     */
    public List<String> getAllFavoriteCategorySubcategoryList() {
        return new ArrayList<>(new TreeSet<>(RealmFavoritesController.getAllFavoriteCategorySubcategoryList(allEvents())));
    }

    public void deleteAllFavoriteEvents() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // These are the favourite-flagged events themselves, so they also vanish from every
            // gym's schedule until the next save.
            realm.executeTransaction(r -> r.where(RealmEvent.class).equalTo(FAVORITE, true).findAll().deleteAllFromRealm());
        }
    }

    /**
     * Not filtered by gym or flag, so the lists cover whatever events the last save stored.
     */
    private static RealmResults<RealmEvent> allEvents() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(RealmEvent.class).findAll();
        }
    }
}
