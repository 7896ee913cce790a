package com.syterel.com.android.migym.view.views;

import static com.syterel.com.android.migym.api.util.ApiCalls.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syterel.com.android.migym.adapters.LocationsRecyclerAdapter;
import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesBaseActivity;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.service.ChainGymsService;
import com.syterel.com.android.migym.util.miscellaneous.StartUpManager;
import com.syterel.com.migym.memberme.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * Favourites ("My Schedule"), the favourite gym and the club search, against the backend stand-in,
 * for a member of the chain whose selected gym is Downtown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavoritesAndClubsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final String productionApi = ApiConstants.MIGYM_API_BASE_URL;

    @Before
    public void setUp() {
        Backend.start();
        new StartUpManager(app).selectAppSettingsFromPlist(app);
        GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING = false;
        GymConstants.IS_CHAIN_GYMS_ASYNC_RUNNING = false;
        Preferences.saveCurrentChainIDToPreference(app, "1");
        Preferences.setSelectedGymIDInPreference(app, "101");
        ChainGymsService gyms = new ChainGymsService(app);
        answer(gyms, () -> gyms.getGymsListForChain("", "", "", ""));
    }

    @After
    public void tearDown() {
        ApiConstants.MIGYM_API_BASE_URL = productionApi;
        GymConstants.isQA = false;
        GymConstants.ADMIN_NOTIFICATION_CHANNEL = "adminNotificationChannel";
    }

    /** J19: locations, a class and an instructor picked in the setup are saved as My Schedule. */
    @Test
    public void favouritesSetUpSavesThePicks() {
        AppCompatActivity setup = Robolectric.setupActivity(FavoritesBaseActivity.class);
        tap(setup, "Locations");
        tap(setup, "Downtown");
        tap(setup, "Lakeview");
        tapDone(setup);
        tap(setup, "Classes");
        tap(setup, "Conditioning");
        tapDone(setup);
        tap(setup, "Instructors");
        tap(setup, "Tom Reyes");
        tapDone(setup);
        tapDone(setup);

        Map<String, String[]> mySchedule = Preferences.getMyScheduleObjects(app);
        assertEquals(List.of("101", "102"), Arrays.asList(mySchedule.get("location_ids")));
        assertEquals(List.of("Conditioning\nHIIT"), Arrays.asList(mySchedule.get("events")));
        assertEquals(List.of("Tom Reyes"), Arrays.asList(mySchedule.get("instructors")));
        assertEquals(FavoritesEventListActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
    }

    /** J20: My Schedule lists, by day, only the classes of the chosen instructor. */
    @Test
    public void myScheduleListsOnlyTheFavouriteClasses() {
        Preferences.setMyScheduleObjects(app, List.of("101"), List.of("Sam Okafor"), new ArrayList<>(), false);
        Activity list = Robolectric.buildActivity(FavoritesEventListActivity.class,
                new Intent(app, FavoritesEventListActivity.class).putExtra(GymConstants.INTENT_REFRESH_FAVORITES, true)).setup().get();
        waitFor(() -> !texts(list.getWindow().getDecorView(), R.id.event_name_text_view, new ArrayList<>()).isEmpty());

        List<String> names = texts(list.getWindow().getDecorView(), R.id.event_name_text_view, new ArrayList<>());
        assertTrue(names.toString(), names.stream().allMatch("Small Group Strength"::equals));
        assertTrue(list.findViewById(R.id.day_select_pager).isShown());
    }

    /** J3: the star on a location row makes it the favourite gym, which the next start opens. */
    @Test
    public void starredGymIsKeptForTheNextStart() {
        LocationActivity locations = Robolectric.setupActivity(LocationActivity.class);
        assertEquals(R.drawable.favorite_star_unfilled_depressed, starOfLakeview(locations, true));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("102", Preferences.getFavoriteGymIDFromPreference(app));
        assertEquals("102", Preferences.getLastSelectedGymIDFromPreference(app));
        assertEquals(R.drawable.favorite_star_filled, starOfLakeview(Robolectric.setupActivity(LocationActivity.class), false));
    }

    /** Binds Lakeview's row of the location list, taps its star if asked, and gives the star's image. */
    private static int starOfLakeview(LocationActivity locations, boolean tap) {
        List<RealmGym> gyms = RealmGymManager.getInstance().getAllGyms("1");
        LocationsRecyclerAdapter adapter = new LocationsRecyclerAdapter(locations, gyms);
        adapter.setListener(locations);
        LocationsRecyclerAdapter.MyViewHolder row = adapter.onCreateViewHolder(new FrameLayout(locations), 0);
        int lakeview = 0;
        while (!gyms.get(lakeview).getId().equals("102")) {
            lakeview++;
        }
        adapter.onBindViewHolder(row, lakeview);
        ImageView star = row.itemView.findViewById(R.id.image_view_favorite_star);
        if (tap) {
            star.performClick();
        }
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    /** J2: a club found by name is saved to My Clubs and its configuration is loaded. */
    @Test
    public void clubFoundByNameIsSavedToMyClubs() {
        Preferences.setIsAggregateApp(app, true);
        Activity search = search("Lake");
        tap(search, "Lakeview");

        assertEquals(GymConfigLoadingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Activity myClubs = Robolectric.setupActivity(MyClubsActivity.class);
        assertTrue(StartTest.find(myClubs.getWindow().getDecorView(), "Lakeview") != null);
    }

    /** J41: a long press on the refresh icon switches to QA, and the search then asks the QA host. */
    @Test
    public void developmentSettingSwitchesToQa() {
        Activity search = search("");
        search.findViewById(R.id.img_search_refresh).performLongClick();
        Activity settings = Robolectric.buildActivity(DevelopmentSetting.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((Spinner) settings.findViewById(R.id.spinner_environment)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.ok_developement).performClick();

        assertTrue(Preferences.isCurrentDevelopmentSettingsInQA(app));
        assertTrue(ApiConstants.MIGYM_API_BASE_URL.startsWith("https://api-test."));
        assertEquals(SearchScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(texts(search("Evan").getWindow().getDecorView(), R.id.search_club_name, new ArrayList<>()).isEmpty());
    }

    /** Opens the club search and searches for the text, as the keyboard's search key does. */
    private Activity search(String text) {
        Activity search = Robolectric.setupActivity(SearchScreenActivity.class);
        EditText field = search.findViewById(R.id.locations_searchZip);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !texts(search.getWindow().getDecorView(), R.id.search_club_name, new ArrayList<>()).isEmpty());
        return search;
    }

    /** Runs the app, its clock included, until the condition holds (at most 30 seconds). */
    private static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean(); ) {
            assertTrue("the app did not get there", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void tap(Activity activity, String text) {
        waitFor(() -> StartTest.find(activity.getWindow().getDecorView(), text) != null);
        View view = StartTest.find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapDone(AppCompatActivity activity) {
        activity.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_additional_sub_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(View view, int id, List<String> texts) {
        if (view.getId() == id && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), id, texts);
        }
        return texts;
    }
}
