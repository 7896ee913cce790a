/*
 * Holds what every screen shares and the order in which it is built: a subclass calls init, which
 * stores the running activity, configuration, gym manager, selected gym and text colour, sets the
 * base layout, fills the drawer and only then calls activityInitialization, so subclass views find
 * mDrawerLayout and appTextColor set. gymConfig and runningActivity are static, shared by all
 * screens and overwritten by each init. The fetch helpers start API services for the selected gym
 * or the stored chain. refreshHomeTilesAfterLoadingConfigFromAPI chains the location features
 * read, the home tiles read and then a refresh or rebuild through broadcasts, and onKeyDown routes
 * the back key.
 */
package com.syterel.com.android.migym.view.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.notification.service.NotificationListService;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.service.EventsService;
import com.syterel.com.android.migym.service.GetHomeTilesFromAPIService;
import com.syterel.com.android.migym.service.GymContactInfoService;
import com.syterel.com.android.migym.service.HomescreenImagesService;
import com.syterel.com.android.migym.service.PromotionsService;
import com.syterel.com.android.migym.service.UpdateAppConfigService;
import com.syterel.com.android.migym.service.UpdateLocationConfigService;
import com.syterel.com.android.migym.util.custom.ToolbarUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.miscellaneous.DefaultScreensUtil;
import com.syterel.com.android.migym.view.tiles.AbstractTile;
import com.syterel.com.migym.memberme.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Base of the app's screens. init() lays out the navigation drawer, whose menu lists the home
 * tiles shown in the menu, and lets the subclass add its own content at index 0 of mDrawerLayout
 * in activityInitialization(). It also holds the current configuration and gym, sets the toolbar
 * titles through ToolbarUtil, refreshes the data the home screen shows from the API, and handles
 * the back key: a screen that should go home on back opens the home screen.
 */
public abstract class BaseSherlockActivity extends AppCompatActivity {

    /**
     * The default screen each menu tile opens, by tile type; getDefaultActivity checks that the
     * configuration enables it.
     */
    private static final Map<AbstractTile.TileType, String> MENU_SCREENS = new EnumMap<>(AbstractTile.TileType.class);

    static {
        // Tile types missing from this map never get a drawer entry; FAVORITE and MY_SCHEDULE both
        // open Favorites, so each can add its own row for the same screen.
        MENU_SCREENS.put(AbstractTile.TileType.SCHEDULE, "Schedule");
        MENU_SCREENS.put(AbstractTile.TileType.CHANGE_LOCATION, "Locations");
        MENU_SCREENS.put(AbstractTile.TileType.MEMBER_CARD, "MemberCard");
        MENU_SCREENS.put(AbstractTile.TileType.FAVORITE, "Favorites");
        MENU_SCREENS.put(AbstractTile.TileType.MY_SCHEDULE, "Favorites");
        MENU_SCREENS.put(AbstractTile.TileType.NOTIFICATION, "Notifications");
        MENU_SCREENS.put(AbstractTile.TileType.NEWS_INFO_TILE, "News");
        MENU_SCREENS.put(AbstractTile.TileType.PROMO, "Announcements");
        MENU_SCREENS.put(AbstractTile.TileType.BOOK_IT, "BookIt");
        MENU_SCREENS.put(AbstractTile.TileType.FREE_TRIAL, "TryFreePass");
        MENU_SCREENS.put(AbstractTile.TileType.CONTACT_US, "ContactUs");
        MENU_SCREENS.put(AbstractTile.TileType.FEEDBACK, "Feedback");
    }

    /**
     * The configuration every screen reads; set again by each init.
     */
    public static GymConfig gymConfig;

    /**
     * The screen that ran init last (or the splash screen at start-up). LocationActivity's back
     * key returns to it.
     */
    public static Activity runningActivity;

    /**
     * Set by init; null before it runs, which onKeyDown checks.
     */
    protected DrawerLayout mDrawerLayout;
    /**
     * Passed as the second title to the ToolbarUtil helpers; empty unless a subclass sets it
     * before calling one.
     */
    protected String secondTitle = "";
    protected RealmGym selectedGym;
    protected GymManager gymManager;
    protected int appTextColor;

    /**
     * Set when the screen hands the user to another app (browser, mail, dialer).
     */
    protected boolean isLoadingExternalApplication;

    /**
     * Returns the static field, so it gives the last screen that ran init, not necessarily the one
     * it is called on.
     */
    public static Activity getCurrentActivity() {
        return runningActivity;
    }

    /**
     * Adds the screen's own views to mDrawerLayout at index 0, below the drawer.
     */
    public abstract void activityInitialization();

    public abstract void refreshScreen();

    /**
     * @return true when the back key should open the home screen; false when the screen has
     * handled it or leaves it to the default back handling
     */
    protected abstract boolean shouldGoHomeOnBackPress();

    public Context getCurrentContext() {
        return this;
    }

