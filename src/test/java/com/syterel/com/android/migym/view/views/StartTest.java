package com.syterel.com.android.migym.view.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.syterel.com.android.migym.api.util.ApiCalls;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmHomeTiles;
import com.syterel.com.android.migym.realm.model.RealmPhone;
import com.syterel.com.migym.memberme.R;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;

/**
 * The start against the backend stand-in: splash, configuration loading, home screen; and a
 * change of gym from the home screen's CHANGE_LOCATION tile.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The activity the test is driving. settleOn and settle replace it with each activity the app
     * starts.
     */
    private Activity top;

    @Before
    public void setUp() throws Exception {
        Class.forName("backend.Backend").getMethod("start").invoke(null);
        // Stored home tiles and phone numbers are wiped, so lists of them that are not empty later
        // must have been loaded during this test.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.delete(RealmHomeTiles.class);
            realm.delete(RealmPhone.class);
        });
    }

    /** A member who chose Lakeview before starts the app. */
    private void startAsMemberOfLakeview() throws Exception {
        // With both gym preferences on 102, the splash screen leads to HomeActivity. Without them
        // it leads to the locations, as firstStartShowsTheLocations shows.
        Preferences.setSelectedGymIDInPreference(app, "102");
        Preferences.setLastSelectedGymIDToPreference(app, "102");
        top = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        settleOn(HomeActivity.class);
    }

    /** With no gym chosen yet, the start asks for one. */
    @Test
    public void firstStartShowsTheLocations() throws Exception {
        // No gym preference is set here, so the start has no gym to open.
        top = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        settleOn(LocationActivity.class);
        // settle may have opened another screen after LocationActivity; this shows that the
        // locations stayed on top.
        assertEquals(LocationActivity.class, top.getClass());
    }

    @Test
    public void startReachesHomeWithTheStandInsTiles() throws Exception {
        startAsMemberOfLakeview();
        assertEquals(HomeActivity.class, top.getClass());
        assertEquals("102", Preferences.getSelectedGymIDFromPreference(app));
        assertNotNull(find(top.getWindow().getDecorView(), "Welcome to Lakeview"));
        assertNotNull(find(top.getWindow().getDecorView(), "Change Location"));
    }

    @Test
    public void choosingAnotherGymReloadsItsTilesAndContactInfo() throws Exception {
        startAsMemberOfLakeview();
        View tile = find(top.getWindow().getDecorView(), "Change Location");
        // The text found is inside the tile, so the loop climbs to the first clickable ancestor.
        // Such an ancestor must exist.
        while (!tile.isClickable()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        settleOn(LocationActivity.class);
        ((LocationActivity) top).onGoButtonClicked(RealmGymManager.getInstance().getSelectedGym("103"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog starts the change of gym. settle opens the new home screen once
        // the gym's data has been read.
        settleOn(HomeActivity.class);
        assertTrue(top instanceof HomeActivity);
        assertEquals("103", Preferences.getSelectedGymIDFromPreference(app));
        // Tiles and phone numbers were wiped in setUp, so finding them for 103 shows that the
        // change of gym loaded them again.
        assertFalse(RealmGymManager.getInstance().getAllHomeTileList("103").isEmpty());
        assertFalse(RealmGymManager.getInstance().getAllPhoneNumbers("103").isEmpty());
        assertNotNull(find(top.getWindow().getDecorView(), "Welcome to Evanston"));
    }

    /** A first start on a phone in Evanston, whose position the app may read. */
    private void startInEvanston() throws Exception {
        phoneInEvanston();
        // The position is set before the first start, so the location list is built with it.
        firstStartShowsTheLocations();
    }

    /** Puts the phone in Evanston and lets the app read its position. */
    static void phoneInEvanston() {
        Context app = RuntimeEnvironment.getApplication();
        // Permission is granted before the location is simulated, so the app is allowed to read
        // the position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location evanston = new Location(LocationManager.GPS_PROVIDER);
        evanston.setLatitude(42.047);
        evanston.setLongitude(-87.681);
        evanston.setTime(System.currentTimeMillis());
        // The shadow LocationManager records this as the last known GPS position and passes it to
        // any registered listeners.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(evanston);
    }

    /** With the device's position, the nearest gym comes first and the others show their distance. */
    @Test
    public void theDevicesPositionGivesEachGymItsDistance() throws Exception {
        startInEvanston();
        assertEquals("Evanston", ((TextView) top.findViewById(R.id.text_view_location_name)).getText().toString());
        // Another gym's row shows this distance from the simulated position.
        assertNotNull(find(top.getWindow().getDecorView(), "7.76 mi"));
    }

    /** Back on the locations once the chain has no gyms left, the location update still ends. */
    @Test
    public void aLocationUpdateWithNoGymsToListClosesItsDialog() throws Exception {
        startInEvanston();
        // With every gym deleted, the pause and resume below start a location update that has
        // nothing to list.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(RealmGym.class));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(top);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(top);
        // The update shows its dialog at once, and settle must then close it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A gym's location icon, once confirmed, hands the gym's place to a maps app. */
    @Test
    public void directionsHandTheGymToTheMapsApp() throws Exception {
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "maps.example";
        maps.activityInfo.name = "maps.example.Map";
        Intent directions = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=42.047,-87.681 (Evanston)"));
        // A fake maps activity is registered for this exact intent, so the package manager
        // resolves it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(directions, maps);
        startInEvanston();
        top.findViewById(R.id.image_view_location_icon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // filterEquals compares action, data, type, component and categories, and ignores extras.
        assertTrue(directions.filterEquals(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    /** Follows the app's screens until that one is on top, then runs it until it is quiet. */
    private void settleOn(Class<? extends Activity> screen) throws Exception {
        top = ApiCalls.follow(top, screen);
        settle();
    }

    /** Runs the app until it is quiet, opening each screen it starts. */
    private void settle() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The loop stops after six quiet rounds in a row, or after 150 rounds. That is at most 30
        // seconds of looper time plus 15 seconds of real sleep. It does not fail if the app never
        // goes quiet.
        for (int quiet = 0, round = 0; quiet < 6 && round < 150; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Each call removes the intent it returns from the recorded queue, so every started
            // intent is seen once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Work waiting in the queue or running on the pool counts as busy.
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            // An intent with no component, such as a maps intent, is not opened, but it still
            // resets the quiet count.
            if (next != null && next.getComponent() != null) {
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            quiet = busy || next != null ? 0 : quiet + 1;
            // Real sleep lets the AsyncTask pool threads move on between rounds of looper time.
            Thread.sleep(100);
        }
    }

    /** The first visible view that shows the text. */
    static View find(View view, String text) {
        // A view that is gone or invisible hides its whole subtree, so matches are only found
        // under visible ancestors from the starting view down.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters of any CharSequence, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The search is depth first in child order and returns the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
