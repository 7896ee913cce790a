/*
 * Robolectric tests of RealmGymManager's schedule storage. session builds one JSON session, and
 * save wraps the sessions as the sessions array of an answer, which saveAllEventsData stores along
 * with the favourite gym ids. The queries are then checked per gym id. Favourites set through
 * Preferences.setMyScheduleObjects are written before save in each test that uses them.
 */
package com.syterel.com.android.migym.realm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.model.RealmEvent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The schedule as the events answer stores it: queries per gym, favourites and time filters. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleEventsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final RealmGymManager manager = RealmGymManager.getInstance();

    /** A session of the events answer, days from today at the hour. */
    private static JSONObject session(String gymId, String eventId, int days, int hour, String category,
                                      String subcategory, String instructor) throws Exception {
        // Starts from now, so days and hour place the session relative to the run time. Minutes
        // are zeroed but seconds keep their current value, and days -1 gives a session in the
        // past.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, days);
        start.set(Calendar.HOUR_OF_DAY, hour);
        start.set(Calendar.MINUTE, 0);
        // The instructor field holds a JSON object serialized to a string, not a nested object.
        // The start date has no zone and is formatted in the default zone.
        return new JSONObject().put("gym_id", gymId).put("event_id", eventId).put("title", category)
                .put("start_date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(start.getTime()))
                .put("category", category).put("subcategory", subcategory)
                .put("instructor", new JSONObject().put("name", instructor).toString());
    }

    private void save(ArrayList<String> favoriteGymIds, JSONObject... sessions) {
        // JSONArray's toString yields the array text, giving an answer of the form
        // {"sessions":[...]}.
        String answer = "{\"sessions\":" + new JSONArray(Arrays.asList(sessions)) + "}";
        manager.saveAllEventsData(answer, context, favoriteGymIds);
    }

    @Test
    public void savedEventsAreFoundByCategoryInstructorAndDateAndPastOnesDropped() throws Exception {
        // The session a day in the past is dropped on save, leaving two for g1. The boxing session
        // belongs to g2.
        save(new ArrayList<>(),
                session("g1", "old", -1, 9, "Yoga", "Hot", "Ann"),
                session("g1", "spin", 2, 7, "spin", "", ""),
                session("g1", "yoga", 1, 18, "Yoga", "Hot", "Ann"),
                session("g2", "box", 1, 8, "Boxing", "", "Bob"));

        List<RealmEvent> events = manager.getAllEvents("g1");
        assertEquals(2, events.size());
        // Yoga tomorrow comes before spin in two days, so events come back in start order and yoga
        // is also the next event.
        assertEquals("yoga", events.get(0).getEventId());
        assertEquals(2, manager.getEventsCount("g1"));
        assertEquals("yoga", manager.getNextEvent("g1").getEventId());
        // Categories come back sorted and capitalized: the lowercase spin is listed as Spin.
        assertEquals(Arrays.asList("Spin", "Yoga"), manager.getEventCategoriesByActivity("g1"));
        assertEquals("yoga", manager.getEventsByActivityName("g1", "Yoga").get(0).getEventId());
        // A session with an empty instructor name is grouped under Others.
        assertEquals(Arrays.asList("Ann", "Others"), manager.getEventCategoriesByInstructor("g1"));
        assertEquals("spin", manager.getEventsWithInstructorName("g1", "Others").get(0).getEventId());
        // A category and its subcategory joined by a newline name one class.
        assertEquals(1, manager.getEventsWithActivityCategoryAndSubcategoryName("g1", "Yoga\nHot").size());
        assertEquals("box", manager.getEventsByActivityName("g2", "Boxing").get(0).getEventId());
    }

    @Test
    public void favouritesAndTimeFiltersArePerGym() throws Exception {
        Preferences.setMyScheduleObjects(context, Collections.singletonList("g1"), Collections.singletonList("Ann"),
                null, false);
        save(new ArrayList<>(Arrays.asList("g1", "g2")),
                session("g1", "yoga", 1, 18, "Yoga", "", "Ann"),
                session("g1", "spin", 1, 7, "Spin", "", "Cid"),
                session("g2", "pump", 1, 9, "Pump", "", "Ann"));

        // The two favourite lists differ here: two sessions in all, but only one for the user's
        // favourites, whose next session is yoga.
        assertEquals(2, manager.getAllFavoritedEvents().size());
        List<RealmEvent> favourites = manager.getUserFavoritedEvents(context);
        assertEquals(1, favourites.size());
        assertEquals("yoga", manager.getNextFavoritedEvent(context).getEventId());
        assertEquals(Arrays.asList("Ann", "Cid"), manager.getAllFavoriteInstructorList());

        // The two g1 sessions, at 7 and 18, give two time slots.
        List<String> slots = manager.getAllTimeFiltersList("g1");
        assertEquals(2, slots.size());
        // Selected filters are kept per gym: choosing one for g1 leaves g2 empty, and clearing g1
        // empties it again.
        manager.setSelectedTimeFilterList("g1", slots.subList(0, 1));
        assertEquals(slots.subList(0, 1), manager.getSelectedTimeFiltersList("g1"));
        assertTrue(manager.getSelectedTimeFiltersList("g2").isEmpty());
        manager.clearTimeFiltersList("g1");
        assertTrue(manager.getSelectedTimeFiltersList("g1").isEmpty());
    }

    @Test
    public void favouriteClassesKeepEachCategoryWithItsOwnSubcategory() throws Exception {
        // An entry without a newline names a whole category. An entry with a newline names one
        // category and subcategory pair.
        Preferences.setMyScheduleObjects(context, Collections.singletonList("g1"), null,
                Arrays.asList("Yoga", "Spin\nEasy", "Box\nHot"), false);
        save(new ArrayList<>(Collections.singletonList("g1")),
                session("g1", "yoga", 1, 18, "Yoga", "Warm", "Ann"),
                session("g1", "easy", 1, 7, "Spin", "Easy", "Cid"),
                session("g1", "hot", 1, 9, "Spin", "Hot", "Cid"));

        // Yoga matches as a whole category, Spin matches only its Easy subcategory, and Box has no
        // sessions. That leaves two, with the 7 o'clock session first.
        List<RealmEvent> favourites = manager.getAllFavoritedEvents();
        assertEquals(2, favourites.size());
        assertEquals("easy", favourites.get(0).getEventId());
        assertEquals("yoga", favourites.get(1).getEventId());
    }
}
