package com.syterel.com.android.migym.view.views;

import static com.syterel.com.android.migym.api.util.ApiCalls.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.ApiCalls;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesBaseActivity;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.realm.model.RealmChainFeatures;
import com.syterel.com.android.migym.service.ChainGymsService;
import com.syterel.com.android.migym.util.miscellaneous.StartUpManager;
import com.syterel.com.migym.memberme.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import backend.Backend;
import io.realm.Realm;

/**
 * Favourites ("My Schedule"), the favourite gym and the club search, against the backend stand-in,
 * for a member of the chain whose selected gym is Downtown; the club search in the aggregate app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavoritesAndClubsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final String productionApi = ApiConstants.MIGYM_API_BASE_URL;
    /** The app's own assets, while a test lays others over them. */
    private ApkAssets[] shippedAssets;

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
        if (shippedAssets != null) {
            setApkAssets(shippedAssets);
        }
        ApiConstants.MIGYM_API_BASE_URL = productionApi;
        GymConstants.isQA = false;
        GymConstants.ADMIN_NOTIFICATION_CHANNEL = "adminNotificationChannel";
    }

    /** Locations, a class and an instructor picked in the setup are saved as My Schedule. */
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

    /**
     * My Schedule lists, by day, only the classes of the chosen instructor; made anew (a
     * rotation), it shows its days again and they can be tapped.
     */
    @Test
    public void myScheduleListsOnlyTheFavouriteClasses() {
        Preferences.setMyScheduleObjects(app, List.of("101"), List.of("Sam Okafor"), new ArrayList<>(), false);
        ActivityController<FavoritesEventListActivity> screen = Robolectric.buildActivity(FavoritesEventListActivity.class,
                new Intent(app, FavoritesEventListActivity.class).putExtra(GymConstants.INTENT_REFRESH_FAVORITES, true)).setup();
        Activity list = screen.get();
        waitFor(() -> !texts(list.getWindow().getDecorView(), R.id.event_name_text_view, new ArrayList<>()).isEmpty());

        List<String> names = texts(list.getWindow().getDecorView(), R.id.event_name_text_view, new ArrayList<>());
        assertTrue(names.toString(), names.stream().allMatch("Small Group Strength"::equals));
        assertTrue(list.findViewById(R.id.day_select_pager).isShown());

        screen.recreate();
        View days = screen.get().findViewById(R.id.day_select_pager);
        waitFor(days::isShown);
        tapEachDay(days);
    }

    private static void tapEachDay(View view) {
        if (view.hasOnClickListeners()) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tapEachDay(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The star on a location row of the first start makes that gym the favourite and opens its home screen. */
    @Test
    public void starredGymOpensItsHomeScreen() throws Exception {
        Activity locations = ApiCalls.follow(Robolectric.buildActivity(SplashScreenActivity.class).setup().get(), LocationActivity.class);
        starOf(locations, "Lakeview").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ApiCalls.follow(locations, HomeActivity.class);
        // the home screen is built again once the gym's tiles are read
        waitFor(() -> StartTest.find(BaseSherlockActivity.getCurrentActivity().getWindow().getDecorView(), "Change Location") != null);
        Activity home = BaseSherlockActivity.getCurrentActivity();
        assertTrue(StartTest.find(home.getWindow().getDecorView(), "Welcome to Lakeview") != null);
        assertEquals("102", Preferences.getFavoriteGymIDFromPreference(app));
        assertEquals("102", Preferences.getLastSelectedGymIDFromPreference(app));

        tap(home, "Change Location");
        locations = ApiCalls.follow(home, LocationActivity.class);
        assertEquals(R.drawable.favorite_star_filled, shadowOf(starOf(locations, "Lakeview").getDrawable()).getCreatedFromResId());
    }

    /** The star of the gym's row on the location list. */
    private static ImageView starOf(Activity locations, String gym) {
        waitFor(() -> StartTest.find(locations.getWindow().getDecorView(), gym) != null);
        View row = StartTest.find(locations.getWindow().getDecorView(), gym);
        while (row.findViewById(R.id.image_view_favorite_star) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.image_view_favorite_star);
    }

    /**
     * The first start of the aggregate app searches the clubs near the phone, by name, and for
     * a name that matches none; the club tapped opens its home screen and is kept in My Clubs,
     * which the next start opens.
     */
    @Test
    public void clubFoundFromTheStartOpensItsHomeAndIsSavedToMyClubs() throws Exception {
        StartTest.phoneInEvanston();
        Activity search = startAggregateApp();
        List<String> nearest = clubsFound(search);
        assertEquals("Evanston", nearest.get(0));
        assertTrue(nearest.toString(), nearest.size() > 1);

        search(search, "Atlantis");
        waitFor(() -> search.findViewById(R.id.empty_list_view).isShown());
        assertEquals(search.getString(R.string.no_item_found), ((TextView) search.findViewById(R.id.empty_list_view)).getText().toString());
        assertTrue(clubs(search).isEmpty());

        search(search, "Lake");
        assertEquals(List.of("Lakeview"), clubsFound(search));
        tap(search.findViewById(R.id.chain_search_recyclerView), "Lakeview");
        Activity home = ApiCalls.follow(search, HomeActivity.class);
        waitFor(() -> StartTest.find(home.getWindow().getDecorView(), "Change Location") != null);
        assertTrue(StartTest.find(home.getWindow().getDecorView(), "Welcome to Lakeview") != null);

        Activity myClubs = ApiCalls.follow(Robolectric.buildActivity(SplashScreenActivity.class).setup().get(), MyClubsActivity.class);
        waitFor(() -> StartTest.find(myClubs.getWindow().getDecorView(), "Lakeview") != null);
    }

    /** On the aggregate app's club search, a long press on the refresh icon switches to QA, and the search then asks the QA host. */
    @Test
    public void developmentSettingSwitchesToQa() throws Exception {
        Activity search = startAggregateApp();
        search.findViewById(R.id.img_search_refresh).performLongClick();
        Activity settings = ApiCalls.follow(search, DevelopmentSetting.class);
        ((Spinner) settings.findViewById(R.id.spinner_environment)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.ok_developement).performClick();
        search = ApiCalls.follow(settings, SearchScreenActivity.class);

        assertTrue(Preferences.isCurrentDevelopmentSettingsInQA(app));
        assertTrue(ApiConstants.MIGYM_API_BASE_URL.startsWith("https://api-test."));
        search(search, "Evan");
        assertEquals(List.of("Evanston"), clubsFound(search));
    }

    /**
     * Starts the aggregate app for the first time: the shipped Config.plist, with selectApp set to
     * AggregateApp, is laid over the app's assets (tearDown takes it off), and no chain features
     * are stored yet. Gives the club search the splash screen opens.
     */
    private Activity startAggregateApp() throws Exception {
        File apk = File.createTempFile("aggregate", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/Config.plist"));
            out.write(new String(app.getAssets().open("Config.plist").readAllBytes(), StandardCharsets.UTF_8)
                    .replace("SingleChainApp", "AggregateApp").getBytes(StandardCharsets.UTF_8));
        }
        AssetManager assets = app.getAssets();
        shippedAssets = assets.getApkAssets();
        ApkAssets[] aggregate = Arrays.copyOf(shippedAssets, shippedAssets.length + 1);
        aggregate[shippedAssets.length] = ReflectionHelpers.callStaticMethod(ApkAssets.class, "loadFromPath", ClassParameter.from(String.class, apk.getPath()));
        setApkAssets(aggregate);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(RealmChainFeatures.class));
        return ApiCalls.follow(Robolectric.buildActivity(SplashScreenActivity.class).setup().get(), SearchScreenActivity.class);
    }

    private void setApkAssets(ApkAssets[] apkAssets) {
        ReflectionHelpers.callInstanceMethod(app.getAssets(), "setApkAssets",
                ClassParameter.from(ApkAssets[].class, apkAssets), ClassParameter.from(boolean.class, true));
    }

    /** Searches for the text, as the keyboard's search key does. */
    private static void search(Activity search, String text) {
        EditText field = search.findViewById(R.id.locations_searchZip);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Waits for the search's answer and gives the clubs it lists. */
    private static List<String> clubsFound(Activity search) {
        waitFor(() -> !search.findViewById(R.id.empty_list_view).isShown() && !clubs(search).isEmpty());
        return clubs(search);
    }

    private static List<String> clubs(Activity search) {
        return texts(search.getWindow().getDecorView(), R.id.search_club_name, new ArrayList<>());
    }

    /** Runs the app, its clock included, until the condition holds (at most 30 seconds). */
    private static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean(); ) {
            assertTrue("the app did not get there", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static void tap(View screen, String text) {
        waitFor(() -> StartTest.find(screen, text) != null);
        View view = StartTest.find(screen, text);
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
