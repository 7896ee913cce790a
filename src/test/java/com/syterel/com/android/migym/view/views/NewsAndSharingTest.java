/*
 * Exercises the home screen's content tiles and the share paths. open clicks a tile and builds the
 * screen it started, and tap waits for a text, then clicks its nearest clickable ancestor. The
 * setup registers an outside activity that accepts any ACTION_SEND before the app starts, so the
 * app's share choosers have a target to list. Each test then checks the intent the chosen target
 * receives, as recorded by the application's shadow.
 */
package com.syterel.com.android.migym.view.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syterel.com.android.migym.api.util.ApiCalls;
import com.syterel.com.android.migym.view.tiles.AbstractTile;
import com.syterel.com.migym.memberme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The news, articles, announcements and notifications tiles of the home screen and the check-in
 * share, against the backend stand-in's items; a messenger app is the share target.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsAndSharingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity home;

    @Before
    public void startTheApp() throws Exception {
        ComponentName messages = new ComponentName("com.example.messages", "com.example.messages.Share");
        // Any MIME type in the default category, so both the text share and the share with an
        // image match this one filter.
        IntentFilter share = IntentFilter.create(Intent.ACTION_SEND, "*/*");
        share.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(messages);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(messages, share);
        // Started after the registration, so the target exists for the whole test.
        home = HomeActivityTest.startHome(app);
    }

    /** Taps the tile and opens the screen it starts. */
    private Activity open(AbstractTile.TileType type) {
        HomeActivityTest.find(home.getWindow().getDecorView(), type).performClick();
        return next();
    }

    private Activity next() {
        // Takes the last started intent. If nothing was started, the intent is null and the lookup
        // below throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class that cannot be found becomes a test failure.
            throw new AssertionError(e);
        }
    }

    private static String shown(Activity screen) {
        return HomeActivityTest.texts(screen.getWindow().getDecorView());
    }

    static void tap(View root, String text) {
        // Waits until the text is shown, because lists fill in after their content arrives.
        ApiCalls.until(() -> StartTest.find(root, text) != null);
        View view = StartTest.find(root, text);
        // Stops at the root when no clickable ancestor exists; the click then goes to the root.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ApiCalls.until(() -> true);
    }

    /** A news category opens to its pages, and a page to its details. */
    @Test
    public void newsCategoryOpensToItsPagesAndAPageToItsDetails() {
        Activity news = open(AbstractTile.TileType.NEWS_INFO_TILE);
        tap(news.getWindow().getDecorView(), "Club News");
        tap(news.getWindow().getDecorView(), "Downtown locker room upgrade");

        // A page opens its details as another started screen, which next builds.
        String details = shown(next());
        assertTrue(details, details.contains("Downtown locker room upgrade|"));
        assertTrue(details, details.contains("New lockers arrive next week."));
    }

    /** The articles tile lists the pages it names, in its order. */
    @Test
    public void articlesTileShowsItsPages() {
        Activity articles = open(AbstractTile.TileType.ARTICLES);
        // The order inside the string checks that the pages keep the tile's order.
        ApiCalls.until(() -> shown(articles).contains("Welcome to Demo Chain|Eating before a workout|"));
    }

    /** The notifications tile shows the chain's and the gym's notifications only. */
    @Test
    public void notificationsTileShowsTheGymsNotifications() {
        Activity notifications = open(AbstractTile.TileType.NOTIFICATION);
        ApiCalls.until(() -> shown(notifications).contains("Downtown: the sauna is under repair this week."));
        String texts = shown(notifications);
        assertTrue(texts, texts.contains("Holiday hours: all clubs close at 6pm on Monday."));
        // Another gym's name must not appear, so only notifications for this gym and the chain are
        // listed.
        assertTrue(texts, !texts.contains("Lakeview"));
    }

    /** The shown announcement is handed to the chosen app with its image and message. */
    @Test
    public void announcementIsSharedWithAMessage() {
        Activity promotions = open(AbstractTile.TileType.PROMO);
        ApiCalls.until(() -> shown(promotions).contains("Downtown: the pool is closed on Sunday for cleaning."));
        promotions.findViewById(R.id.promotion_share_button).performClick();
        // Waits for the share dialog itself, identified by its text field, not just for any
        // dialog.
        ApiCalls.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_promotion_share_field) != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.dialog_promotion_share_field)).setText("Join me");
        dialog.findViewById(R.id.dialog_promotion_share_continue_button).performClick();
        // Continue opens a second dialog listing the apps. Row 0 is taken to be the registered
        // messenger, and the package check below confirms it.
        ListView apps = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        apps.performItemClick(null, 0, 0);

        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.messages", sent.getComponent().getPackageName());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Join me"));
        // The announcement's image travels as the stream extra next to the text.
        assertTrue(sent.hasExtra(Intent.EXTRA_STREAM));
    }

    /**
     * A check-in is handed to the app chosen in the bottom sheet, with the check-in tile's
     * share text and link; the sheet then closes.
     */
    @Test
    public void checkInIsSharedThroughTheChosenApp() {
        HomeActivityTest.find(home.getWindow().getDecorView(), AbstractTile.TileType.CHECK_IN).performClick();
        ApiCalls.until(() -> ShadowDialog.getLatestDialog() != null);
        // The sheet's row is found by the activity name it shows.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "com.example.messages.Share");

        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.messages", sent.getPackage());
        assertEquals("Working out at Downtown https://www.example.com/demo-chain", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The sheet is no longer showing once an app has been chosen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
