/*
 * Drives the membership sign-in through real activities under Robolectric. The splash screen's
 * first-launch dialog leads to the number screen and then the details screen. Each later screen is
 * built from the intent the previous one started. GymConfig is a shared singleton, so the brand ID
 * is set to the membership brand during a test and cleared after it. The outcome is read either
 * from the message of the latest dialog or from the next activity the app started.
 */
package com.syterel.com.android.migym.trp.login.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syterel.com.android.migym.api.util.ApiCalls;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.service.ChainGymsService;
import com.syterel.com.android.migym.view.views.SplashScreenActivity;
import com.syterel.com.android.migym.view.views.TryUsActivity;
import com.syterel.com.migym.memberme.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * On the first launch of the membership brand's app a member signs in with a membership
 * number and one more detail, against the backend stand-in's membership login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MemberShipSignInTest {

    /**
     * The Robolectric application; its shadow records every started activity, and next() and the
     * assertions read that queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void otherBrand() {
        // The brand ID lives on a singleton that outlives the test, so it is cleared to keep the
        // membership brand out of other test classes.
        GymConfig.getInstance().setBrandID("");
    }

    /** From the first-launch prompt to the details screen, with the number and e-mail given. */
    private Activity signIn(String number, String email) throws Exception {
        Backend.start();
        Robolectric.setupActivity(SplashScreenActivity.class);
        // Set after the splash screen is created but before its delayed work runs on the looper
        // below.
        GymConfig.getInstance().setBrandID(GymConstants.TRP_BRAND_ID); // as the chain's stored features would name it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the splash screen's time
        // button1 is the dialog's positive button; pressing it starts the activity that next()
        // then picks up.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Activity signIn = next();
        ((TextView) signIn.findViewById(R.id.editText_mem_sign_in_number)).setText(number);
        signIn.findViewById(R.id.btn_mem_sign_in_with_id).performClick();
        Activity details = next();
        ((TextView) details.findViewById(R.id.editText_mem_details_email)).setText(email);
        details.findViewById(R.id.btn_complete_sign_in).performClick();
        return details;
    }

    /**
     * Runs pending main-looper work, takes the next activity intent the app started, and builds
     * that activity through its full lifecycle with the same intent so its extras reach it. If
     * nothing was started the intent is null and getComponent() throws.
     */
    private Activity next() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** The message of the alert on screen, or "". */
    private static String alert() {
        // A dismissed dialog can still be the latest one, so isShowing is checked; "" then means
        // no alert is up, which the wait conditions rely on.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void aMemberSeesTheAccountDetails() throws Exception {
        signIn("100200301", "alice@mail.example");
        // The login answer arrives asynchronously, so this waits for whichever comes first, the
        // next screen or an alert; the assertion after it tells which one happened.
        ApiCalls.until(() -> shadowOf(app).peekNextStartedActivity() != null || !alert().isEmpty());
        assertEquals("", alert());
        // next() consumes the started activity that peekNextStartedActivity only looked at.
        String details = ((TextView) next().findViewById(R.id.text_mem_account_details)).getText().toString();
        assertTrue(details, details.contains("Alice") && details.contains("Archer") && details.contains("3125551001"));
    }

    @Test
    public void aWrongNumberIsRefused() throws Exception {
        // 999 is a number the backend has no member for.
        Activity details = signIn("999", "alice@mail.example");
        ApiCalls.until(() -> !alert().isEmpty());
        assertEquals(details.getString(R.string.mem_login_error_user_not_found_message), alert());
        // A refused login starts no activity, so the started-activity queue stays empty.
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
    }

    /** At a later start, once a gym is chosen, one who is not a member is offered the free trial. */
    @Test
    public void aGuestIsOfferedTheFreeTrial() throws Exception {
        Backend.start();
        Preferences.saveCurrentChainIDToPreference(app, "1");
        Preferences.setSelectedGymIDInPreference(app, "101");
        ChainGymsService gyms = new ChainGymsService(app);
        // Fetching the chain's gyms fills the local store, so the stored gym ID 101 names a known
        // gym when the splash screen runs.
        ApiCalls.answer(gyms, () -> gyms.getGymsListForChain("", "", "", ""));
        Robolectric.setupActivity(SplashScreenActivity.class);
        GymConfig.getInstance().setBrandID(GymConstants.TRP_BRAND_ID);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // button2 is the dialog's negative button, the opposite of the choice made in signIn.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertEquals(TryUsActivity.class, next().getClass());
    }
}
