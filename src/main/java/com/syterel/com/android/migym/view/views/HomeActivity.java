package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.controller.FavoriteController;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.gps.service.GPSLocationServiceImpl;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmNotifications;
import com.syterel.com.android.migym.realm.model.RealmPromotions;
import com.syterel.com.android.migym.socialmedia.SocialShareImplementation;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.image.ImageLoadingUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.android.migym.util.snackbar.SnackbarUtil;
import com.syterel.com.android.migym.view.HomeTileLayoutFactory;
import com.syterel.com.android.migym.view.tiles.AbstractTile;
import com.devs.vectorchildfinder.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends BaseSherlockActivity implements View.OnClickListener,
        View.OnLongClickListener, AbstractTile.DataRequestListener, OnSuccessListener<AppUpdateInfo>,
        InstallStateUpdatedListener, InternetConnectionListener {

    /**
     * The in-animation waits 800 ms, then flips one tile every 75 ms, so 10 tiles finish at about
     * 800 + 9 × 75 = 1475 ms. The request code lets onActivityResult tell the update flow's result
     * apart from other results.
     */
    private static final int ANIMATE_IN_PERIOD = 75, ANIMATE_IN_DELAY = 800, IN_APP_UPDATE_TYPE = AppUpdateType.FLEXIBLE,
            IN_APP_UPDATE_MANAGER_REQUEST_CODE = 12321;

    private static final String IDENTIFIER_NO_CLASSES = "no classes";

    /**
     * These are static, so they outlive a single HomeActivity instance and are shared by every
     * instance.
     */
    private static GridLayout tileLayout;
    private static ScrollView tileScrollView;

    private String currentChainId; // current chain ID that is saved in Preference under which we have selected Gym.
    String gymResultId;   // current Gym ID that is saved in Preference.
    RealmGym selectedGym;

    private AppUpdateManager appUpdateManager; // InApp Update Manager reference
    private boolean storeActionBarHeight = false;

    private Timer animateTimer;
    private List<AbstractTile> tiles;
    List<Map<String, String>> homeTiles = null;  // Home tile list.
    private GPSLocationServiceImpl locationProvider;

    private SocialShareImplementation socializeAlert;
    private InternetConnectionChecker internetConnectionChecker;

    /**
     * queries Gym Database, retrieves Home Tile list, and updated ViewControls.
     */
    private void activityOnCreateTasks() {

        super.init(this);
        // Records this screen as the open one under its fully qualified class name.
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName().toString();

        gymResultId = Preferences.getSelectedGymIDFromPreference(this);

        // --- AGGREGATE -  If AP -- Get Chain IDs & Chain name
        currentChainId = Preferences.getCurrentChainIDFromPreference(this);

        // get the selected gym result data from Database
        selectedGym = RealmGymManager.getInstance().getSelectedGym(gymResultId); // // Get the Current Gym Object

        // This empty list is replaced a few lines below by the list from RealmGymManager.
        homeTiles = new ArrayList<Map<String, String>>();
        // Set previous chain name here.
        if (Preferences.isAggregateApp(this)) {
            GymConfig appconfig = GymConfig.getInstance();
            Preferences.savePreviousChainNameToPreference(this, appconfig.getCurrentChainName());
        }

        // get the home tile list for the current Gym ID
        homeTiles = RealmGymManager.getInstance().getAllHomeTileList(Preferences.getSelectedGymIDFromPreference(this));

        // A title is derived only when the gym has at least one of its two names.
        if (selectedGym != null && (selectedGym.getShortName() != null || selectedGym.getName() != null)) {

            String appName = gymConfig.getChain_name() != null &&
                    !gymConfig.getChain_name().equals("") ? gymConfig.getChain_name() : getResources().getText(R.string.app_name).toString();

            // The short name wins and the full name is the fallback. showSnackBarMessage uses the
            // opposite preference.
            String gymName = selectedGym.getShortName() != null && !selectedGym.getShortName().equals("") ? selectedGym.getShortName() : selectedGym.getName();
            secondTitle = gymName;

            // Saves the ID of the selected Gym whose name is displayed on the Action Bar
            Preferences.setSelectedGymIDInPreference(this, gymResultId);

            // When the gym name equals the chain or app name, the second title is left blank so
            // the same text is not shown twice.
            if (appName.equals(gymName)) {
                secondTitle = "";
            }
        } else {
            secondTitle = "";
        }

        setLeftAlignedSingleTitleForHomePage();

        // "0" is the stored value when no gym has been selected yet.
        if (Preferences.getSelectedGymIDFromPreference(this).equals("0")) {
            // Only when no Gym ID has been saved yet.
            if (selectedGym != null) {
                Preferences.setSelectedGymIDInPreference(this, gymResultId);
            }
        }

        mDrawerLayout = (DrawerLayout) findViewById(com.syterel.com.migym.memberme.R.id.drawer_layout);
        // Clearing the static grid here means createTilesAndAnimate builds a fresh grid and does
        // not enter its detach branch on this path.
        tileLayout = null;
        socializeAlert = new SocialShareImplementation(HomeActivity.this.getCurrentContext());
        createTilesAndAnimate();

        // A non-zero page ID sends the user straight to NewsActivity. That call also finishes this
        // screen.
        if (GymConstants.pageId != 0) {
            startActivityForClass(NewsActivity.class);
        }
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
        // Subscribe to push topics of the chain and the selected gym.
        subscribeLocationToPushNotification(GymConfig.getInstance().getCurrentChainName());
        // Subscribes to two topics: one for the chain name and one for the selected gym ID.
        subscribeLocationToPushNotification(Preferences.getSelectedGymIDFromPreference(this));

        //reset schedule page scroll state.
        ScheduleController.resetSchedulesRecyclerviewScrollingState();
        FavoriteController.resetFavoriteListViewScrollingState();
        showSnackBarMessage();


    }


    /**
     * Animates all tiles in the main Tile.
     */
    private void animateTiles() {
        // With no tiles, no timer is created, so animateTimer keeps its previous value.
        if ((tiles != null) && (tiles.size() > 0)) {
            animateTimer = new Timer();
            // Each run flips one tile. AnimateTilesTask cancels itself once every tile has been
            // flipped.
            animateTimer.scheduleAtFixedRate(new AnimateTilesTask(tiles, true), ANIMATE_IN_DELAY, ANIMATE_IN_PERIOD);
        }
    }

    /**
     * The view argument is unused. It exists so the method fits the snackbar action lambda.
     */
    private void completeDownloadedUpdate(View view) {
        appUpdateManager.completeUpdate();
    }

    /**
     * Creates the Home Screen Tiles from the retrieved list of maps.
     */
    private void createTilesAndAnimate() {

        // if we don't have the action bar height stored, set the flag to get it when we are on the home screen
        if (Preferences.getSupportActionBarHeight(this) < 1) {
            // The flag makes onPause read and store the action bar height once, and only while it
            // is still unknown (below 1).
            storeActionBarHeight = true;
        }

        // Removes all views (except the Navigation Drawer)
        if (tileLayout != null) {

            // stop the tiletask timer
            stopAllTileTimers();

            // Timers are stopped before the views are removed, so no tile task keeps updating a
            // detached tile.
            tileLayout.removeAllViews();
            // First the grid's parent is detached from the drawer, then the grid from that parent,
            // so the grid has no parent left.
            mDrawerLayout.removeView((View) tileLayout.getParent());
            ((ViewGroup) tileLayout.getParent()).removeView(tileLayout);

            tileLayout = null;
        }

        HomeTileLayoutFactory tileLayoutFactory = new HomeTileLayoutFactory(this);
        // If the layout factory fails, an empty GridLayout is used, so the screen is still
        // assembled without tiles.
        try {
            tileLayout = tileLayoutFactory.layoutForHomeTiles(this, homeTiles);
        } catch (Exception e) {
            e.printStackTrace();
            tileLayout = new GridLayout(this);
        }

        // Passing false with the content root only borrows its layout params. The scroll view is
        // attached by hand below.
        tileScrollView = (ScrollView) getLayoutInflater().inflate(com.syterel.com.migym.memberme.R.layout.activity_home, (ViewGroup) findViewById(android.R.id.content), false);
        LinearLayout offlineBanner = (LinearLayout) getLayoutInflater().inflate(com.syterel.com.migym.memberme.R.layout.banner_alert_network_offline, null);

        FrameLayout frameLayout = new FrameLayout(this);
        setupMainHomeScreenBackground(homeTiles, frameLayout);

        // Create a vertical linear layout holding the offline banner and the tiles
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Inside this block the banner sits above the scrolling grid, and the whole stack is
        // layered over the background set up above.
        if (tileLayout != null) {
            tileScrollView.addView(tileLayout);
            linearLayout.addView(offlineBanner);
            linearLayout.addView(tileScrollView);
            frameLayout.addView(linearLayout);
            // Index 0 keeps the content below the navigation drawer, which must stay the later,
            // top-most child of the DrawerLayout.
            mDrawerLayout.addView(frameLayout, 0);

            // Setting up Internet Listener
            internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this, findViewById(com.syterel.com.migym.memberme.R.id.network_offline_banner_layout));

            // Only direct children of the grid that are AbstractTile instances are animated and
            // timed.
            tiles = getListOfTiles(tileLayout);
            animateTiles();
        }

    }

    private String currentNotificationText(int iteration) {

        List<RealmNotifications> notifs = new ArrayList<RealmNotifications>();
        int countNotifications = 0;

        if (Preferences.isAggregateApp(this)) {
            // In an aggregate app the notifications of the whole chain are used.
            notifs = RealmGymManager.getInstance().getAllAggregateAppNotifications(currentChainId);
        } else {
            notifs = RealmGymManager.getInstance().getAllNotifications(gymResultId);
        }

        countNotifications = notifs.size();

        // No notifications gives null, and primaryStringForTile passes that null on for the
        // notification tile.
        if (countNotifications == 0) {
            return null;
        }
        // The tile cycles through the items. With 3 items, iteration 7 shows index 7 % 3 = 1.
        int currentIndex = iteration % countNotifications;
        RealmNotifications notification = (RealmNotifications) notifs.get(currentIndex);
        String retValue = notification.getMessage();

        return retValue;
    }


    private String currentPromotionText(int iteration) {
        List<RealmPromotions> promotions = RealmGymManager.getInstance().getAllPromotionsData(gymResultId);
        // A null list is treated the same as an empty one.
        int countPromos = (promotions != null) ? promotions.size() : 0;

        if (countPromos == 0) {
            return null;
        }
        int currentIndex = iteration % countPromos;
        RealmPromotions promotion = (RealmPromotions) promotions.get(currentIndex);
        String retString = promotion.getText();

        if (TextUtils.isEmpty(retString)) {
            // A promotion without text shows the count instead, e.g. "3 " followed by the
            // tile_promotion_count string.
            retString = String.valueOf(countPromos) + " " + getString(com.syterel.com.migym.memberme.R.string.tile_promotion_count);
        }

        return retString;
    }

    private void startUpdateFlow(final AppUpdateInfo appUpdateInfo, int updateType, HomeActivity context) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, context, IN_APP_UPDATE_MANAGER_REQUEST_CODE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }


    private String formatEventStringForTile(RealmEvent event) throws ParseException {
        String startTime = DateTimeUtil.convertScheduleTimeToCurrentDeviceTimeFormat(event.getStartTime(), this);

        // Matching is case-insensitive, so "No Classes" also gets the tile_schedule_class_none
        // text.
        if (event.getTitle().toLowerCase().equals(IDENTIFIER_NO_CLASSES)) {
            return getString(com.syterel.com.migym.memberme.R.string.tile_schedule_class_none);
        } else {
            String eventTitle = getString(com.syterel.com.migym.memberme.R.string.dynamic_text_for_events).replace("{1}", event.getTitle());

            // This drops a leading zero, e.g. "07:30 AM" becomes "7:30 AM". replaceFirst removes
            // only the first "0".
            if (startTime.startsWith("0")) {
                eventTitle = eventTitle.replace("{2}", startTime.replaceFirst("0", ""));
            } else {
                eventTitle = eventTitle.replace("{2}", startTime);
            }
            if (TextUtils.isEmpty(event.getInstructorName())) {
                // This removes the " with {3}" part when there is no instructor. It only matches
                // if the template contains that exact text.
                eventTitle = eventTitle.replace(" with " + "{3}", "");
            } else {
                // This collapses a doubled period that appears when the instructor name ends with
                // "." right before the template's own period.
                eventTitle = eventTitle.replace("{3}", event.getInstructorName()).replace("..", ".");
            }

            return eventTitle;


        }
    }

    private void inAppUpdateManagerInitialise() {
        appUpdateManager = AppUpdateManagerFactory.create(this);
    }

    private void inAppUpdateManagerPopupSnackbarAfterUpdate() {
        // If the update is downloaded but not installed,
        // notify the user to complete the update.

        // popup a snackbar and ask the the user to install the update.
        Snackbar snackbar = SnackbarUtil.showSnackbarNow(findViewById(com.syterel.com.migym.memberme.R.id.home_activity), "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", view -> completeDownloadedUpdate(view));
        snackbar.setActionTextColor(MiGymColorUtil.getTitleTextColor());
    }

    private void inAppUpdateManagerStartUpdate(AppUpdateInfo appUpdateInfo, int updateType) {

        // Immediate updates always start. Other updates start only when the counter is 0, 4, 8,
        // and so on.
        if (updateType == AppUpdateType.IMMEDIATE
                ||
                Preferences.getInAppUpdateInvocationCount(this) % 4 == 0) {   // other updates are only started on every fourth invocation

            final HomeActivity context = HomeActivity.this; // used in a Thread
            // The flow is started off the main thread, with the activity captured for the call.
            new Thread(() -> startUpdateFlow(appUpdateInfo, updateType, context)).start();
        }
        // The counter goes up on every call, including calls that start an immediate update.
        Preferences.incrementInAppUpdateInvocationCountInPreference(this);
    }

    private void inAppUpdateRegisterListeners() {
        // Registering for install state lets onStateUpdate show the restart snackbar once a
        // download finishes.
        appUpdateManager.registerListener(this);
        // checks that the platform will allow the specified type of update
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this);
    }

    private String nextEventStringForDynamicTile() throws ParseException {

        RealmEvent event = RealmGymManager.getInstance().getNextEvent(Preferences.getSelectedGymIDFromPreference(this));

        // An event with no title or no convertible start time is treated like having no event at
        // all.
        if (event == null || TextUtils.isEmpty(event.getTitle()) || TextUtils.isEmpty(DateTimeUtil.convertScheduleTimeToCurrentDeviceTimeFormat(event.getStartTime(), this))) {
            // While schedules are still being read, "" is returned so the tile does not show
            // "unknown" too early.
            if (!GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
                return getString(com.syterel.com.migym.memberme.R.string.tile_schedule_class_unknown);
            } else {
                return "";
            }
        }
        return formatEventStringForTile(event);

    }

    private String nextMyFavoriteEventString() throws ParseException {

        // Without My Schedule settings there is no favorite event, so "" is returned.
        if(Preferences.doesMyScheduleSettingsExist(this)) {
            RealmEvent event = RealmGymManager.getInstance().getNextFavoritedEvent(this);

            if (event == null || TextUtils.isEmpty(event.getTitle()) || TextUtils.isEmpty(event.getStartTime())) {
                return "";
            }
            return formatEventStringForTile(event);
        }
        return "";


    }

    /**
     * sets up the background of the main home screen from the first entry of the home tiles list.
     *
     * @param homeTiles   list of home tile maps
     * @param frameLayout layout whose background is set
     */
    private void setupMainHomeScreenBackground(List<Map<String, String>> homeTiles, FrameLayout frameLayout) {

        if (homeTiles != null) {
            if (homeTiles.size() > 0) {
                Map<String, String> homeTileMap = homeTiles.get(0);
                // Only the first tile map supplies the screen background image and color.
                if (homeTileMap.containsKey("background_image") && homeTileMap.get("background_image") != null && !homeTileMap.get("background_image").equals("")) {

                    String imageUrl = homeTileMap.get("background_image");
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // The image is loaded into the view asynchronously and fills the width at its
                    // natural height.
                    ImageLoadingUtil.displayImage(HomeActivity.this, imageUrl, imageView, 0, null, 0);
                    frameLayout.addView(imageView);
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                }

                //sets the background color of the main home screen
                int color = Color.WHITE;
                if (homeTileMap.containsKey("main_homescreen_background_color")) {
                    try {
                        // If the color cannot be parsed, an exception is printed and the
                        // background stays white.
                        color = MiGymColorUtil.getColorInArgbFormat(homeTileMap.get("main_homescreen_background_color"));

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                frameLayout.setBackgroundColor(color);
            }
        }
    }

    private void showSnackBarMessage() {
        // check if location is already selected, then display the messages accordingly.
        if (Preferences.getCurrentInformationAlertOption(this, "alert_new_location_selected") == 0) {
            String gymName = "";
            if (selectedGym != null) {
                if (selectedGym.getName() != null) {
                    gymName = selectedGym.getName();
                }
                // The full name is preferred, and the short name is used only when the full name
                // is empty.
                if (gymName.equals("")) {
                    if (selectedGym.getShortName() != null) {
                        gymName = selectedGym.getShortName();
                    }
                }
            }
            String alertMessage = getString(com.syterel.com.migym.memberme.R.string.alert_selected_location).replace("$gym_name", gymName);
            Snackbar snackbar = SnackbarUtil.showSnackbarNow(findViewById(com.syterel.com.migym.memberme.R.id.home_activity), alertMessage, Snackbar.LENGTH_SHORT);
            snackbar.setActionTextColor(MiGymColorUtil.getTitleTextColor());
            Preferences.setInformationAlertOption(this, "alert_new_location_selected", 1);
        }
    }

    /**
     * Starts all tile timers, which will periodically dump new data into the tiles.
     */
    private void startAllTileTimers() {
        // This assumes tiles is not null. onResume calls it only when tileLayout exists.
        for (AbstractTile tile : tiles) {
            tile.startTimer();
        }
    }

    /**
     * Cancels all tile timers, which will will stop them from periodically dump new data into tiles.
     */
    private void stopAllTileTimers() {
        if (animateTimer != null) {
            animateTimer.cancel();
        }

        // stop the tiles own tasks
        if (tiles != null) {
            for (AbstractTile tile : tiles) {
                tile.cancelTimer();
            }
        }
    }


    private void subscribeLocationToPushNotification(String topic) {
        PushNotificationUtil.subscribeToAWSTopic(this, topic);
    }


    /**
     * get list of all the child elements of the parent ViewGroup.
     *
     * @param view ViewGroup object in which Abstract Tiles are inflated.
     * @return List of AbstractTile views inside the parent ViewGroup.
     */
    protected List<AbstractTile> getListOfTiles(ViewGroup view) {

        List<AbstractTile> tiles = new ArrayList<AbstractTile>();

        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof AbstractTile) {
                AbstractTile tile = (AbstractTile) view.getChildAt(i);
                tiles.add(tile);
            }
        }
        return tiles;
    }

    /**
     * Handles the result of the in-app update flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // checks the requestCode to ensure that it is the expected InApp Update request code.
        if (requestCode == IN_APP_UPDATE_MANAGER_REQUEST_CODE) {
            // resultCode is the result of the update flow
            // resultCode = RESULT_OK -> User accepted the update
            // resultCode = RESULT_CANCELED -> User denied or canceled the update
            // resultCode = RESULT_IN_APP_UPDATE_FAILED --> Flow failed
            if (resultCode == RESULT_OK) {
                LogUtil.i(HomeActivity.class.getSimpleName(), "Update flow completed! Result code: " + resultCode);

            } else {
                LogUtil.e(HomeActivity.class.getSimpleName(), "Update flow failed! Result code: " + resultCode);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles all tile events.
     */
    public void onClick(View view) {

        if (view instanceof AbstractTile) {

            AbstractTile tile = (AbstractTile) view;
            LogUtil.i("Clicked Tile", tile.getType().toString());

            String appLinkPackageName;
            String webLinkUrl;
            String selfAccountUrl;

            switch (tile.getType()) {
                case BOOK_IT:
                    startActivityForClass(BookItActivity.class);
                    break;
                case NEWS_INFO_TILE:
                    // News & Info tile
                    startActivityForClass(NewsActivity.class);
                    break;
                case CHANGE_LOCATION:// Change Location Tile
                    startActivityForClass(LocationActivity.class);
                    break;
                case MEMBER_CARD:
                    if (gymConfig.isLocationFeatureLoginEnabled() && gymConfig.isAutomaticMembershipCardEnabled()) {
                        startActivityForClass(LoginEnabledBarcodeActivity.class);
                    } else {
                        startActivityForClass(BarcodeCreateActivity.class);
                    }
                    break;
                case FREE_TRIAL:// Try us Tile
                    startActivityForClass(TryUsActivity.class);
                    break;
                case PROMO:// Announcements
                    startActivityForClass(PromotionsActivity.class);
                    break;
                case CHECK_IN:
                    socializeAlert.shareCheckInData(gymConfig, view, selectedGym);
                    break;
                case FEEDBACK:
                    startActivityForClass(FeedbackActivity.class);
                    break;
                case CONTACT_US:
                    startActivityForClass(ContactUsActivity.class);
                    break;
                case INSTAGRAM_TILE:
                    // Open Instagram Url in Full Browser
                    Utilities.openWebsiteInFullBrowser(selectedGym.getInstagramUrl(), getCurrentContext());
                    break;
                case TWITTER:
                    // Open Twitter Url in full Browser
                    Utilities.openWebsiteInFullBrowser(selectedGym.getTwitterUrl(), getCurrentContext());
                    break;
                case FACEBOOK:
                    // Call Facebook Url in Full Browser.
                    Utilities.openWebsiteInFullBrowser(selectedGym.getFacebookUrl(), getCurrentContext());
                    break;
                case YOUTUBE:
                    // open Youtube URL in Full Browser
                    Utilities.openWebsiteInFullBrowser(selectedGym.getYoutubeUrl(), getCurrentContext());
                    break;
                case NOTIFICATION: //Notification tile
                    startActivityForClass(NotificationsActivity.class);
                    break;
                case LOGO: // Logo Tile
                    String webTarget = gymConfig.getLogoTileTarget();
                    if (webTarget == null || webTarget.equals("")) {
                        webTarget = selectedGym.getWebsiteUrl();
                    }
                    Utilities.openWebsiteInFullBrowser(webTarget, getCurrentContext());
                    break;
                case ARTICLES: // Articles Tile.
                    Intent articleIntent = new Intent(HomeActivity.this, ArticlesActivity.class);
                    // The extra is added only when the tile has page IDs, so ArticlesActivity must
                    // cope with it being absent.
                    if (tile.getPageIDs() != null) {
                        articleIntent.putExtra("ARTICLE_IDS_LIST", tile.getPageIDs());
                    }
                    startActivity(articleIntent);
                    // This finishes the activity after opening articles, like
                    // startActivityForClass does.
                    HomeActivity.this.finish();
                    break;
                case WEB_LINK:// Web Link Home Tile
                    // Open Web Link in Full Browser, falling back to the gym website
                    webLinkUrl = "";
                    if (tile.getWebLinkURL() != null) {
                        webLinkUrl = tile.getWebLinkURL();
                    }
                    // A null or empty tile URL falls back to the gym's website.
                    if (TextUtils.isEmpty(webLinkUrl)) {
                        Utilities.openWebsiteInFullBrowser(selectedGym.getWebsiteUrl(), getCurrentContext());
                    } else {
                        Utilities.openWebsiteInFullBrowser(webLinkUrl, getCurrentContext());
                    }
                    break;

                case SELF_ACCOUNT:
                    selfAccountUrl = "";
                    if (tile.getSelfAccountUrl() != null) {
                        selfAccountUrl = tile.getSelfAccountUrl();
                    }
                    if (selfAccountUrl == null || TextUtils.isEmpty(selfAccountUrl)) {
                        ToastController.showToastMessage(this, "Invalid URL");
                    } else {
                        Utilities.openWebsiteInFullBrowser(selfAccountUrl, getCurrentContext());
                    }
                    break;
                case SCHEDULE:
                    startActivityForClass(SchedulesActivity.class);
                    break;
                case APP_LINK:
                    // Open App Link if already installed
                    appLinkPackageName = "";
                    if (tile.getAndroidPackageName() != null) {
                        appLinkPackageName = tile.getAndroidPackageName();
                    }
                    // An empty package name does nothing, and the click is silently ignored.
                    if (appLinkPackageName != null && !appLinkPackageName.equals("")) {
                        Utilities.openApplicationIfAlreadyInstalled(appLinkPackageName, this);
                    }
                    break;
                case FAVORITE:
                    startActivityForClass(FavoritesEventListActivity.class);
                    break;
                case MY_SCHEDULE:
                    // Without My Schedule settings, the full schedule is opened instead of
                    // favorites.
                    if(Preferences.doesMyScheduleSettingsExist(this)) {
                        startActivityForClass(FavoritesEventListActivity.class);
                    } else {
                        startActivityForClass(SchedulesActivity.class);
                    }
                    break;
                default:
                    break;
            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inAppUpdateManagerInitialise();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregister and clear the network listener
        NetworkHelper.removeInternetConnectionListener(this, internetConnectionChecker);
    }

    @Override
    public void onInternetConnectionChanged(final boolean isConnected) {
        NetworkHelper.showOrHideOfflineBanner(findViewById(com.syterel.com.migym.memberme.R.id.network_offline_banner_layout), isConnected);
    }

    /**
     * Stop the timer.
     */
    @Override
    protected void onPause() {

        // if we don't have the action bar height and it is the home screen, store the height in prefs
        if (storeActionBarHeight) {
            // The action bar's getHeight() supplies the height that is stored. The flag is then
            // cleared so it is written only once.
            Preferences.setActionBarHeight(this, getSupportActionBar().getHeight());
            storeActionBarHeight = false;
        }

        // locationProvider is never assigned in this class, so this branch runs only if it is set
        // elsewhere.
        if (locationProvider != null) {
            locationProvider.removeLocationUpdates();
        }
        stopAllTileTimers();
        super.onPause();
    }

    /**
     * Reset background of all tiles, and restart the timer.
     */
    @Override
    protected void onResume() {

        // Every resume rebuilds the title, the tiles and the subscriptions, and restarts the
        // animation.
        activityOnCreateTasks();
        getUpdatedAppConfigFromAPI();// API Call - (call them for every activity that requires the app config data .)
        getGymContactInfo();
        getAllEventsFromAPI(this);
        getPromotionsDataFromAPI();
        getHomescreenImagesFromAPI();

        if (Preferences.doesNewNotificationExist(this)) {
            getNotificationFromAPI();
        }

        // After a rebuild the grid is always non-null, because a failed build falls back to an
        // empty grid.
        if (tileLayout != null) {
            startAllTileTimers();
            animateTiles();
        }
        // Listeners are registered on every resume, and each registration triggers a fresh update
        // check.
        inAppUpdateRegisterListeners();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryMetricsController.setupPageViewedMetric("View Home Tiles", null, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }


    @Override
    public void refreshScreen() {
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return false;
    }


    public void tileRequestsUpdate(AbstractTile tile) {
    }

    @Override
    protected void refreshHomeTilesAfterLoadingConfigFromAPI() {
        super.refreshHomeTilesAfterLoadingConfigFromAPI();
    }

    /**
     * Builds the text shown on a tile of the given type.
     *
     * @param type      the type of the tile
     * @param iteration index of the item to show
     * @return the tile texts, separated by "|".
     * @throws ParseException if an event time cannot be parsed
     */
    public String primaryStringForTile(AbstractTile.TileType type, int iteration) throws ParseException {
        // A schedule, favorite or my-schedule tile gets "" while schedules are being read. Any
        // other type also gets "".
        String primaryString = "";

        switch (type) {
            case SCHEDULE:
                // Nothing is shown while schedules are still being read.
                if (!GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
                    String eventString = nextEventStringForDynamicTile();
                    // The "unknown" text and the multi-location "none" text both get the same
                    // null-schedule subtitle.
                    if (!GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING && (eventString == null || eventString.equals("") || eventString.equals(getString(com.syterel.com.migym.memberme.R.string.tile_schedule_class_unknown)) || eventString.equals(getString(com.syterel.com.migym.memberme.R.string.tile_myschedule_class_none_for_multilocation_chain)))) {
                        primaryString = getString(com.syterel.com.migym.memberme.R.string.tile_schedule_class_unknown) + "|" + getString(com.syterel.com.migym.memberme.R.string.dynamic_text_for_schedule_tile_null);
                    } else {
                        primaryString = eventString + "|" + getString(com.syterel.com.migym.memberme.R.string.dynamic_text_for_schedule_tile_not_null);
                    }
                }
                break;
            case FAVORITE:
                // Nothing is shown while schedules are still being read.
                if (!GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
                    String eventString = nextMyFavoriteEventString();
                    if (eventString == null || eventString.equals("")) {
                        // When there is no favorite event, the chain name is shown, with the app
                        // name as the fallback.
                        String gymName;
                        if (gymConfig.getChain_name() != null && !gymConfig.getChain_name().equals("")) {
                            gymName = gymConfig.getChain_name();
                        } else {
                            gymName = getResources().getText(R.string.app_name).toString();
                        }
                        primaryString = getResources().getString(com.syterel.com.migym.memberme.R.string.dynamic_text_for_favorites_tile_null).replace("{1}", gymName);
                    } else {
                        primaryString = getResources().getString(com.syterel.com.migym.memberme.R.string.dynamic_text_for_favorites_tile_not_null).replace("{1}", eventString);
                    }
                }
                break;
            case MY_SCHEDULE:
                // Nothing is shown while schedules are still being read.
                if (!GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
                    String eventString = nextMyFavoriteEventString();
                    if (eventString == null || eventString.equals("")) {
                        primaryString = getResources().getString(com.syterel.com.migym.memberme.R.string.dynamic_text_for_myschedules_tile_top_null);
                        String nextEventString = nextEventStringForDynamicTile();
                        // The "unknown" and "none" texts count as empty, so the middle line is
                        // added only for a real event.
                        if (nextEventString == null || nextEventString.equals("") || nextEventString.equals(getString(com.syterel.com.migym.memberme.R.string.tile_schedule_class_unknown)) || nextEventString.equals(getString(com.syterel.com.migym.memberme.R.string.tile_myschedule_class_none_for_multilocation_chain))) {
                            nextEventString = "";
                        }
                        if (!nextEventString.equals("")) {
                            primaryString = primaryString + "|" + getResources().getString(com.syterel.com.migym.memberme.R.string.dynamic_text_for_myschedules_tile_middle_null).replace("{1}", nextEventString);
                        }
                    } else {
                        primaryString = getResources().getString(com.syterel.com.migym.memberme.R.string.dynamic_text_for_myschedules_tile_top_not_null);
                        primaryString = primaryString + "|" + getResources().getString(com.syterel.com.migym.memberme.R.string.dynamic_text_for_myschedules_tile_middle_not_null).replace("{1}", eventString);
                    }
                }
                break;
            case PROMO:
                String promoText = currentPromotionText(iteration);
                if (promoText == null) {
                    promoText = getResources().getString(com.syterel.com.migym.memberme.R.string.dynamic_text_for_announcements_tile_null);
                    // The trailing "|" with nothing after it means the tile's second part is
                    // empty.
                    primaryString = promoText + "|";
                } else {
                    primaryString = promoText + "|" + getResources().getString(com.syterel.com.migym.memberme.R.string.dynamic_text_for_announcements_tile_not_null);
                }
                break;
            case NOTIFICATION:
                // This can be null when there are no notifications.
                primaryString = currentNotificationText(iteration);
                break;
        }


        return primaryString;

    }


    /**
     * Starts an Activity for Given Class
     */
    protected void startActivityForClass(Class<?> name) {
        Intent intent = new Intent(this, name);
        startActivity(intent);
        // The home screen is finished after each launch made through here.
        this.finish();
    }

    public void activityInitialization() {
    }

    @Override //InAppUpdate Listener -- Callback method
    public void onStateUpdate(InstallState state) {
        // when the install is downloaded and ready for installation.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            inAppUpdateManagerPopupSnackbarAfterUpdate();
        }
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {


        // The checks run in order: resume an update already in progress, then prompt for a
        // downloaded update, then start a new one.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            {
                // If an in-app update is already running, resume the update.
                inAppUpdateManagerStartUpdate(appUpdateInfo, IN_APP_UPDATE_TYPE);
            }

        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            {
                // If the update is downloaded but not installed,
                // notify the user to complete the update.
                inAppUpdateManagerPopupSnackbarAfterUpdate();
            }

        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            // If an update is available, start a flexible update.
            inAppUpdateManagerStartUpdate(appUpdateInfo, IN_APP_UPDATE_TYPE);
        }

    }

    /**
     * Flips the tiles in or out one after another.
     */
    class AnimateTilesTask extends TimerTask {

        List<AbstractTile> tileList = null;
        boolean animatesIn;
        int iteration = 0;

        public AnimateTilesTask(List<AbstractTile> tiles, boolean animatesIn) {
            tileList = tiles;
            this.animatesIn = animatesIn;

            if (!animatesIn) {
                // Animating out starts at the last tile and walks back to index 0.
                iteration = tiles.size() - 1;
            }
        }

        @Override
        public boolean cancel() {
            // The index is reset so a cancelled task does not keep its position.
            iteration = 0;
            return super.cancel();
        }

        @Override
        public void run() {

            // Timer runs on a background thread, so the flips are posted to the UI thread.
            HomeActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    //depending on whether the tiles are animating in or out, perform the appropriate action
                    // and then increment the iteration
                    if (animatesIn) {
                        tileList.get(iteration).flipInView();
                        iteration++;
                    } else {
                        tileList.get(iteration).flipOutView();
                        iteration--;
                    }

                    // if we have run out of tiles, or we are below 0, cancel out
                    if (iteration == tileList.size() || iteration < 0) {
                        AnimateTilesTask.this.cancel();
                    }
                }
            });
        }

    }

}
