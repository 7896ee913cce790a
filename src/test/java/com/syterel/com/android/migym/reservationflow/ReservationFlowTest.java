/*
 * Tests the reservation services against the Backend started in setUp, with each call made through
 * ApiCalls.answer, which waits on the main looper for the service to notify its observer. A bare
 * Activity built by Robolectric supplies the context, and gym 101 is saved as the selected gym
 * before any call. The tests log in first because login stores the per-gym token that the booking,
 * waitlist and details calls then send.
 */
package com.syterel.com.android.migym.reservationflow;

import static com.syterel.com.android.migym.api.util.ApiCalls.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syterel.com.android.migym.api.util.ApiCalls;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.model.BookClassModel;
import com.syterel.com.android.migym.reservationflow.model.BookingDetailsModel;
import com.syterel.com.android.migym.reservationflow.model.UserModel;
import com.syterel.com.android.migym.reservationflow.model.WaitListDetailsModel;
import com.syterel.com.android.migym.reservationflow.service.AddToWaitListService;
import com.syterel.com.android.migym.reservationflow.service.BookClassService;
import com.syterel.com.android.migym.reservationflow.service.BookingDetailsService;
import com.syterel.com.android.migym.reservationflow.service.LoginService;
import com.syterel.com.android.migym.reservationflow.service.RemoveFromWaitListService;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Login, booking, waitlist and token expiry, through the app's services against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReservationFlowTest {

    private static final String GYM = "101";
    /** Classes of the stand-in's timetable (data.json): daily yoga for 20, daily strength for 1, already taken. */
    private static final int YOGA = 0;
    /**
     * The class with its only place already taken, so booking it is always refused as full.
     */
    private static final int STRENGTH = 3;

    private Activity activity;

    @Before
    public void setUp() {
        Backend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Preferences.setSelectedGymIDInPreference(activity, GYM);
    }

    @Test
    public void loginChecksThePasswordAndKeepsTheToken() {
        // A wrong password answers with an error model and stores no token, so getAuthToken reads
        // an empty string for the gym.
        UserModel refused = login("alice", "wrong");
        assertTrue(refused.isErrorResponse);
        assertEquals("Invalid Login", refused.errorTitle);
        assertEquals("", Preferences.getAuthToken(activity, GYM));

        UserModel member = login("alice", "alice123");
        assertEquals("SUCCESS", member.statusCode);
        assertEquals(member.user_auth_token, Preferences.getAuthToken(activity, GYM));
        // Logging in again returns the same token as the first login.
        assertEquals(member.user_auth_token, login("alice", "alice123").user_auth_token);
    }

    @Test
    public void bookingTakesASlotAndMarksTheClassBooked() {
        login("alice", "alice123");
        // Capacity comes back as a string; one booking turns 20 into 19.
        assertEquals("20", details(YOGA).currentCapacity);

        BookClassService booking = new BookClassService(activity);
        // The cast relies on BookClassService notifying its observers with a BookClassModel.
        BookClassModel booked = (BookClassModel) answer(booking, () -> booking.bookClass(tomorrow(YOGA), GYM));

        assertEquals("SUCCESS", booked.statusCode);
        BookingDetailsModel yoga = details(YOGA);
        assertEquals("19", yoga.currentCapacity);
        assertEquals("BOOKED", yoga.bookingStatus);
    }

    @Test
    public void aFullClassIsRefusedAndItsWaitlistJoinedAndLeft() {
        login("alice", "alice123");
        BookClassService booking = new BookClassService(activity);
        BookClassModel refused = (BookClassModel) answer(booking, () -> booking.bookClass(tomorrow(STRENGTH), GYM));
        assertTrue(refused.isErrorResponse);
        assertEquals("Event Is Full", refused.errorTitle);

        AddToWaitListService join = new AddToWaitListService(activity);
        WaitListDetailsModel joined = (WaitListDetailsModel) answer(join, () -> join.addToWaitList(tomorrow(STRENGTH), "", GYM));
        assertEquals("SUCCESS", joined.status_code);
        // Each join and leave is checked with a fresh details call: WAITLISTED after joining,
        // WAITLIST_AVAILABLE after leaving.
        assertEquals("WAITLISTED", details(STRENGTH).bookingStatus);

        RemoveFromWaitListService leave = new RemoveFromWaitListService(activity);
        WaitListDetailsModel left = (WaitListDetailsModel) answer(leave, () -> leave.removeFromWaitList(tomorrow(STRENGTH), GYM));
        assertEquals("SUCCESS", left.status_code);
        assertEquals("WAITLIST_AVAILABLE", details(STRENGTH).bookingStatus);
    }

    @Test
    public void anExpiredTokenLogsInAgainByItself() {
        login("alice", "alice123");
        // Makes Backend reject the token just stored, so the next details call fails.
        Backend.expireTokens();

        // The failing call still notifies its observer, with an error model. After the toast, the
        // next details call succeeds with AVAILABLE without login being called here.
        assertTrue(details(YOGA).isErrorResponse);
        ApiCalls.until(() -> "Please try again".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("AVAILABLE", details(YOGA).bookingStatus);
    }

    private UserModel login(String username, String password) {
        LoginService service = new LoginService(activity, username, password, GYM);
        // The constructor also receives the credentials, and the last argument of authenticateUser
        // is false.
        return (UserModel) answer(service, () -> service.authenticateUser(username, password, GYM, false));
    }

    private BookingDetailsModel details(int classIndex) {
        BookingDetailsService service = new BookingDetailsService(activity);
        // A new service for each call, so the observers answer adds, which are never removed, do
        // not pile up on one instance.
        return (BookingDetailsModel) answer(service, () -> service.getTheEventDetails(tomorrow(classIndex), GYM));
    }

    /** The stand-in's id of a class tomorrow at the gym: gym, date, place in its timetable. */
    private static String tomorrow(int classIndex) {
        // Tomorrow is computed in the America/Chicago zone, not the machine's. For STRENGTH the id
        // is 101, tomorrow as yyyyMMdd, and 3, joined by hyphens.
        return GYM + "-" + LocalDate.now(ZoneId.of("America/Chicago")).plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + "-" + classIndex;
    }
}
