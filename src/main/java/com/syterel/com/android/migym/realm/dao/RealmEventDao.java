/*
 * Writes the parsed schedule in one replace-all transaction and serves per-gym views of it. Almost
 * every read starts from getAllEvents, the gym's events sorted by start time. List positions
 * therefore line up with the parallel name lists the controllers build from the same results, and
 * eventsNamed pairs them by index. Booking status is patched in place per event id. Time filter
 * selections live in their own rows keyed by filterKey and are replaced whole on each set.
 */
package com.syterel.com.android.migym.realm.dao;

import android.content.Context;

import com.syterel.com.android.migym.realm.controller.RealmEventController;
import com.syterel.com.android.migym.realm.controller.RealmFavoritesController;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.realm.model.RealmTimeFilter;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Stores the schedule's events, answers the schedule's queries per gym (all events sorted by
 * start, by activity, instructor, resource or category) and keeps the selected time filters per
 * key.
 *
 * @category RealmDAO
 */
public class RealmEventDao {

    /**
     * Realm field names used in the queries below; each must match the model's field.
     */
    private static final String GYM_ID = "gymId";
    private static final String EVENT_ID = "eventId";
    private static final String START = "startDateInMillis";
    private static final String FILTER_KEY = "filterKey";

    /**
     * Replaces the stored events with those of the answer ({"sessions":[...]}) from today on,
     * marking as favourite those of the favourite gyms that match My Schedule.
     */
    public void saveAllEventsData(String eventData, Context context, ArrayList<String> favoritedGymIds) {
        // The event list is built before the transaction opens, so the transaction only clears and
        // inserts.
        ArrayList<RealmObject> events = RealmEventController.getEventObjectListFromJson(eventData, context, favoritedGymIds);
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                // All events are deleted, not just one gym's, so the answer must hold every gym's
                // sessions for them to be kept.
                r.delete(RealmEvent.class);
                r.insert(events);
            });
        }
    }

    /**
     * The gym's events, earliest first.
     */
    public RealmResults<RealmEvent> getAllEvents(String gymId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(RealmEvent.class).equalTo(GYM_ID, gymId).sort(START).findAll();
        }
    }

    public long getAllEventsCount(String gymId) {
        // Counts through the sorted query; sorting does not change the size.
        return getAllEvents(gymId).size();
    }

    public RealmEvent getSelectedEvent(String eventId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // The schedule rows save the event's unique id (event id and gym id) as selected.
            return realm.where(RealmEvent.class).equalTo("uniqueId", eventId).findFirst();
        }
    }

    /**
     * The gym's first event that has not started yet, or null.
     */
    public RealmEvent getNextEvent(String gymId) {
        long now = System.currentTimeMillis();
        for (RealmEvent event : getAllEvents(gymId)) {
            // getAllEvents is sorted by start, so the first event at or after now is the earliest
            // upcoming one; an event starting in this very millisecond still counts.
            if (event.getStartDateInMillis() >= now) {
                return event;
            }
        }
        return null;
    }

    public void saveEventBookingStatus(String eventId, String bookingStatus, int bookingId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                // Matches on eventId rather than uniqueId, so every stored copy of the event,
                // across gyms, gets the same status and booking id.
                for (RealmEvent event : r.where(RealmEvent.class).equalTo(EVENT_ID, eventId).findAll()) {
                    event.setEventBookingStatus(bookingStatus);
                    event.setMyBookingId(bookingId);
                }
            });
        }
    }

    public List<RealmEvent> getEventsByActivityName(String gymId, String activityName) {
        RealmResults<RealmEvent> events = getAllEvents(gymId);
        List<String> activities = new ArrayList<>();
        for (RealmEvent event : events) {
            // Trimmed so that a category with stray spaces still matches the name asked for; one
            // entry per event keeps the index pairing in eventsNamed.
            activities.add(event.getCategory().trim());
        }
        return eventsNamed(events, activities, activityName);
    }

    /**
     * Events of the instructor; "Others" gives those with no instructor.
     */
    public List<RealmEvent> getEventsWithInstructorName(String gymId, String instructorName) {
        RealmResults<RealmEvent> events = getAllEvents(gymId);
        // The instructor list must hold one entry per event, in the same order as events, for
        // eventsNamed's index pairing.
        return eventsNamed(events, RealmEventController.getEventCategoriesByInstructor(events), instructorName);
    }

    /**
     * Events of the resource; "Others" gives those with no resource.
     */
    public List<RealmEvent> getEventsWithResourceName(String gymId, String resourceName) {
        RealmResults<RealmEvent> events = getAllEvents(gymId);
        return eventsNamed(events, RealmEventController.getEventCategoriesByResource(events), resourceName);
    }

    /**
     * Events of the "category\nsubcategory", or of the category alone when they have no
     * subcategory.
     */
    public List<RealmEvent> getEventsWithActivityCategoryAndSubcategoryName(String gymId, String categoryName) {
        RealmResults<RealmEvent> events = getAllEvents(gymId);
        return eventsNamed(events, RealmFavoritesController.getAllFavoriteCategorySubcategoryList(events), categoryName);
    }

    /**
     * The TreeSet removes duplicates and sorts by natural String order, e.g. [Yoga, Box, Yoga]
     * becomes [Box, Yoga].
     */
    public List<String> getEventCategoriesByActivity(String gymId) {
        return new ArrayList<>(new TreeSet<>(RealmEventController.getEventCategoriesByActivity(getAllEvents(gymId))));
    }

    public List<String> getEventCategoriesByInstructor(String gymId) {
        return new ArrayList<>(new TreeSet<>(RealmEventController.getEventCategoriesByInstructor(getAllEvents(gymId))));
    }

    public List<String> getEventCategoriesByResource(String gymId) {
        return new ArrayList<>(new TreeSet<>(RealmEventController.getEventCategoriesByResource(getAllEvents(gymId))));
    }

    public List<String> getEventCategoriesAndSubCategoriesByActivity(String gymId) {
        // Returned as the controller builds it, without the dedupe and sort the other category
        // lists get.
        return RealmEventController.getEventCategoriesAndSubCategoriesByActivity(getAllEvents(gymId));
    }

    public String getLocationName(RealmEvent event) {
        return RealmEventController.getEventLocationName(event);
    }

    /**
     * The time slots of the gym's events, each "start - one hour later".
     */
    public List<String> getAllTimeFiltersList(String gymId) {
        return RealmEventController.getAllTimeFiltersList(getAllEvents(gymId));
    }

    public List<String> getSelectedTimeFiltersList(String filterKey) {
        List<String> timeFilters = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            // Rows come back in stored order; no sort is applied.
            for (RealmTimeFilter timeFilter : realm.where(RealmTimeFilter.class).equalTo(FILTER_KEY, filterKey).findAll()) {
                timeFilters.add(timeFilter.getTimeFilter());
            }
        }
        return timeFilters;
    }

    public void setSelectedTimeFilterList(String filterKey, List<String> selectedTimeFilters) {
        List<RealmTimeFilter> timeFilters = new ArrayList<>();
        for (String selected : selectedTimeFilters) {
            RealmTimeFilter timeFilter = new RealmTimeFilter();
            timeFilter.setFilterKey(filterKey);
            timeFilter.setTimeFilter(selected);
            timeFilters.add(timeFilter);
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                // The key's old selections are removed first, so a set replaces them rather than
                // adding to them; other keys stay untouched.
                r.where(RealmTimeFilter.class).equalTo(FILTER_KEY, filterKey).findAll().deleteAllFromRealm();
                r.insert(timeFilters);
            });
        }
    }

    public void clearTimeFiltersList(String filterKey) {
        // Clearing is a set with an empty list: the delete still runs and nothing is inserted.
        setSelectedTimeFilterList(filterKey, new ArrayList<>());
    }

    /**
     * The events whose name, at the same index in names, equals the given one.
     */
    private static List<RealmEvent> eventsNamed(List<RealmEvent> events, List<String> names, String name) {
        List<RealmEvent> named = new ArrayList<>();
        for (int i = 0; i < events.size(); i++) {
            // Compares names[i] with equals, so case and spacing must match exactly, and names
            // must be at least as long as events. E.g. events [e0, e1, e2], names [Yoga, Box,
            // Yoga] and name Yoga give [e0, e2].
            if (names.get(i).equals(name)) {
                named.add(events.get(i));
            }
        }
        return named;
    }
}
