/*
 * End-to-end Robolectric tests of push notifications. startTheApp starts Backend, opens the splash
 * screen with gym 101 selected, and follows the app to HomeActivity until SNS subscriptions exist
 * for the chain and the gym. Each test then builds a data message and delivers it to
 * PushListenerService. When the process list is emptied first, the test taps the posted
 * notification; otherwise it answers the in-app alert. The test then follows the app to the screen
 * the push should open.
 */
package com.syterel.com.android.migym.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.amazonaws.mobile.AWSMobileClient;
import com.amazonaws.mobile.PushListenerService;
import com.syterel.com.android.migym.api.util.ApiCalls;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.android.migym.view.views.NewsActivity;
import com.syterel.com.android.migym.view.views.NotificationsActivity;
import com.syterel.com.android.migym.view.views.SplashScreenActivity;
import com.syterel.com.migym.memberme.R;

import java.util.List;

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
 * The app, opened at Downtown, subscribes the device to the chain's and the gym's topics in
 * the SNS stand-in; pushes then reach it through its messaging service, as they would from SNS.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushNotificationTest {

    /**
     * Prefix of the subscription keys Backend records. subscribed appends the topic and a colon to
     * it.
     */
    private static final String TOPIC = "arn:aws:sns:us-west-2:123456789012:adminNotificationChannel-";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startTheApp() throws Exception {
        Backend.start();
        GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING = false; // as in a new process,
        AWSMobileClient.setDefaultMobileClient(null); // which registers with the fresh SNS stand-in
        Preferences.setSelectedGymIDInPreference(app, "101");
        Preferences.setLastSelectedGymIDToPreference(app, "101");
        // Runs the splash through resume. Its countdown then fires inside follow, which advances
        // the main looper's clock.
        Robolectric.setupActivity(SplashScreenActivity.class);
        follow(HomeActivity.class);
        // Subscriptions happen asynchronously after the home screen opens, so setup waits for both
        // topics before any test sends a push.
        ApiCalls.until(() -> subscribed("Demo_Chain") && subscribed("101"));
    }

    /** An admin notification pushed while the app is in the background shows; its tap opens the notifications. */
    @Test
    public void adminNotificationOpensTheNotificationsScreen() throws Exception {
        inBackground();
        // push returns the message text, and tapNotification checks that text against the posted
        // notification before sending its content intent.
        tapNotification(push("chainId=Demo_Chain", "message=Pool closed today", "notificationId=77"));
        follow(NotificationsActivity.class);
    }

    /** One for a news page, seen in the app's alert, opens that page. */
    @Test
    public void newsPagePushOpensThePage() throws Exception {
        // Sent without inBackground, so the app counts as in the foreground and the push leads to
        // ForegroundNotificationProcessingActivity rather than a notification.
        push("chainId=Demo_Chain", "page=4", "message=New lockers", "notificationId=78");
        follow(com.syterel.com.android.migym.pushnotification.helper.ForegroundNotificationProcessingActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(NewsActivity.class);
        // The page opens in a dialog whose WebView appears only when its content has arrived, so
        // the test waits for the view before reading it.
        ApiCalls.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.webview) != null);
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        // Compares the HTML the WebView last received through loadDataWithBaseURL.
        assertEquals("<p>New lockers arrive next week.</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    /** One for another gym of the chain switches the app to that gym. */
    @Test
    public void otherGymPushSwitchesToThatGym() throws Exception {
        inBackground();
        // targetGyms and gymId name gym 102. After the tap, the selected gym preference must read
        // 102 and a subscription to 102 must appear.
        tapNotification(push("chainId=Demo_Chain", "targetGyms=[{\"gymId\":\"102\",\"gymName\":\"Lakeview\"}]",
                "gymId=102", "message=Lakeview opens late", "notificationId=79"));
        follow(HomeActivity.class);
        assertEquals("102", Preferences.getSelectedGymIDFromPreference(app));
        ApiCalls.until(() -> subscribed("102"));
    }

    /** The user leaves the app: its process is no longer in the foreground. */
    private void inBackground() {
        // An empty list of running processes is how these tests put the app in the background.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of());
    }

    /** Delivers the data message to the messaging service as Firebase would. */
    private String push(String... data) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (String pair : data) {
            // Splits each pair at its first '=', so a key may not contain '=' but a value may.
            message.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        // Creates the service and calls onStartCommand with the message, as a delivered messaging
        // event would.
        Robolectric.buildService(PushListenerService.class, message).create().startCommand(0, 1);
        return message.getStringExtra("message");
    }

    private void tapNotification(String text) throws Exception {
        // Takes the first posted notification; each test here pushes only once.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(text, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        shown.contentIntent.send();
    }

    private boolean subscribed(String topic) {
        // Only the keys of the subscription map are checked. Because of the trailing colon, topic
        // 10 does not match a key for topic 101.
        return Backend.snsSubscriptions().keySet().stream().anyMatch(arn -> arn.startsWith(TOPIC + topic + ":"));
    }

    /** Opens each screen the app starts until one of the given class is open (at most 30 seconds). */
    private void follow(Class<? extends Activity> target) throws Exception {
        // Starts follow with no screen. The assertion names the class if the deadline passed
        // before that class opened.
        assertTrue("no " + target.getSimpleName() + " opened", target.isInstance(ApiCalls.follow(null, target)));
    }
}
