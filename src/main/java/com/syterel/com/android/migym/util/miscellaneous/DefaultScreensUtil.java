/*
 * Resolves which screen the app opens on, using a screen name that the user or admin chose.
 * getDefaultActivity maps a lowercased name to an Activity class name, but only when the GymConfig
 * flag for that feature is on, and otherwise returns HomeActivity.
 * getListOfAvailableDefaultScreens runs the same kind of switch over a resource array to build the
 * labels a user may pick. redirectToDefaultHomePage reads the saved choice, using the user
 * preference first and the admin value as a fallback. It then starts the matching activity and
 * finishes the calling Activity. Both resolving methods first load the plist configuration when no
 * gyms are stored for the current chain.
 */
package com.syterel.com.android.migym.util.miscellaneous;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.plist.XMLPropertyListConfiguration;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.trp.login.views.MemberShipSignInActivity;
import com.syterel.com.android.migym.view.views.BarcodeCreateActivity;
import com.syterel.com.android.migym.view.views.BookItActivity;
import com.syterel.com.android.migym.view.views.ContactUsActivity;
import com.syterel.com.android.migym.view.views.FeedbackActivity;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.android.migym.view.views.LocationActivity;
import com.syterel.com.android.migym.view.views.LoginEnabledBarcodeActivity;
import com.syterel.com.android.migym.view.views.NewsActivity;
import com.syterel.com.android.migym.view.views.NotificationsActivity;
import com.syterel.com.android.migym.view.views.PromotionsActivity;
import com.syterel.com.android.migym.view.views.SchedulesActivity;
import com.syterel.com.android.migym.view.views.SettingsActivity;
import com.syterel.com.android.migym.view.views.TryUsActivity;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DefaultScreensUtil {

    /**
     * The DEFAULT_SCREEN_ values are display labels returned by getListOfAvailableDefaultScreens.
     * Lowercased, most of them equal a key below; "Announcements" becomes "announcements", for
     * example.
     */
    public static final String DEFAULT_SCREEN_HOME = "Home";

    private static final String DEFAULT_SCREEN_SCHEDULE = "Schedule";
    private static final String DEFAULT_SCREEN_LOCATIONS = "Locations";
    private static final String DEFAULT_SCREEN_SELECTOR = "Select Screen";
    private static final String DEFAULT_SCREEN_MEMBER_CARD = "MemberCard";

    private static final String DEFAULT_SCREEN_SETTINGS = "Settings";
    private static final String DEFAULT_SCREEN_FAVORITES = "Favorites";
    private static final String DEFAULT_SCREEN_NOTIFICATIONS = "Notifications";
    private static final String DEFAULT_SCREEN_NEWS = "News";
    private static final String DEFAULT_SCREEN_YOUTUBE = "Youtube";
    private static final String DEFAULT_SCREEN_DAY_PASS = "DayPass";
    private static final String DEFAULT_SCREEN_PROMOTIONS = "Announcements";
    private static final String DEFAULT_SCREEN_BOOKIT = "BookIt";
    private static final String DEFAULT_SCREEN_TRY_FREE_PASS = "TryFreePass";
    private static final String DEFAULT_SCREEN_CONTACTUS = "ContactUs";
    private static final String DEFAULT_SCREEN_FEEDBACK = "Feedback";
    private static final String DEFAULT_SCREEN_RECIPROCAL_PASS = "ReciprocalPass";
    private static final String DEFAULT_SCREEN_MY_ACCOUNT = "MyAccount";
    private static final String DEFAULT_SCREEN_REFERRAL = "Referral";


    /**
     * Switch keys are lowercase because both switches lowercase their input first. Pairs such as
     * schedule and schedules, or favorites and favourites, are aliases that share one branch.
     */
    private static final String HOME = "home";
    private static final String BLANK_TILE = "blanktile";

    private static final String SCHEDULE = "schedule";
    private static final String SCHEDULES = "schedules";
    private static final String LOCATIONS = "locations";

    private static final String ARTICLE = "article";
    private static final String ARTICLES = "articles";
    private static final String MEMBERCARD = "membercard";

    private static final String SETTINGS = "settings";
    private static final String FAVORITES = "favorites";
    private static final String FAVOURITES = "favourites";
    private static final String NOTIFICATIONS = "notifications";
    private static final String NEWS = "news";
    private static final String PROMOTIONS = "promotions";
    private static final String ANNOUNCEMENTS = "announcements";
    private static final String BOOKIT = "bookit";

    private static final String TRY_FREE_PASS = "tryfreepass";
    private static final String CONTACT_US = "contactus";
    private static final String FEEDBACK = "feedback";
    private static final String MY_ACCOUNT = "myaccount";
    private static final String REFERRAL = "referral";
    private static final String YOUTUBE = "youtube";

    /**
     * Method used to get the default screen based on the default screen filed from admin.API
     */
    public static String getDefaultActivity(String defaultScreenName, GymConfig gymConfig, Context context) {
        String defaultActivity = "";
        // A null name throws here. Any name without a case, such as "youtube", keeps the
        // HomeActivity default.
        defaultScreenName = defaultScreenName.toLowerCase();
        defaultActivity = HomeActivity.class.getName();
        // The gym count is read before the plist load and is not read again. When the count was 0,
        // the Locations check below still sees 0 and stays on Home.
        long locationSize = RealmGymManager.getInstance().getAllGymsCount(Preferences.getCurrentChainIDFromPreference(context));
        if (locationSize == 0) {
            //storing the information from plist
            XMLPropertyListConfiguration.readPlist(context);
        }
        switch (defaultScreenName) {
            case HOME:
                break;
            case SCHEDULE:
            case SCHEDULES:
                if (gymConfig.isLocationFeatureSchedulesEnabled()) {
                    defaultActivity = SchedulesActivity.class.getName();
                }
                break;
            case LOCATIONS:
                // To avoid -  in single location gyms this screen appears when selected as Default
                // Location screen should be a default screen only if we have multiple radio buttons/gym locations
                if (locationSize > 1) {
                    defaultActivity = LocationActivity.class.getName();
                }
                break;
            case MEMBERCARD:
                //  if barcode is enable in Admin then navigate to barcode screen..
                if (gymConfig.isBarcode_enabled()) {
                    // if barcode is enable and auto create barcode is enable then navigate to LoginEnabledBarcodeActivity..
                    if (gymConfig.isLocationFeatureLoginEnabled()) {
                        if (gymConfig.isAutomaticMembershipCardEnabled()) {
                            defaultActivity = LoginEnabledBarcodeActivity.class.getName();
                        } else {// if barcode is enable other than autocreate disable then navigate to BarcodeCreateActivity..
                            defaultActivity = BarcodeCreateActivity.class.getName();
                        }
                    } else {// if login is disable and barcode is enable then navigate to BarcodeCreateActivity..
                        defaultActivity = BarcodeCreateActivity.class.getName();
                    }
                }
                break;
            case SETTINGS:
                if (gymConfig.isSetting_schedule_home_enabled()) {
                    defaultActivity = SettingsActivity.class.getName();
                }
                break;

            case FAVORITES:
            case FAVOURITES:
                if (gymConfig.isMyScheduleEnabled()) {
                    defaultActivity = FavoritesEventListActivity.class.getName();
                }
                break;

            case NOTIFICATIONS:
                if (gymConfig.isAdmin_notification_enabled()) {
                    defaultActivity = NotificationsActivity.class.getName();
                }
                break;

            case NEWS:
                if (gymConfig.isNewsInfoEnabled()) {
                    defaultActivity = NewsActivity.class.getName();
                }
                break;

            case BLANK_TILE:
                break;

            case PROMOTIONS:
            case ANNOUNCEMENTS:
                if (gymConfig.isPromotion_enabled()) {
                    defaultActivity = PromotionsActivity.class.getName();
                }
                break;
            case BOOKIT:
                if (gymConfig.isBookit_enabled()) {
                    defaultActivity = BookItActivity.class.getName();
                }
                break;
            case TRY_FREE_PASS:
                if (gymConfig.isTrial_pass_enabled()) {
                    defaultActivity = TryUsActivity.class.getName();
                }
                break;
            case CONTACT_US:
                if (gymConfig.isContact_hours_enabled()) {
                    defaultActivity = ContactUsActivity.class.getName();
                }
                break;
            case FEEDBACK:
                if (gymConfig.isFeedback_enabled()) {
                    defaultActivity = FeedbackActivity.class.getName();
                }
                break;
            case ARTICLES:
            case ARTICLE:
                break;
            case MY_ACCOUNT:
                if (gymConfig.isLocationFeatureLoginEnabled()) {
                    // Only the "retention_people" brand opens the membership sign-in. The check
                    // uses the location login flag, the same one the list method checks.
                    if (gymConfig.getBrandID() != null && !gymConfig.getBrandID().equals("")) {
                        if (gymConfig.getBrandID().equals("retention_people")) {
                            defaultActivity = MemberShipSignInActivity.class.getName();
                        }
                    }
                }
                break;
            case REFERRAL:
                // This branch never changes defaultActivity: it opens a share chooser right away
                // and still returns HomeActivity. A caller that starts the returned class
                // therefore opens Home as well as the chooser.
                if (gymConfig.isTellAFriendEnabled()) {
                    String tellAFriendCopy = gymConfig.getTellAFriendCopy();
                    // A null or empty admin copy falls back to the bundled tell-a-friend text.
                    if (tellAFriendCopy == null || tellAFriendCopy.equals("")) {
                        tellAFriendCopy = context.getResources().getString(R.string.tell_friend_text);
                    }
                    // The {app} and {link} placeholders are filled in this order. The link is the
                    // Play Store URL resource with the package name appended. For example, "Try
                    // {app}: {link}" becomes the app name followed by that store URL.
                    tellAFriendCopy = tellAFriendCopy.replace("{app}", context.getResources().getString(R.string.app_name));
                    String packageName = context.getPackageName();
                    String playStorePackUrl = context.getResources().getString(R.string.playStoreUrl) + packageName;
                    tellAFriendCopy = tellAFriendCopy.replace("{link}", playStorePackUrl);
                    Intent referralIntent = new Intent(Intent.ACTION_SEND);
                    referralIntent.setType("text/plain");
                    referralIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                    referralIntent.putExtra(Intent.EXTRA_TEXT, tellAFriendCopy);
                    context.startActivity(Intent.createChooser(referralIntent, "Share using"));
                }
                break;
        }

        return defaultActivity;
    }

    /**
     * Method used to get a list of available default screens based on the visibility of features from admin API
     */
    public static List<String> getListOfAvailableDefaultScreens(GymConfig gymConfig, Context context) {
        List<String> defaultScreenList = new ArrayList<>();
        // The count is taken before any plist load, so when it was 0 the Locations label is left
        // out for this call.
        long locationSize = RealmGymManager.getInstance().getAllGymsCount(Preferences.getCurrentChainIDFromPreference(context));
        if (locationSize == 0) {
            //storing the information from plist
            XMLPropertyListConfiguration.readPlist(context);
        }
        // The labels come out in the order of this resource array. Each entry adds its label on
        // its own, so an array holding both "schedule" and "schedules" yields two Schedule labels.
        // Unknown entries are skipped.
        String[] defaultScreenArray = context.getResources().getStringArray(R.array.default_screens_array);
        for (String preferenceTile : defaultScreenArray) {
            System.out.println(preferenceTile);
            switch (preferenceTile.toLowerCase()) {
                case HOME:
                    defaultScreenList.add(DEFAULT_SCREEN_HOME);
                    break;

                case SCHEDULE:
                case SCHEDULES:
                    if (gymConfig.isLocationFeatureSchedulesEnabled()) {
                        defaultScreenList.add(DEFAULT_SCREEN_SCHEDULE);
                    }
                    break;

                case LOCATIONS:
                    // To avoid -  in single location gyms this screen appears when selected as Default
                    // Location screen should be a default screen only if we have multiple radio buttons/gym locations
                    if (locationSize > 1) {
                        defaultScreenList.add(DEFAULT_SCREEN_LOCATIONS);
                    }
                    break;

                case MEMBERCARD:
                    //barcode is enable in Admin
                    if (gymConfig.isBarcode_enabled()) {
                        // Only the barcode flag is checked here. Which barcode screen opens is
                        // decided later in getDefaultActivity from the login and auto-create
                        // flags.
                        defaultScreenList.add(DEFAULT_SCREEN_MEMBER_CARD);
                    }
                    break;

                case SETTINGS:
                    if (gymConfig.isSetting_schedule_home_enabled()) {
                        defaultScreenList.add(DEFAULT_SCREEN_SETTINGS);
                    }
                    break;

                case FAVORITES:
                case FAVOURITES:
                    if (gymConfig.isMyScheduleEnabled()) {
                        defaultScreenList.add(DEFAULT_SCREEN_FAVORITES);
                    }
                    break;

                case NOTIFICATIONS:

                    if (gymConfig.isAdmin_notification_enabled()) {
                        defaultScreenList.add(DEFAULT_SCREEN_NOTIFICATIONS);
                    }
                    break;

                case NEWS:
                    if (gymConfig.isNewsInfoEnabled()) {
                        defaultScreenList.add(DEFAULT_SCREEN_NEWS);
                    }
                    break;

                case BLANK_TILE:
                    break;

                case PROMOTIONS:
                case ANNOUNCEMENTS:
                    if (gymConfig.isPromotion_enabled()) {
                        defaultScreenList.add(DEFAULT_SCREEN_PROMOTIONS);
                    }
                    break;
                case BOOKIT:
                    if (gymConfig.isBookit_enabled()) {
                        defaultScreenList.add(DEFAULT_SCREEN_BOOKIT);
                    }
                    break;
                case TRY_FREE_PASS:
                    if (gymConfig.isTrial_pass_enabled()) {
                        defaultScreenList.add(DEFAULT_SCREEN_TRY_FREE_PASS);
                    }
                    break;
                case CONTACT_US:
                    if (gymConfig.isContact_hours_enabled()) {
                        defaultScreenList.add(DEFAULT_SCREEN_CONTACTUS);
                    }
                    break;
                case FEEDBACK:
                    if (gymConfig.isFeedback_enabled()) {
                        defaultScreenList.add(DEFAULT_SCREEN_FEEDBACK);
                    }
                    break;
                case ARTICLES:
                case ARTICLE:
                    break;

                case MY_ACCOUNT:
                    // Uses the same login flag and brand test as getDefaultActivity, so this label
                    // appears only when that method would return the sign-in screen for it.
                    if (gymConfig.isLocationFeatureLoginEnabled()) {
                        if (gymConfig.getBrandID() != null && !gymConfig.getBrandID().equals("")) {
                            if (gymConfig.getBrandID().equals("retention_people")) {
                                defaultScreenList.add(DEFAULT_SCREEN_MY_ACCOUNT);
                            }
                        }
                    }
                    break;
                case REFERRAL:
                    if (gymConfig.isTellAFriendEnabled()) {
                        defaultScreenList.add(DEFAULT_SCREEN_REFERRAL);
                    }
                    break;
                // The Youtube label can be listed, but getDefaultActivity has no youtube case, so
                // choosing it resolves to HomeActivity.
                case YOUTUBE:
                    if (gymConfig.isYoutube_enabled()) {
                        defaultScreenList.add(DEFAULT_SCREEN_YOUTUBE);
                    }
                    break;

                default:
                    break;
            }
        }
        return defaultScreenList;
    }

    /**
     * This method provides the default screen value from local preference or
     * name of the screen which selected as default screen based on tile information from admin api.
     * if value of the screen is found in preference get the splash screen value from there otherwise get it from admin api.
     */
    public static String getSavedDefaultScreenFromPreference(Context context) {
        // This method provides the default screen value from local preference
        String defaultScreenString = Preferences.getDefaultScreenFromPreference(context);
        // A value of only whitespace counts as unset, and the admin value is used instead. A null
        // preference value would throw on trim.
        if (defaultScreenString.trim().equals("")) {
            defaultScreenString = Preferences.getDefaultScreenFromAdmin(context);
        }
        return defaultScreenString;
    }

    /**
     * Looks up the raw value for key, which is null when the key is absent, and leaves the
     * true/false decision to Utilities.getBoolean.
     */
    static boolean isFeatureExist(String key, GymConfig gymConfig, HashMap<String, String> appAdditionalFeaturePref) {
        String enabled = appAdditionalFeaturePref.get(key);
        return Utilities.getBoolean(enabled, key, gymConfig);
    }

    public static void redirectToDefaultHomePage(Context context, GymConfig gymConfig, ProgressBar progressBar) {
        try {
            String selectedDefaultScreen = DefaultScreensUtil.getSavedDefaultScreenFromPreference(context);
            // When a saved or admin screen name exists, it is resolved through getDefaultActivity.
            // When both are empty, the gym config's default_screen is used instead, where
            // "schedules" in any case opens Schedules and anything else opens Home.
            if (!TextUtils.isEmpty(selectedDefaultScreen)) {
                String defaultHomePageActivity = DefaultScreensUtil.getDefaultActivity(selectedDefaultScreen, gymConfig, context);
                // getDefaultActivity returns only names taken from Class.getName, so forName
                // resolves it to a class in this app.
                Intent i = new Intent(context, Class.forName(defaultHomePageActivity));
                context.startActivity(i);
            } else {
                if ("schedules".equalsIgnoreCase(gymConfig.getDefault_screen())) {
                    context.startActivity(new Intent(context, SchedulesActivity.class));
                } else {
                    context.startActivity(new Intent(context, HomeActivity.class));
                }
            }
            // The progress bar is hidden only after the new activity has been started, and is
            // skipped when it is null or not shown.
            if (progressBar != null && progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
            }
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (ClassNotFoundException e) {
            // Only ClassNotFoundException is caught. In that case the progress bar stays visible
            // and the current activity is not finished. The casts above assume context is an
            // Activity, and a ClassCastException from them is not caught.
            e.printStackTrace();
        }
    }
}
