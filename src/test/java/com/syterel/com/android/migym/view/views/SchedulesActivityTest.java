/*
 * Drives the schedule, its filters and the booking flow, starting each test from the home screen's
 * SCHEDULE tile. The test keeps a single screen field, which is reassigned through ApiCalls.follow
 * whenever the app moves to another activity. showing waits until an expected run of bar-joined
 * texts appears and returns the whole screen. Because the time filters and the opened tab outlive
 * the activity, the @After method resets both for gym 101.
 */
package com.syterel.com.android.migym.view.views;

import static com.syterel.com.android.migym.view.views.HomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syterel.com.android.migym.api.util.ApiCalls;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.reservationflow.view.ReservationBaseActivity;
import com.syterel.com.android.migym.view.tiles.AbstractTile;
import com.syterel.com.migym.memberme.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The class schedule and the booking screens as a member of Downtown reaches them from the home
 * screen's SCHEDULE tile, against the backend stand-in's classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SchedulesActivityTest {

    /**
     * The gym ID that startHome stores as the member's chosen gym.
     */
    private static final String GYM = "101";
    private Activity screen;

    @Before
    public void startTheApp() throws Exception {
        screen = HomeActivityTest.startHome(RuntimeEnvironment.getApplication());
    }

    private void openTheSchedule() throws Exception {
        HomeActivityTest.find(screen.getWindow().getDecorView(), AbstractTile.TileType.SCHEDULE).performClick();
        // follow is given null because the home screen started the schedule. The wait for the
        // first class makes sure the list has loaded.
        screen = ApiCalls.follow(null, SchedulesActivity.class);
        showing("Morning Yoga|");
    }

    /** The time filter and the tab last shown outlive the screen. */
    @After
    public void clearTheTimeFilterAndTab() {
        // Without this reset, a ticked slot or the last tab shown would carry into the next test's
        // schedule.
        RealmGymManager.getInstance().clearTimeFiltersList(GYM);
        new ScheduleController().setCurrentlyOpenedScheduledTab(0);
    }

    /**
     * The classes by day and by activity; a search keeps the matching ones, in the tab on
     * screen and then in a tab that comes on screen.
     */
    @Test
    public void scheduleShowsTheClassesByDayAndActivityAndSearchNarrowsThem() throws Exception {
        openTheSchedule();
        // The activity headings appear in name order.
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Conditioning|Cycling|Pilates|Strength|Yoga|"));

        ((TextView) screen.findViewById(R.id.filter_edittext)).setText("zumba");
        // An unmatched search opens a dialog that repeats the query, and the full list stays.
        ApiCalls.until(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("zumba|No classes match your search.|"));
        showing("Morning Yoga|");

        ((TextView) screen.findViewById(R.id.filter_edittext)).setText("Spin");
        String texts = showing("Spin Express|");
        assertFalse(texts, texts.contains("Morning Yoga"));
        // The activity names still show in the by-day tab. Once By Activity comes on screen the
        // search applies there too, and only Cycling is left.
        assertTrue(texts, texts.contains("|Cycling|") && texts.contains("|Yoga|"));
        tap("By Activity");
        texts = showing("|Cycling|");
        assertFalse(texts, texts.contains("|Yoga|"));
    }

    /**
     * A class's details give its date and times as the schedule does, its room, its
     * instructor's bio and a paid class's price; a class without them shows none.
     */
    @Test
    public void classDetailsShowTheRoomEndTimeBioAndPriceTheClassHas() throws Exception {
        openTheSchedule();
        ((TextView) screen.findViewById(R.id.filter_edittext)).setText("Pilates");
        tap("Pilates Reformer");
        screen = ApiCalls.follow(screen, ReservationBaseActivity.class);
        logIn("alice123");
        // One run of visible texts: the times with a leading space, then instructor, room, bio,
        // price, and finally the open out of the total slots.
        showing(" 9:30 AM - 10:20 AM|Ana Silva|Reformer Studio|Ana is a certified reformer coach.|Price: $25.00|6 of 6|");

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back returns to a new schedule screen, so the search is typed again.
        screen = ApiCalls.follow(screen, SchedulesActivity.class);
        showing("Morning Yoga|");
        ((TextView) screen.findViewById(R.id.filter_edittext)).setText("Spin");
        tap("Spin Express");
        screen = ApiCalls.follow(screen, ReservationBaseActivity.class);
        // This class has no room, bio or price, so the instructor is followed directly by the slot
        // count.
        showing(" 12:15 PM - 1:00 PM|Tom Reyes|15 of 15|");
    }

    /** The ticked time slot keeps its classes only, and the badge counts the slots. */
    @Test
    public void timeFilterKeepsTheClassesOfTheTickedSlot() throws Exception {
        openTheSchedule();
        screen.findViewById(R.id.actionbar_time_filter).performClick();
        screen = ApiCalls.follow(screen, TimeFilterBaseActivity.class);
        tap("7:00 PM - 8:00 PM");
        tap("Done");
        // Done leaves the filter screen, and a new schedule screen is followed.
        screen = ApiCalls.follow(null, SchedulesActivity.class);

        String texts = showing("HIIT Bootcamp|");
        assertFalse(texts, texts.contains("Morning Yoga"));
        // One ticked slot gives "1"; trim drops any spacing around the badge text.
        assertEquals("1", ((TextView) screen.findViewById(R.id.time_filter_count_text)).getText().toString().trim());
    }

    /**
     * Reserve asks to log in (wrong password refused, forgotten one on the
     * web), books the class (a slot goes), hands the calendar the class, lists it in the bookings,
     * cancels it (the slot comes back); Settings logs out.
     */
    @Test
    public void aMemberLogsInBooksListsCancelsAndLogsOut() throws Exception {
        openTheSchedule();
        ((TextView) screen.findViewById(R.id.filter_edittext)).setText("Morning Yoga");
        showing("|Reserve|");
        tap("Reserve");
        screen = ApiCalls.follow(screen, ReservationBaseActivity.class);
        showing("Forgot password?|");
        tap("Forgot password?");
        // peek leaves the intent in place, so get can then read and remove it.
        ApiCalls.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("https://www.example.com/demo-chain/forgot-password?gym=101", shadowOf(screen).getNextStartedActivity().getDataString());

        logIn("wrong");
        ApiCalls.until(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Invalid Login"));
        logIn("alice123");
        // Logging in brings up the class with all 20 slots open.
        showing("20 of 20|");
        tap("Book");
        // Booking takes one slot: 20 of 20 becomes 19 of 20.
        showing("19 of 20|Reserved|");

        screen.findViewById(R.id.btn_class_details_calendar).performClick();
        Intent calendar = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        // "title" is the extra key that calendar insert and edit intents read.
        assertEquals("Morning Yoga @ Downtown", calendar.getStringExtra("title"));

        tap("My bookings");
        screen = ApiCalls.follow(null, ReservationBaseActivity.class);
        showing("Morning Yoga|");
        tap("Morning Yoga");
        screen = ApiCalls.follow(null, ReservationBaseActivity.class);
        showing("Cancel booking|");
        tap("Cancel booking");
        showing("20 of 20|");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("cancelled"));

        // Settings is built directly rather than reached through the menu.
        screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap("Log out (alice)");
        // The wait ends once gym 101's stored token has been cleared.
        ApiCalls.until(() -> Preferences.getAuthToken(screen, GYM).equals(""));
    }

    private void logIn(String password) {
        ((TextView) screen.findViewById(R.id.edt_mindbody_login_username)).setText("alice");
        ((TextView) screen.findViewById(R.id.edt_mindbody_login_password)).setText(password);
        screen.findViewById(R.id.btn_mindbody_login_login).performClick();
    }

    /** Runs the app until the screen shows the texts; returns all it shows. */
    private String showing(String expected) {
        ApiCalls.until(() -> texts(screen.getWindow().getDecorView()).contains(expected));
        return texts(screen.getWindow().getDecorView());
    }

    private void tap(String text) {
        // Shares the waiting tap, so the text must show before it is clicked.
        NewsAndSharingTest.tap(screen.getWindow().getDecorView(), text);
    }
}