    /**
     * Sets up the screen: the configuration, the selected gym, the drawer layout with its menu,
     * then the subclass's own views.
     */
    protected void init(Activity activity) {
        runningActivity = activity;
        gymConfig = GymConfig.getInstance();
        gymManager = GymManager.getInstance(this);
        // The gym id is read from preferences on each call; the drawer and the refresh methods
        // read the same preference again rather than using selectedGym.
        selectedGym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(this));
        appTextColor = gymConfig.getTheme_text_color();

        // The base layout must be set before findViewById, and mDrawerLayout before
        // activityInitialization, which adds the subclass's view into it.
        setContentView(R.layout.activity_base_drawer);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        setupNavigationDrawer();
        activityInitialization();
    }

    /**
     * Fills the drawer: Home, the tiles of the selected gym that are shown in the menu, then
     * Settings. A tap opens the screen through DefaultScreensUtil.
     */
    private void setupNavigationDrawer() {
        // titles and screens grow in step, so one row position indexes both: Home is 0, the menu
        // tiles follow in stored order and Settings is last.
        final List<String> titles = new ArrayList<>();
        final List<String> screens = new ArrayList<>();
        titles.add(DefaultScreensUtil.DEFAULT_SCREEN_HOME);
        screens.add(DefaultScreensUtil.DEFAULT_SCREEN_HOME);
        for (Map<String, String> tile : RealmGymManager.getInstance().getAllHomeTileList(Preferences.getSelectedGymIDFromPreference(this))) {
            String screen = MENU_SCREENS.get(RealmGymManager.getInstance().getTileType(tile.get("tile_type")));
            // A tile is listed only if its type maps to a screen and show_in_menu is "true" in any
            // case; a missing or other value leaves it out.
            if (screen != null && "true".equalsIgnoreCase(tile.get("show_in_menu"))) {
                String title = tile.get("title_text");
                // A null or empty title_text falls back to the screen name, so a PROMO tile with
                // no title is listed as Announcements.
                titles.add(title != null && !title.equals("") ? title : screen);
                screens.add(screen);
            }
        }
        titles.add(getString(R.string.slider_settings_title));
        screens.add("Settings");

        ListView menu = (ListView) findViewById(R.id.left_drawer);
        menu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        menu.setOnItemClickListener((parent, view, position, id) -> {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            try {
                // DefaultScreensUtil gives the class name for the row's screen; this screen
                // finishes after starting it, and if the class is not found the trace is printed
                // and this screen stays open.
                startActivity(new Intent(this, Class.forName(DefaultScreensUtil.getDefaultActivity(screens.get(position), gymConfig, this))));
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        });
    }

    protected void setTitle() {
        new ToolbarUtil(this, getSupportActionBar()).setTitle(gymConfig, mDrawerLayout, secondTitle);
    }

    protected void setLeftAlignedSingleTitleForHomePage() {
        new ToolbarUtil(this, getSupportActionBar()).setLeftAlignedSingleTitle(gymConfig, mDrawerLayout, secondTitle);
    }

    protected void setCenterAlignedTitle(String title) {
        new ToolbarUtil(this, getSupportActionBar()).setCenterAlignedTitle(title, mDrawerLayout);
    }

    protected void setTitleWithMenu(Drawable drawable, String menuText) {
        new ToolbarUtil(this, getSupportActionBar()).setTitleWithMenu(drawable, menuText, secondTitle, mDrawerLayout);
    }

    protected void setMemberCardTitle(boolean barcodeFlag, String from, int qrCodeLength) {
        new ToolbarUtil(this, getSupportActionBar()).setMemberCardTitle(barcodeFlag, from, qrCodeLength, mDrawerLayout, secondTitle);
    }

    /**
     * The toolbar's menu button (setTitleWithMenu); a screen with such a button overrides this.
     */
    public void onActionbarMenuButtonClicked() {
    }

    /**
     * Shows an alert with the given title and message and an OK button.
     */
    protected void showAlertDialog(int titleId, String message) {
        new AlertDialogController(this).showAlertDialog(getString(titleId), message, getString(R.string.ok));
    }

    /**
     * Shows an information message once per key: the key's alert option is 2 once it was shown.
     */
    protected void showInfoAlertMessage(View alertView, String message, String key) {
        // Only an option of 0 shows the alert; it becomes 2 before showing, so a second call with
        // the same key shows nothing.
        if (Preferences.getCurrentInformationAlertOption(this, key) == 0) {
            Preferences.setInformationAlertOption(this, key, 2);
            new AlertDialogController(this).showAlertDialog("", message, getString(R.string.ok));
        }
    }

    /**
     * Shows an alert with the title, the message and an OK button (a schedule tab whose search
     * found nothing).
     */
    public void showAlertDialog(String title, String message) {
        new AlertDialogController(this).showAlertDialog(title, message, getString(R.string.ok));
    }

    protected void startHomeActivity() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
        // The transition is set after finish, so it applies to this screen leaving and the home
        // screen coming in.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Called when the chain features have been read again from the API: reads the selected gym's
     * location features, then its home tiles, as the configuration loading does. The screen is
     * built again when the tiles differ from the ones it shows (a gym starred on the location list
     * opens the home screen before its tiles are read), else refreshed.
     */
    protected void refreshHomeTilesAfterLoadingConfigFromAPI() {
        // Tiles as they are before the reads, compared with the stored list when the home tiles
        // read completes.
        final List<Map<String, String>> shownTiles = RealmGymManager.getInstance().getAllHomeTileList(Preferences.getSelectedGymIDFromPreference(this));
        IntentFilter loaded = new IntentFilter("read_location_features_async_completed");
        loaded.addAction("read_hometiles_async_completed");
        // One receiver serves both steps: the location features broadcast starts the home tiles
        // read, and the home tiles broadcast ends the chain.
        registerReceiver(new BroadcastReceiver() {
            // A broadcast already on its way when the receiver is unregistered is not handled.
            private boolean unregistered;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (unregistered) {
                    return;
                }
                if ("read_location_features_async_completed".equals(intent.getAction())) {
                    // Returns without unregistering, so this same receiver also gets the home
                    // tiles broadcast that follows.
                    new GetHomeTilesFromAPIService(context, gymManager).getupdatedHomeTilesFromAPI();
                    return;
                }
                // The flag is set before unregistering, so any later delivery to this instance
                // returns at once and the comparison runs only once.
                unregistered = true;
                unregisterReceiver(this);
                if (isFinishing()) {
                    return;
                }
                // List and map equality compares tile by tile and key by key, so any change in
                // order, count or value rebuilds the screen; equal lists only refresh it.
                if (shownTiles.equals(RealmGymManager.getInstance().getAllHomeTileList(Preferences.getSelectedGymIDFromPreference(context)))) {
                    refreshScreen();
                } else {
                    recreate();
                }
            }
        }, loaded);
        // The receiver is registered before the read starts, so it is in place for the broadcasts
        // the read leads to.
        new UpdateLocationConfigService(this, gymManager).getupdatedLocationConfigFromAPI(false);
    }

    protected void getUpdatedAppConfigFromAPI() {
        UpdateAppConfigService updateAppConfigService = new UpdateAppConfigService(this, GymManager.getInstance(this));
        // The observer is added before the read is started; a finishing screen does not start the
        // tile refresh chain.
        updateAppConfigService.addObserver((observable, data) -> {
            if (!isFinishing()) {
                refreshHomeTilesAfterLoadingConfigFromAPI();
            }
        });
        updateAppConfigService.getupdatedAppConfigFromAPI(false);
    }

    protected void getGymContactInfo() {
        new GymContactInfoService(this, Preferences.getSelectedGymIDFromPreference(this)).getGymContactInfo();
    }

    /**
     * Reads the events of the favourite gyms (the selected gym is always added), unless a read is
     * running already.
     */
    protected void getAllEventsFromAPI(Context context) {
        // A shared static flag that this method only sets; while it stays true, later calls return
        // without reading.
        if (GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
            return;
        }
        GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING = true;
        ArrayList<String> gymIds = new ArrayList<>();
        // The my-schedule locations are used only when those settings exist; otherwise gymIds
        // stays empty when passed to EventsService.
        Map<String, ?> mySchedule = Preferences.doesMyScheduleSettingsExist(context) ? Preferences.getMyScheduleObjects(context) : null;
        if (mySchedule != null && mySchedule.get(Preferences.KEY_MYSCHEDULES_MAP_LOCATIONS) != null) {
            // The stored locations value is cast to an Object array and each id is added in string
            // form, so 12 becomes "12".
            for (Object gymId : Arrays.asList((Object[]) mySchedule.get(Preferences.KEY_MYSCHEDULES_MAP_LOCATIONS))) {
                gymIds.add(String.valueOf(gymId));
            }
        }
        new EventsService(context, gymIds).getAllEventsfromAPI(gymIds);
    }

    protected void getPromotionsDataFromAPI() {
        // The chain id is saved and then read back for the request; getHomescreenImagesFromAPI
        // reads this same stored value and does not save it itself.
        Preferences.saveCurrentChainIDToPreference(this, GymConfig.getInstance().getChain_ID());
        new PromotionsService(this, GymManager.getInstance(this)).getPromotionsDataFromAPI(Preferences.getCurrentChainIDFromPreference(this));
    }

    protected void getHomescreenImagesFromAPI() {
        new HomescreenImagesService(this).getHomescreenImages(Preferences.getCurrentChainIDFromPreference(this));
    }

    /**
     * Reads today's notifications for the selected gym.
     */
    protected void getNotificationFromAPI() {
        // Locale.US keeps the date digits the same whatever the device locale; today is passed as
        // both start and end, so a single day is asked for.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        new NotificationListService(this).getNotificationDetails(today, today, Preferences.getSelectedGymIDFromPreference(this));
    }

    /**
     * Back closes an open drawer first; then a screen that should go home on back opens the home
     * screen. A back key sent by the app itself (no event) stops there.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An open drawer takes the back key first, before any screen goes home.
            if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
            if (shouldGoHomeOnBackPress()) {
                startHomeActivity();
                return true;
            }
            // Reached only when the screen does not go home: a back key with no event is consumed
            // here instead of being passed to the default handling.
            if (event == null) {
                return true;
            }
        }
        // Other keys, and a back event the screen does not take, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
