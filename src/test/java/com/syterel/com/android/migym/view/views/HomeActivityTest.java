/*
 * Drives the home screen under Robolectric. startHome brings the backend up, stores gym 101 as
 * both the selected and the last selected gym, and follows the splash screen until a HomeActivity
 * is on top. Each test then acts on a tile it finds by walking the window's view tree. The other
 * screen tests in this package also use startHome, find and texts, so a change to their behaviour
 * or traversal order affects those tests as well. Intents the app starts are read from
 * Robolectric's shadow of the application, so no other app is ever launched.
 */
package com.syterel.com.android.migym.view.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.syterel.com.android.migym.api.util.ApiCalls;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.view.tiles.AbstractTile;
import com.syterel.com.migym.memberme.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

/**
 * The home screen as the app opens it for a member who chose Downtown before: the splash screen,
 * the loading screen, then the home screen with the backend stand-in's tiles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity home;

    @Before
    public void startTheApp() throws Exception {
        // Each test begins on a newly followed home screen, so no test depends on another's taps.
        home = startHome(app);
    }

    /** Starts the app from its splash screen for a member who chose Downtown, up to the home screen. */
    static Activity startHome(Application app) throws Exception {
        Backend.start();
        GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING = false; // as in a new process: a read of an earlier test may not have ended
        // Both preferences are set, so the start path sees a member returning to gym 101.
        Preferences.setSelectedGymIDInPreference(app, "101");
        Preferences.setLastSelectedGymIDToPreference(app, "101");
        // setupActivity has already taken the splash screen through create, start and resume
        // before follow is given it along with the screen class to wait for.
        return ApiCalls.follow(Robolectric.setupActivity(SplashScreenActivity.class), HomeActivity.class);
    }

    /** The SCHEDULE tile shows the gym's next class once the events have come in. */
    @Test
    public void scheduleTileShowsTheNextClass() {
        // Waits at most 30 seconds of wall time, idling the main looper in 100 ms steps, until no
        // schedule read is running and gym 101 has a next event. The loop ends either way, so a
        // missing event shows up in the assertions below rather than as a hang.
        long end = System.currentTimeMillis() + 30_000;
        while ((GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING || RealmGymManager.getInstance().getNextEvent("101") == null)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Five more seconds of looper time let the tile redraw with the event that has just
        // arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // texts joins the visible texts with bars, so the tile reads as heading, event line,
        // subtitle: for example "Class Schedule|<title> at <time>|Up next|".
        String texts = texts(tile(AbstractTile.TileType.SCHEDULE));
        assertTrue(texts, texts.startsWith("Class Schedule|" + RealmGymManager.getInstance().getNextEvent("101").getTitle() + " at "));
        assertTrue(texts, texts.endsWith("|Up next|"));
    }

    /** A tap on the web link tile hands its page to the browser. */
    @Test
    public void webLinkTileOpensItsPage() {
        // performClick runs the tile's handler synchronously, so the browser intent is already
        // recorded without idling the looper.
        tile(AbstractTile.TileType.WEB_LINK).performClick();

        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/demo-chain", browser.getDataString());
    }

    /** A tile the home screen leaves to its default case, the image tile, opens its on_tap_url. */
    @Test
    public void imageTileOpensItsOnTapUrl() {
        tile(AbstractTile.TileType.IMAGE).performClick();

        assertEquals("https://www.example.com/demo-chain/offers", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /**
     * With no Play Store here the check offers no update; with an update in the Play Store
     * (the library's own fake), the home screen starts the flexible flow and offers the restart.
     */
    @Test
    public void homeScreenStartsAnAvailableUpdate() throws Exception {
        // Zero here means the start with the default update manager recorded no update attempt.
        assertEquals(0, Preferences.getInAppUpdateInvocationCount(app));
        FakeAppUpdateManager store = new FakeAppUpdateManager(app);
        // The library's fake now reports an available update with version code 2.
        store.setUpdateAvailable(2);
        // The private field is replaced by reflection, so renaming appUpdateManager makes
        // getDeclaredField throw NoSuchFieldException.
        Field manager = HomeActivity.class.getDeclaredField("appUpdateManager");
        manager.setAccessible(true);
        manager.set(home, store);
        ((HomeActivity) home).onResume();
        // onResume is called again so the screen repeats its update check, this time against the
        // fake. The wait lasts until the fake shows its confirmation dialog.
        ApiCalls.until(store::isConfirmationDialogVisible);
        // The fake's steps follow the flexible flow in order: accept, download start, download
        // end. Only after the completed download does the RESTART action show.
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        ApiCalls.until(() -> texts(home.getWindow().getDecorView()).contains("RESTART|"));
    }

    /** The side menu lists the tiles shown in the menu, and an entry opens its screen. */
    @Test
    public void sideMenuEntryOpensItsScreen() {
        ListView menu = home.findViewById(R.id.left_drawer);
        int contactUs = 0;
        // Scans the adapter for the entry's position. If no entry matches, getItem eventually runs
        // past the end and throws.
        while (!"Contact Us".equals(menu.getAdapter().getItem(contactUs))) {
            contactUs++;
        }
        // The view is null; the item click is dispatched by position and id alone.
        menu.performItemClick(null, contactUs, contactUs);

        assertEquals(ContactUsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Opening a menu screen also finishes the home screen.
        assertTrue(home.isFinishing());
    }

    private AbstractTile tile(AbstractTile.TileType type) {
        // Returns null when no tile of that type is shown.
        return find(home.getWindow().getDecorView(), type);
    }

    /**
     * Depth first, testing the view before its children. The first match in child order wins, so
     * with two tiles of one type the one earlier in the layout is returned.
     */
    static AbstractTile find(View view, AbstractTile.TileType type) {
        if (view instanceof AbstractTile && ((AbstractTile) view).getType() == type) {
            return (AbstractTile) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AbstractTile tile = find(((ViewGroup) view).getChildAt(i), type);
            if (tile != null) {
                return tile;
            }
        }
        return null;
    }

    /** The texts the view shows, each followed by "|". */
    static String texts(View view) {
        // INVISIBLE and GONE subtrees add nothing, so the result matches what a member sees rather
        // than everything that was inflated.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A TextView's own text comes before its children's. For example, a layout with the
        // visible labels "A" and "B" gives "A|B|".
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
