/*
 * Builds a settings screen inside the drawer layout with these parts: account login or logout, a
 * default start screen choice, privacy text with a policy link, a personal-information email
 * request and an optional feedback and rating dialog. activityInitialization inflates the view,
 * shows or hides rows by gymConfig flags, colours the views and wires click handlers; onResume
 * then fills the login or logout labels from the stored auth token. Logout goes through
 * LogoutService with a LogoutHandler observer. The handler clears stored login data and, while
 * shared client locations remain, starts another logout for one of them; otherwise it shows a
 * toast and goes home. userCredentialsToCheck is shared state: it is set before each logout and
 * read by the handler.
 */
package com.syterel.com.android.migym.view.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazonaws.mobile.push.PushNotificationPreference;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.reservationflow.service.LogoutService;
import com.syterel.com.android.migym.reservationflow.view.ReservationBaseActivity;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.custom.ClickableTextView;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.login.LoginUtil;
import com.syterel.com.android.migym.util.miscellaneous.DefaultScreensUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class SettingsActivity extends BaseSherlockActivity implements InternetConnectionListener {

    /**
     * Used to identify that we came from Rate our app button
     **/
    private static final int REQ_CODE = 98;
    private RelativeLayout privacyPolicyLayout;
    private TextView textViewSelectedDefaultScreen;
    private TextView tvBookings;
    private TextView tvLogout;
    private TextView tvSendFeedback, tvSendFeedbackDescription;
    /**
     * Set in activityInitialization and used to tint the drawables of the clickable rows.
     */
    private int brandColor;
    /**
     * Holds "username|password" read from preferences for the selected gym. It is passed to
     * LogoutService and read by LogoutHandler to clear login data and look up shared locations. It
     * stays empty until activityInitialization runs.
     */
    private String userCredentialsToCheck = "";
    /**
     * Display name used in the booking label and the logout toast. It is the selected gym's name,
     * or the config chain name with underscores turned into spaces when that name is blank.
     */
    private String chainName = "";

    /**
     * Instance of {@link InternetConnectionChecker} used to register a listener
     * for internet connection changes
     */
    private InternetConnectionChecker internetConnectionChecker;

    /**
     * Retrieves all the device details required in the email that we are sending to the gym
     * Gets the user name, the authentication token and the device id.
     *
     * @param gym Used to get the Authentication token
     * @return email message text with the device details
     */
    private String getDeviceDetails(RealmGym gym) {
        String authtoken = "";
        String username = "";
        String deviceid = PushNotificationPreference.getDeviceToken(this);
        // When the gym has no id, username and token stay empty strings but the device token is
        // still reported.
        if (gym.getId() != null) {

            authtoken = Preferences.getAuthToken(this,gym.getId());
            username = Preferences.getEZFacilityUserName(this,gym.getId());
        }

        // Produces four lines, each ended with the platform line separator: a dashed divider, then
        // "label: value" for the username, the auth token and the device id.
        return "-------------------" + System.getProperty("line.separator") +
                "" + getResources().getString(R.string.gdpr_username) + ": " + username + System.getProperty("line.separator") +
                "" + getResources().getString(R.string.gdpr_authtoken) + ": " + authtoken + System.getProperty("line.separator") +
                "" + getResources().getString(R.string.gdpr_device_id) + ": " + deviceid + System.getProperty("line.separator");
    }

    /**
     * Helper function to call the API logout method
     *
     * @param gymResultdId The id that is used to identify the gym
     */
    private void logoutUsingAPI(String gymResultdId) {
        // Without connectivity only an alert is shown; no logout is sent and no stored login data
        // is cleared.
        if (new CheckConnectivity().checkNow(this)) {
            // A new handler is created per call and bound to this gym id, so its update clears
            // login data for the gym that was just logged out.
            LogoutHandler observerlogout = new LogoutHandler(gymResultdId);
            LogoutService logoutService = new LogoutService(this, gymResultdId, userCredentialsToCheck);
            // Removes any observers already attached, so only the handler created here receives
            // this service's result.
            if (logoutService.countObservers() > 0) {
                logoutService.deleteObservers();
            }
            logoutService.addObserver(observerlogout);
            logoutService.logoutUser(gymResultdId);
        } else {
            AlertDialogController alert = new AlertDialogController(this);
            alert.showAlertDialog("", getResources().getString(R.string.no_network), getResources().getString(R.string.ok));
        }
    }

    /**
     * Helper method that opens the email when the user clicks Submit Personal Information link.
     * The to email is pre-filled from the selected gym.
     * The CC email is copied from the config.
     * The message is appended with the different values from {@link #getDeviceDetails(RealmGym)}
     */
    private void sendEmailRegardingPersonalInfo() {
        String subject = getResources().getString(R.string.gdpr_personal_information_request);
        // The prompt is followed by three line separators, leaving blank space for the user's text
        // above the device details.
        String message = getResources().getString(R.string.gdpr_please_enter_your_personal_information_request) + System.getProperty("line.separator") + System.getProperty("line.separator")
                + System.getProperty("line.separator") + getDeviceDetails(selectedGym);
        String to = selectedGym.getFeedbackEmailAddress();
        // A missing address, or the literal string "Null" in any letter case, becomes empty, so
        // the mail opens with no recipient.
        if (to == null || to.equalsIgnoreCase("Null")) {
            to = "";
        }
        String cc = gymConfig.getCcFeedbackEmail();
        Utilities.sendMail(this, subject, to, message, cc, GymConstants.EMAIL_REQ_CODE);
    }

    /**
     * Setup the log out / log in text view
     */
    private void setupLoginTextView() {
        //check whether we have user login data available
        String loginString = getResources().getString(R.string.login);
        String bookingActivityString;
        bookingActivityString = getResources().getString(R.string.log_in_to) + " " + chainName;
        // An empty stored token counts as logged out. The logout tap handler compares tvLogout's
        // text with the login string, so the label set here decides which branch a tap takes.
        if (Preferences.getAuthToken(this,selectedGym.getId()).equals("")) {
            tvLogout.setText(loginString);
            tvBookings.setText(bookingActivityString);
        } else {
            // Gives, for example, "Logout (member1)" when the stored username is "member1".
            String logoutString = getResources().getString(R.string.logout) + " " + "(" + Preferences.getEZFacilityUserName(this,selectedGym.getId()) + ")";
            bookingActivityString = getResources().getString(R.string.log_out_of) + " " + chainName;
            tvLogout.setText(logoutString);
            tvBookings.setText(bookingActivityString);
        }
    }

    /**
     * Gets called when the user clicks on the send feedback option.
     * Shows a dialog that lets the user contact the gym, rate the app on Google Play or be asked later.
     *
     * @throws Exception if the package info cannot be read
     */
    private void showRateAlertDialog() throws Exception {
        String baseString = gymConfig.getChain_name();
        // When no chain name is set, the current chain name is used with underscores as spaces, so
        // "my_gym" shows as "my gym".
        if (TextUtils.isEmpty(baseString)) {
            baseString = gymConfig.getCurrentChainName().replace("_", " ");
        }
        PackageManager manager = getPackageManager();
        // getPackageInfo can throw NameNotFoundException, which propagates to the catch in the
        // send-feedback click handler.
        final String appPackageName = manager.getPackageInfo(getPackageName(), GymConstants.ZERO).packageName;
        String dialogMessage = baseString + " " + getResources().getString(R.string.feedback_flow_content);
        AlertDialogController.AlertDialogListener listener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onNeutralClick(int buttonType) {
                // "Ask me later" re-delivers the activity's current intent to this activity and
                // then calls getAppVersionCode.
                onNewIntent(getIntent());
                Utilities.getAppVersionCode(SettingsActivity.this);

            }

            @Override
            public void onNegativeClick(int buttonType) {
                try {
                    // First tries the market URI for the Play Store app. If no activity handles
                    // it, ActivityNotFoundException switches to the web store URL. Both are
                    // started with REQ_CODE so the screen refreshes on return.
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)), REQ_CODE);
                } catch (ActivityNotFoundException anfe) {
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)), REQ_CODE);
                }

            }

            @Override
            public void onPositiveClick(int buttonType) {
                // Settings is finished before FeedbackActivity starts, so it is not left on the
                // back stack.
                finish();
                startActivity(new Intent(SettingsActivity.this, FeedbackActivity.class));
            }
        };
        AlertDialogController alert = new AlertDialogController(this, listener);
        // Button mapping: positive is contact us, negative is Play Store, neutral is ask me later,
        // matching the three listener callbacks above.
        alert.showAlertDialog(getResources().getString(R.string.feedback_flow_title), dialogMessage,
                getResources().getString(R.string.feedback_flow_contact_us), getResources().getString(R.string.feedback_flow_play), getResources().getString(R.string.feedback_flow_ask_me_later), 0, false);

    }


    @Override
    public void activityInitialization() {
        // The view is inflated without attaching it, then inserted at index 0, ahead of the drawer
        // layout's other children.
        View v = getLayoutInflater().inflate(R.layout.activity_settings, mDrawerLayout, false);
        mDrawerLayout.addView(v, 0);

        v.findViewById(R.id.main_layoutview).setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        brandColor = MiGymColorUtil.brandColor();

        // Settings info text.
        final TextView settingsInfoTextView = (TextView) findViewById(R.id.text_settings_info);

        // Logout layout.
        RelativeLayout logoutLayout = (RelativeLayout) findViewById(R.id.layout_logout);
        // To visible/Hide the Log out from location based feature.
        if (gymConfig.isLocationFeatureLoginEnabled()) {
            logoutLayout.setVisibility(View.VISIBLE);
        } else {
            logoutLayout.setVisibility(View.GONE);
        }

        RelativeLayout feedbackLayout = (RelativeLayout) findViewById(R.id.layout_send_feedback);
        if (gymConfig.isFeedback_flow_enabled()) {
            feedbackLayout.setVisibility(View.VISIBLE);
        } else {
            feedbackLayout.setVisibility(View.GONE);
        }
        // Credentials are built here so they are set before any tap; the logout click rebuilds
        // them right before calling the API.
        userCredentialsToCheck = Preferences.getEZFacilityUserName(this,selectedGym.getId()) + "|" + Preferences.getEZFacilityUserPassword(this,selectedGym.getId());

        // Set Text Color..
        settingsInfoTextView.setTextColor(appTextColor);
        final TextView defaultScrenTextView = (TextView) findViewById(R.id.text_defaultscren);
        defaultScrenTextView.setTextColor(appTextColor);
        //Privacy Policy...
        privacyPolicyLayout = (RelativeLayout) findViewById(R.id.layout_privacy);
        // A disabled privacy row uses INVISIBLE, which keeps its space, unlike the GONE used for
        // the logout and feedback rows.
        if (gymConfig.isPrivacyPolicyEnabled()) {
            privacyPolicyLayout.setVisibility(View.VISIBLE);
        } else {
            privacyPolicyLayout.setVisibility(View.INVISIBLE);
        }
        final TextView submitPersonalInfoTextView = (TextView) findViewById(R.id.text_submit_personal_info);
        submitPersonalInfoTextView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        MiGymColorUtil.setLowLightEffectToView(submitPersonalInfoTextView, MiGymColorUtil.getBackgroundColor());

        final TextView privacyTextViewLabel = (TextView) findViewById(R.id.text_privacy_title);
        final TextView accountTextViewLabel = (TextView) findViewById(R.id.text_account_title);
        final TextView tvSendFeedbackLabel = (TextView) findViewById(R.id.text_send_feedback_title);

        tvLogout = (TextView) findViewById(R.id.tvLogout);
        tvLogout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        MiGymColorUtil.setColorToDrawables(tvLogout, brandColor);
        MiGymColorUtil.setLowLightEffectToView(tvLogout, MiGymColorUtil.getBackgroundColor());

        tvSendFeedback = (TextView) findViewById(R.id.tv_send_feedback);
        tvSendFeedback.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        MiGymColorUtil.setColorToDrawables(tvSendFeedback, brandColor);
        MiGymColorUtil.setLowLightEffectToView(tvSendFeedback, MiGymColorUtil.getBackgroundColor());

        textViewSelectedDefaultScreen = (TextView) findViewById(R.id.text_screen_home);
        textViewSelectedDefaultScreen.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        textViewSelectedDefaultScreen.setTextColor(appTextColor);
        MiGymColorUtil.setColorToDrawables(textViewSelectedDefaultScreen, brandColor);
        MiGymColorUtil.setLowLightEffectToView(textViewSelectedDefaultScreen, MiGymColorUtil.getBackgroundColor());


        String defaultScreenString = DefaultScreensUtil.getSavedDefaultScreenFromPreference(this);
        // A null or blank saved default screen is shown as "Home".
        if (defaultScreenString == null || defaultScreenString.trim().equals(""))
            defaultScreenString = "Home";
        textViewSelectedDefaultScreen.setText(defaultScreenString);

        tvBookings = (TextView) findViewById(R.id.tvBookingSystem);

        // Text colors.
        tvBookings.setTextColor(appTextColor);
        tvLogout.setTextColor(MiGymColorUtil.getLinksTextColor(gymConfig));
        tvSendFeedback.setTextColor(MiGymColorUtil.getLinksTextColor(gymConfig));

        submitPersonalInfoTextView.setTextColor(MiGymColorUtil.getLinksTextColor(gymConfig));
        // Privacy and Account labels..
        privacyTextViewLabel.setTextColor(appTextColor);
        accountTextViewLabel.setTextColor(appTextColor);

        tvSendFeedbackLabel.setTextColor(appTextColor);
        tvSendFeedbackDescription = (TextView) findViewById(R.id.tv_send_feedback_description);
        tvSendFeedbackDescription.setTextColor(appTextColor);

        ClickableTextView settingsPrivacyDescription = (ClickableTextView) findViewById(R.id.text_settings_privacy_description);
        settingsPrivacyDescription.setTextColor(appTextColor);
        List<ClickableTextView.ClickableWord> wordList = new ArrayList<>();

        // Tapping the "Privacy Policy" words opens PrivacyPolicyActivity, finishes settings and
        // plays a slide-up transition.
        ClickableTextView.ClickableWord word = new ClickableTextView.ClickableWord("Privacy Policy",
                new ClickableTextView.CustomClickableSpan(MiGymColorUtil.getLinksTextColor(gymConfig)) {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(SettingsActivity.this, PrivacyPolicyActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
                    }
                });

        wordList.add(word);

        settingsPrivacyDescription.setTextWithClickableWords(getString(R.string.settings_privacy_description_text), wordList);

        // Reads the gym saved as selected from Realm to decide chainName before any label that
        // uses it is built in onResume.
        String clientname = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(this)).getName();

        if (clientname.trim().equals("")) {
            chainName = gymConfig.getChain_name().replace("_", " ");
        } else {
            chainName = clientname;
        }

        // Add OnClick listeners.

        submitPersonalInfoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmailRegardingPersonalInfo();
            }
        });

        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any label other than the login string means a user is logged in. Credentials are
                // reread just before logout so the handler works with the current pair.
                if (!tvLogout.getText().toString().equals(getResources().getString(R.string.login))) {
                    String username = Preferences.getEZFacilityUserName(SettingsActivity.this,selectedGym.getId());
                    String password = Preferences.getEZFacilityUserPassword(SettingsActivity.this,selectedGym.getId());
                    userCredentialsToCheck = username + "|" + password;
                    logoutUsingAPI(selectedGym.getId());
                } else {
                    // Before opening the reservation flow with the isSettings extra, the selected
                    // event id is reset to "-1".
                    Preferences.setSelectedEventIdToPreference(SettingsActivity.this,"-1");
                    Intent intent = new Intent(SettingsActivity.this, ReservationBaseActivity.class);
                    intent.putExtra("isSettings", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            }
        });
        tvSendFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Failures while building the dialog, such as the package lookup, are reported
                    // to Firebase and printed; the user sees nothing.
                    showRateAlertDialog();
                } catch (Exception e) {
                    FirebaseController.recordException(e);
                    e.printStackTrace();
                }
            }
        });
        textViewSelectedDefaultScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings is finished after opening the default-screen chooser, so this screen is
                // rebuilt when the user comes back to it.
                Intent intent = new Intent(SettingsActivity.this, SelectDefaultScreenActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return from the store page refreshes this screen; every other request code goes to the
        // base class.
        if (requestCode == REQ_CODE) {
            //Refresh the Activity
            onNewIntent(getIntent());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
        // Records this class name in a static field of GymManager as the currently open activity.
        GymManager.CURRENT_OPEN_ACTIVITY = SettingsActivity.this.getClass().getName().toString();
        setCenterAlignedTitle(getResources().getString(R.string.slider_settings_title));
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
        // The checker is kept so that onDestroy can unregister the same listener.
        this.internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this,
                this.findViewById(R.id.network_offline_banner_layout));
        findViewById(R.id.main_layoutview).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkHelper.removeInternetConnectionListener(this, this.internetConnectionChecker);
    }

    @Override
    public void onInternetConnectionChanged(boolean isConnected) {
        NetworkHelper.showOrHideOfflineBanner(this.findViewById(R.id.network_offline_banner_layout), isConnected);
    }

    @Override
    protected void onResume() {
        // The login label is rebuilt on every resume, before super.onResume, so a login or logout
        // done elsewhere shows when the user returns.
        setupLoginTextView();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs a "View Settings" page view each time the activity starts.
        FlurryMetricsController.setupPageViewedMetric("View Settings", null, this);
    }


    @Override
    protected boolean shouldGoHomeOnBackPress() {
        // Back press from settings goes to the home screen.
        return true;
    }

    public class LogoutHandler implements Observer {
        private final String gymResultId;

        LogoutHandler(String gymResultId) {
            this.gymResultId = gymResultId;
        }

        @Override
        public void update(Observable observable, Object data) {
            // The result is ignored once the activity is finishing, so no data is cleared or
            // navigation started from a closing screen.
            if (!isFinishing()) {
                LoginUtil.clearLoginData(SettingsActivity.this, gymResultId, userCredentialsToCheck);
                //Get The Array set of Gyms for Shared Login and again call the Api logout
                Set<String> locationsSet = new HashSet<String>(Preferences.getSharedClientLocations(SettingsActivity.this, userCredentialsToCheck));
                if (locationsSet != null && locationsSet.size() > 0) {
                    Iterator<String> iter = locationsSet.iterator();
                    // HashSet order is unspecified, so the next location logged out is an
                    // arbitrary member. That logout gets its own handler, which runs this check
                    // again.
                    logoutUsingAPI(iter.next().toString());
                } else {
                    // When no shared locations remain, the toast reads the success text followed
                    // by chainName, and the user goes home.
                    ToastController.showToastMessage(SettingsActivity.this, getResources().getString(R.string.success_logout) + " " + chainName);
                    startHomeActivity();
                }
            }
        }
    }

    @Override
    public void refreshScreen() {

    }
}
