/*
 * Runs the member screens end to end by text: tap finds a visible text and clicks its nearest
 * clickable view or list row, and settle idles the app after every action. settle also replaces
 * top whenever the app starts one of its own activities, and records every other intent in
 * toOtherApps. All helpers read top, so they always act on the current screen. The Realm cards and
 * trial passes are cleared before each start, so the counts the tests check begin at zero.
 */
package com.syterel.com.android.migym.view.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmFreeTrialPass;
import com.syterel.com.android.migym.realm.model.RealmMembershipCard;
import com.syterel.com.migym.memberme.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import io.realm.Realm;

/**
 * The member's screens as a member of Downtown reaches them from the home screen's tiles and the
 * settings: membership cards, Google Pay, the free trial pass, book-it, contact, feedback and the
 * default screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MemberScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Intents started for components outside the app's package, in the order they were handed on.
     * Tests read it by index or through handedOn.
     */
    private final List<Intent> toOtherApps = new ArrayList<>();
    /**
     * The screen the helpers act on. settle reassigns it, so it changes during a test.
     */
    private Activity top;

    @Before
    public void startAtDowntown() throws Exception {
        Backend.start();
        // Reset as in a new process, because a schedule read from an earlier test may still be
        // marked as running.
        GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING = false;
        // Cleared before the start, so deleting a card leaves a count of zero and a single request
        // leaves exactly one pass.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.delete(RealmMembershipCard.class);
            realm.delete(RealmFreeTrialPass.class);
        });
        Preferences.setSelectedGymIDInPreference(app, "101");
        Preferences.setLastSelectedGymIDToPreference(app, "101");
        top = Robolectric.setupActivity(SplashScreenActivity.class);
        settleUntil(HomeActivity.class);
    }

    /** A wrong number is refused; a card is registered, listed with its barcode, deleted. */
    @Test
    public void aCardTypedInIsRegisteredListedAndDeleted() throws Exception {
        tap("Member Card");
        // A number containing '#' is rejected: the screen stays on the add form and the error
        // dialog shows.
        type(R.id.bar_code_text, "AB#12");
        tap("Add card");
        assertEquals(BarcodeCreateActivity.class, top.getClass());
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Please enter a valid card number."));

        type(R.id.bar_code_text, "778899");
        type(R.id.bar_code_text_name, "My card");
        tap("Add card");
        assertEquals(MultipleBarcodeActivity.class, top.getClass());
        assertTrue(Backend.barcodes().containsValue("778899"));
        assertNotNull(find(top.getWindow().getDecorView(), "My card"));
        // The casts fail the test unless the barcode view holds a bitmap drawable.
        assertNotNull(((BitmapDrawable) ((ImageView) top.findViewById(R.id.membership_card_barcode)).getDrawable()).getBitmap());

        tap("Delete");
        // The positive answer confirms the delete, and with no cards left the add screen returns.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(BarcodeCreateActivity.class, top.getClass());
        assertEquals(0, RealmGymManager.getInstance().getMembershipCardCount("101"));
    }

    /** The Google Pay button hands the browser the save link with the stand-in's signed card. */
    @Test
    public void googlePayButtonOpensTheSaveLink() throws Exception {
        // The card is written straight to Realm, so the card screen opens with it already stored.
        RealmGymManager.getInstance().saveMemberCardData("101", "778899", "My card");
        tap("Member Card");
        top.findViewById(R.id.google_pay_button).performClick();
        settle();
        String link = toOtherApps.get(0).getDataString();
        assertTrue(link, link.startsWith("https://www.android.com/payapp/savetoandroidpay/"));
        String claims = new String(Base64.getUrlDecoder().decode(link.split("\\.")[3]));
        assertTrue(claims, claims.contains("\"accountName\":\"My card\",\"accountId\":\"778899\""));
    }

    /** The pass is requested by mail once; the next request shows that pass instead of the form. */
    @Test
    public void aTrialPassIsRequestedOnceThenShown() throws Exception {
        tap("Free Trial");
        type(R.id.f_name, "Ann");
        type(R.id.l_name, "Lee");
        type(R.id.email, "ann@example.com");
        type(R.id.phoneNumber, "3125550000");
        // The consent text itself is not clickable, so tap climbs to its clickable parent.
        tap("I agree that MiGym may contact me about my free trial.");
        tap("Request pass");
        // The mail app is started for a result, so it is read from the activity's shadow rather
        // than from the list that settle drains.
        IntentForResult mail = shadowOf(top).getNextStartedActivityForResult();
        assertEquals("trial@demochain.example", mail.intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Free trial request from MiGym Downtown 120 N State St", mail.intent.getStringExtra(Intent.EXTRA_SUBJECT));
        // Even a cancelled mail leads the screen on to show the pass.
        shadowOf(top).receiveResult(mail.intent, Activity.RESULT_CANCELED, null);
        assertNotNull(find(top.getWindow().getDecorView(), "Ann Lee"));

        // A null event is passed; only the key code is given.
        top.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        settle();
        tap("Free Trial");
        assertNotNull(find(top.getWindow().getDecorView(), "Ann Lee"));
        // On the second visit the form's scroll view is gone and Realm holds one pass, so the
        // request is neither asked again nor stored twice.
        assertEquals(View.GONE, top.findViewById(R.id.scroll_view_trialpass).getVisibility());
        assertEquals(1, RealmGymManager.getInstance().getFreeTrialPasses("101").size());
    }

    /** A bookable service's buttons hand its page, mail and number to other apps. */
    @Test
    public void bookItHandsTheServiceToOtherApps() throws Exception {
        tap("Book It");
        tap("Website");
        tap("Email");
        tap("Call");
        assertEquals("https://www.example.com/demo-chain/training", toOtherApps.get(0).getDataString());
        // The mail is wrapped in a chooser, so the intent to check is the chooser's EXTRA_INTENT.
        Intent mail = toOtherApps.get(1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("training@demochain.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("tel:3125550111", toOtherApps.get(2).getDataString());
    }

    /** The gym's phone, mail and address go to the dialer, the mail app and navigation. */
    @Test
    public void contactUsHandsTheGymsDetailsToOtherApps() throws Exception {
        tap("Contact Us");
        // A stored number that ends with its extension's comma shows with an empty extension.
        assertNotNull(find(top.getWindow().getDecorView(), "3125550131 ext. "));
        tap("3125550101");
        top.findViewById(R.id.email).performClick();
        top.findViewById(R.id.textOverlay).performClick();
        // settle moves the three intents into toOtherApps. handedOn then picks each by its action,
        // so their order does not matter.
        settle();
        assertEquals("tel:3125550101", handedOn(Intent.ACTION_DIAL).getDataString());
        assertEquals("downtown@demochain.example", handedOn(Intent.ACTION_SEND).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("google.navigation:q=120+N+State+St,+Chicago,+IL+60602", handedOn(Intent.ACTION_VIEW).getDataString());
    }

    /**
     * Feedback of a chosen type goes to the gym's feedback address with the app's version,
     * then the thanks show.
     */
    @Test
    public void feedbackIsMailedToTheGym() throws Exception {
        tap("Feedback");
        Spinner type = top.findViewById(R.id.feedbackType);
        type.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Index 2 is the type whose subject names the mobile app, as the subject check below
        // shows.
        type.setSelection(2);
        type(R.id.feedbackText, "Great club");
        top.findViewById(R.id.feedbackSendButton_bottom).performClick();
        IntentForResult mail = shadowOf(top).getNextStartedActivityForResult();
        assertEquals("feedback@demochain.example", mail.intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.intent.getStringExtra(Intent.EXTRA_SUBJECT).contains("(for: The mobile app)"));
        // (?s) lets .* span the line breaks of the mail body, so the version line may sit anywhere
        // in it. \d asks for at least one digit after it.
        assertTrue(mail.intent.getStringExtra(Intent.EXTRA_TEXT).matches("(?s).*App version: \\d.*"));
        // Only the OK result leads to the thanks dialog.
        shadowOf(top).receiveResult(mail.intent, Activity.RESULT_OK, null);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), top.getString(R.string.feedback_thanks)));
    }

    /** The settings' privacy link, personal-data request and rating in the store. */
    @Test
    public void settingsOpenThePrivacyPolicyThePersonalDataMailAndTheStore() throws Exception {
        openSettings();
        TextView privacy = top.findViewById(R.id.text_settings_privacy_description);
        ((Spanned) privacy.getText()).getSpans(0, privacy.length(), ClickableSpan.class)[0].onClick(privacy);
        settle();
        assertEquals("https://www.example.com/demo-chain/privacy",
                shadowOf((WebView) top.findViewById(R.id.privacy_policy_webview)).getLastLoadedUrl());

        // The settings are opened again, because the policy screen is now on top.
        openSettings();
        top.findViewById(R.id.text_submit_personal_info).performClick();
        Intent mail = shadowOf(top).getNextStartedActivityForResult().intent;
        assertEquals("feedback@demochain.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        tap("Send feedback");
        // The negative answer of this dialog is the one that opens the store. The store intent is
        // the last one handed on, and the whole list is printed if the check fails.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(toOtherApps.toString(), "market://details?id=" + app.getPackageName(), toOtherApps.get(toOtherApps.size() - 1).getDataString());
    }

    /** A member whose start screen is the referral shares the chain's tell-a-friend text. */
    @Test
    public void referralStartSharesTheTellAFriendText() throws Exception {
        // Stored before a new start, so the start path reads it.
        Preferences.saveDefaultScreenToPreference(app, "Referral");
        top = Robolectric.setupActivity(SplashScreenActivity.class);
        settleUntil(HomeActivity.class);
        Intent share = toOtherApps.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join me at Demo Chain!\nFirst visit is free.", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(HomeActivity.class, top.getClass());
    }

    /** The screen chosen in the settings is the one the next start opens. */
    @Test
    public void theChosenDefaultScreenOpensAtTheNextStart() throws Exception {
        openSettings();
        // Opens the list of start screens; tapping "Schedule" stores the choice and returns to the
        // settings.
        top.findViewById(R.id.text_screen_home).performClick();
        settle();
        tap("Schedule");
        assertEquals(SettingsActivity.class, top.getClass());

        // A fresh splash start must now land on the schedule rather than on the home screen.
        top = Robolectric.setupActivity(SplashScreenActivity.class);
        settleUntil(SchedulesActivity.class);
    }

    private void tap(String text) throws Exception {
        View view = find(top.getWindow().getDecorView(), text);
        // Climbs from the text to the nearest clickable ancestor, but stops at a list row, because
        // rows are clicked through their list. A text with neither ends in a failed cast once the
        // climb passes the window's root.
        while (!view.isClickable() && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) view.getParent();
            // The list's item listener runs for the row's position; 0 is passed as the id.
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        settle();
    }

    /** Opens the settings, the last entry of the side menu. */
    private void openSettings() throws Exception {
        ListView menu = top.findViewById(R.id.left_drawer);
        // getCount() - 1 is the last entry, which is the settings.
        menu.performItemClick(null, menu.getCount() - 1, 0);
        settle();
    }

    private void type(int id, String text) {
        ((EditText) top.findViewById(id)).setText(text);
    }

    private void answer(int button) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        settle();
    }

    /** Runs the app until that screen is on top; fails when it is not reached. */
    private void settleUntil(Class<? extends Activity> screen) throws Exception {
        // At most 20 settle calls, each of up to 150 rounds, before the assertion reports which
        // screen is actually on top.
        for (int i = 0; i < 20 && top.getClass() != screen; i++) {
            settle();
        }
        assertEquals(screen, top.getClass());
    }

    /** The last intent handed to another app with that action. */
    private Intent handedOn(String action) {
        // Searched from the end, so the latest intent with that action wins.
        for (int i = toOtherApps.size() - 1; i >= 0; i--) {
            if (action.equals(toOtherApps.get(i).getAction())) {
                return toOtherApps.get(i);
            }
        }
        throw new AssertionError("nothing handed on with " + action + ": " + toOtherApps);
    }

    /** Runs the app until it is quiet, opening each screen it starts and keeping what it hands on. */
    private void settle() throws Exception {
        // The default AsyncTask pool is watched, so background loads keep settle going.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Stops after 6 quiet rounds in a row, or after 150 rounds. A round is quiet when nothing
        // was started and the pool has nothing running or queued. For example, if the pool is last
        // busy in round 3, rounds 4 to 9 are quiet and the loop ends there.
        for (int quiet = 0, round = 0; quiet < 6 && round < 150; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(app).getNextStartedActivity();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            // An intent for the app's own package becomes the new top, built with that intent.
            // Every other intent, including one without a component, is kept as handed to another
            // app.
            if (next != null && next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            } else if (next != null) {
                toOtherApps.add(next);
            }
            quiet = busy || next != null ? 0 : quiet + 1;
            // The real sleep gives the pool's threads wall time to finish, because idling the
            // looper only advances Robolectric's clock.
            Thread.sleep(100);
        }
    }

    /** The visible view showing exactly that text. */
    private static View find(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches a case-insensitive substring, so the loop keeps only a shown
        // view with exactly that text. It returns null when none matches.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view.isShown() && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        return null;
    }
}
