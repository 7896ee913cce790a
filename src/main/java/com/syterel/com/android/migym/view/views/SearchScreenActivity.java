/*
 * Lets the user find gyms of a chain near the device or by typed text, shows them in a list and as
 * markers on a Google map, and saves the chosen gym before opening the config loading screen.
 * onResume calls getCurrentLocationGyms, which checks GPS and location permission and asks
 * GPSLocationServiceImpl for a position; onLocationResult retries up to five times and then runs
 * the chain search. SearchChainGymsService does the search, and its result comes back through the
 * "save_chain_gyms_async_task_finished" broadcast, which reloads gyms from Realm and redraws list
 * and map. latitude, longitude and searchGym are shared by all these steps. Tapping a row runs
 * OnItemSelected, which must fill favGymList before saveGymFavourite reads it.
 */
package com.syterel.com.android.migym.view.views;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.SearchRecyclerAdapter;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.model.LocationData;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.google.map.util.MapUtils;
import com.syterel.com.android.migym.gps.GPSUtilityAgent;
import com.syterel.com.android.migym.gps.service.GPSLocationServiceImpl;
import com.syterel.com.android.migym.interfaces.RecyclerViewItemSelectedListener;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.service.GPSTracker;
import com.syterel.com.android.migym.service.SearchChainGymsService;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.miscellaneous.PermissionsUtil;
import com.syterel.com.android.migym.util.miscellaneous.TestUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.migym.memberme.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Class use for the to show the nearby Gym List User can search using search bar
 */
public class SearchScreenActivity extends AppCompatActivity implements OnMapReadyCallback, RecyclerViewItemSelectedListener,InternetConnectionListener {

    // region Members
    private LinearLayout mainLayout;
    private RecyclerView searchChainGymsRecyclerList;
    private TextView empty_list_view;
    private Context mContext;
    /**
     * Holds this activity so gotoConfigLoadingActivity can finish it after starting the next
     * screen from mContext.
     */
    private SearchScreenActivity searchScreenActivity;
    private ImageView locationImageRefresh;
    private EditText locationsSearchZip;
    // Variable to identify the searched item permission in onRequestPermissions result.
    private boolean isAfterLocationPermissionResult;
    /**
     * Passed when opening the system location settings; onActivityResult does not act on it, and
     * the search reruns from onResume when the user comes back.
     */
    private static final int REQUEST_CODE_GPS = 1;
    private GPSLocationServiceImpl gpsLocationServiceImpl;
    private GoogleMap mMap; // for the Map view
    private static final String TAG = SearchScreenActivity.class.getSimpleName();
    /**
     * These three ints are passed unchanged to MapUtils as the info window text colour, info
     * window background colour and marker icon tint.
     */
    private final int map_info_window_text_color = -1;
    private final int map_info_window_background_color = -16777216;
    private final int map_marker_icon_tint_color = -65536;
    private GymManager gymmanager;
    private InternetConnectionChecker internetConnectionChecker;
    private GPSUtilityAgent gpsUtilityAgent;
    private SearchRecyclerAdapter searcChainGymsRecyclerAdapter;
    /**
     * Counts failed location attempts in onLocationResult; after the fifth retry the search runs
     * without a fresh fix.
     */
    private int retryCount;
    /**
     * Registered in onStart and unregistered in onStop, so results are handled only while the
     * activity is started.
     */
    private final BroadcastReceiver saveChainGymsAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {

            // Skips all UI work once the activity is finishing, because the views and dialog may
            // already be gone.
            if (!SearchScreenActivity.this.isFinishing()) {
                mProgressBarController.dismiss();
                empty_list_view.setText(getString(R.string.no_item_found));
                // Results are read back from Realm rather than from the intent, and they replace
                // the whole list, so stale rows never remain.
                searchGym = RealmGymManager.getInstance().getAllChainGyms();
                // The first result becomes the map centre; with no results the old coordinates
                // stay, and setupMapNow then falls back to GymManager.
                if (!searchGym.isEmpty()) {
                    latitude = searchGym.get(0).getLatitude();
                    longitude = searchGym.get(0).getLongitude();
                }
                // The list is refreshed before the map so the placeholder state and the markers
                // both use the same searchGym.
                refreshChainGymsRecyclerView();
                setupMapNow();
            }

        }
    };
    //endregion

    //region Local Variables
    private double latitude = 0.0;
    private double longitude = 0.0;
    private GPSTracker gPSTracker = null;
    /**
     * Shared by the adapter, the map markers, OnItemSelected and saveGymFavourite; adapter
     * positions are used as indexes into this list, so both must hold the same order.
     */
    private List<RealmGym> searchGym = new ArrayList<RealmGym>();
    private CheckConnectivity checkConnectivity = new CheckConnectivity();
    private ProgressBarController mProgressBarController;
    private JSONObject favouriteGymJson = null;
    /**
     * Filled in OnItemSelected with the ids of clubs already saved in preferences;
     * saveGymFavourite reads it to avoid adding the same gym twice.
     */
    private String[] favGymList;
    /**
     * Reset to true at the start of each saveGymFavourite call and cleared when the gym id is
     * already in favGymList.
     */
    private boolean CHECK_SAVE_GYM = true;
    private SearchChainGymsService searchService = null;
    // endregion

    //region Methods
    private void onLocationResult(Observable observable, Object data) {
        boolean isLocationEnabled = (boolean) data;
        gpsLocationServiceImpl.unRegisterListeners();
        if (isLocationEnabled) {
            // Coordinates come from GymManager, not from data, so they are whatever position it
            // last holds.
            latitude = gymmanager.getLatitude();
            longitude = gymmanager.getLongitude();
            // Location updates are stopped on every branch before the next step, so a retry starts
            // from a fresh request.
            gpsLocationServiceImpl.removeLocationUpdates();
            searchGymNow();
        } else {
            if (retryCount < 5) {
                retryCount++;
                gpsLocationServiceImpl.removeLocationUpdates();
                retryGetLocationService();
            } else {
                gpsLocationServiceImpl.removeLocationUpdates();
                searchGymNow();
            }
        }


    }

    /**
     * This method used to handle system GPS setting Alert
     */
    private void createGpsAlert() {
        // OK opens the system location settings; Cancel only writes a message into the empty-list
        // view and starts no search.
        AlertDialogController.AlertDialogListener mOptionsListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int from) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent,REQUEST_CODE_GPS);
            }

            @Override
            public void onNegativeClick(int from) {
                empty_list_view.setText(getString(R.string.location_could_not_updated));

            }

            @Override
            public void onNeutralClick(int from) {

            }
        };
        AlertDialogController mBackDialogController = new AlertDialogController(this, mOptionsListener);
        mBackDialogController.showAlertDialog("", getResources().getString(R.string.location_enable_gps), getResources().getString(R.string.ok), getResources().getString(R.string.cancel));
    }

    /**
     * attached handler method to refresh images in map
     *
     * @param view
     */
    private void refreshLocation(View view) {
        // Clearing the query and its error makes the following search use the current location
        // instead of typed text.
        gPSTracker = new GPSTracker(this);
        locationsSearchZip.setText("");
        locationsSearchZip.setError(null);
        getCurrentLocationGyms();

    }

    /**
     * This method is used to go to development settings activity
     *
     * @param view
     * @return
     */
    private boolean openDevelopmentSettings(View view) {
        // Returning false reports the long click as not consumed; the activity is closed once the
        // settings screen is started.
        startActivity(new Intent(mContext, DevelopmentSetting.class));
        finish();
        return false;

    }

    /**
     * This method do the actual work of adding markers
     *
     * @param searchGym
     * @param googleMap
     * @param context
     */
    private void addGymMarkers(List searchGym, GoogleMap googleMap, Context context) {

        // The raw List is cast element by element to RealmGym, so it must contain only RealmGym
        // items.
        if (searchGym != null && searchGym.size() > 0) {

            for (int i = 0; i < searchGym.size(); i++) {
                RealmGym gym = (RealmGym) searchGym.get(i);

                // The same listener is set again for each gym; returning true consumes the tap, so
                // the map only shows the info window and skips its default camera move.
                googleMap.setOnMarkerClickListener(marker -> {
                    marker.showInfoWindow();
                    return true;
                });
                // Each gym gets a marker with its custom icon URL; the null arguments and false
                // flag go to MapUtils unchanged.
                MapUtils.setupMarkerAndInfoWindows(gym, null, context,
                        map_info_window_text_color, map_info_window_background_color, map_marker_icon_tint_color,
                        googleMap, gym.getCustomIconUrl(), null, false);
            }
        }
    }

    /**
     * Initializing Screen UI
     */
    private void init() {

        // Assumes the theme supplies an action bar; the custom view is set and then the bar is
        // hidden, but its views can still be found by id.
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setHomeButtonEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_search);

        actionBar.hide();
        Toolbar titleToolBar = (Toolbar) actionBar.getCustomView().getParent();
        titleToolBar.setPadding(0, 0, 0, 0);
        titleToolBar.setContentInsetsAbsolute(0, 0);

        TextView mActionBarTitle = (TextView) findViewById(R.id.action_bar_title1);
        mProgressBarController = new ProgressBarController(this);
        mActionBarTitle.setText(getResources().getText(R.string.title_activity_search));

        // The base context is used later to start GymConfigLoadingActivity, which is why that
        // intent sets FLAG_ACTIVITY_NEW_TASK.
        mContext = getBaseContext();
        searchScreenActivity = this;

        //Recycler view
        mainLayout = (LinearLayout) findViewById(R.id.main_layoutview);
        searchChainGymsRecyclerList = RecyclerviewUtil.initializeRecyclerView(mainLayout, R.id.chain_search_recyclerView, this);
        // The adapter starts empty and is filled by refreshChainGymsRecyclerView once results
        // arrive.
        searcChainGymsRecyclerAdapter = new SearchRecyclerAdapter(this, new ArrayList<RealmGym>(), this);
        searchChainGymsRecyclerList.setAdapter(searcChainGymsRecyclerAdapter);

        locationsSearchZip = (EditText) findViewById(R.id.locations_searchZip);
        empty_list_view = (TextView) findViewById(R.id.empty_list_view);
        // Kept hidden until the first result so no empty message flashes while the first search is
        // loading.
        empty_list_view.setVisibility(View.GONE);
        locationImageRefresh = (ImageView) findViewById(R.id.img_search_refresh);
        searchService = new SearchChainGymsService(this);
        // In test runs the map container is hidden so tests need no map rendering.
        if (TestUtil.isRunningTest()) {
            findViewById(R.id.google_map_layout_container).setVisibility(View.GONE);
        }
    }

    /**
     * This method saves the gym (on press) and moves to the config loading activity
     *
     * @param model
     */
    private void itemClickSave(RealmGym model) {
        // Must run before gotoConfigLoadingActivity, which looks up the selected gym by the id
        // stored here.
        saveGymFavourite(model.getId());
        Preferences.setSearchScreen(false, this);
        Preferences.setSelectedGymIDInPreference(this, model.getId());
        gotoConfigLoadingActivity();
    }

    /**
     * Reached through retryGetLocationService, so it runs on the main thread.
     */
    private void retryCurrentLocationGyms() {
        getCurrentLocationGyms();
    }

    /**
     * This method does the actual work of searching the chain
     */

    private void performChainSearch() {
        // An empty query searches around GymManager's current coordinates; a typed query still
        // sends the last known latitude and longitude. Example: "" gives GymManager's position,
        // "Leeds" keeps the previous latitude and longitude. The progress dialog is dismissed by
        // the broadcast receiver when results arrive.
        if (checkConnectivity.checkNow(this)) {
            String query = locationsSearchZip.getText().toString().trim();
            if (query.equals("")) {
                latitude = gymmanager.getLatitude();
                longitude = gymmanager.getLongitude();
            }
            mProgressBarController.show(getResources().getString(R.string.please_wait));
            searchService.searchChainGyms(query, String.valueOf(latitude), String.valueOf(longitude));
        } else {
            new AlertDialogController(this).showAlertDialog("", getResources().getString(R.string.alert_text_unavailable_while_offline), getResources().getString(R.string.ok));


        }
    }

    /**
     * After a location failure the search still runs, using the stored coordinates.
     */
    private void showLocationFailure() {
        ToastController.showToastMessage(this, getResources().getString(R.string.location_could_not_updated));
        searchGymNow();
    }

    /**
     * addChainGyms receives the current searchGym; the placeholder is updated before the adapter
     * is notified.
     */
    private void refreshChainGymsRecyclerView() {
        searcChainGymsRecyclerAdapter.addChainGyms(searchGym);
        showPlaceholderViewIfRequired();
        searcChainGymsRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * This method do the actual work of adding markers
     *
     * @param context
     */
    private void reloadMapNow(GoogleMap googleMap, Context context, List<RealmGym> searchGyms, int textColor, int backgroundColor) {

        // With no map yet (before onMapReady) no markers are drawn; onMapReady calls setupMapNow
        // again once the map exists. textColor and backgroundColor are not read here.
        if (googleMap != null) {
            
            (((Activity) context)).runOnUiThread(() -> {
                addGymMarkers(searchGyms, googleMap, context);
            });

        }
    }

    /**
     * runOnUiThread lets the location callback trigger UI work whatever thread it arrives on;
     * searchGymNow and showToast use the same pattern.
     */
    private void retryGetLocationService() {
        runOnUiThread(this::retryCurrentLocationGyms);
    }

    private void searchGymNow() {
        runOnUiThread(this::performChainSearch);
    }

    private void setupMapNow() {
        // Falls back to GymManager's position when there are no results or no coordinates yet;
        // e.g. an invalid query clears searchGym, so the map recentres on the stored device
        // position.
        if (searchGym == null || searchGym.size() == 0 || (latitude == 0.0 && longitude == 0.0)) {
            latitude = gymmanager.getLatitude();
            longitude = gymmanager.getLongitude();
        }
        MapUtils.setCenter(this, mMap, latitude, longitude, false);
        reloadMapNow(mMap, this, searchGym, map_info_window_text_color, map_info_window_background_color);
    }

    private void showPlaceholderViewIfRequired() {
        // The empty message is shown for both a null list and an empty list.
        if (searchGym == null || searchGym.size() == 0) {
            empty_list_view.setVisibility(View.VISIBLE);
        } else {
            empty_list_view.setVisibility(View.GONE);
        }

    }

    private void showProgressDialog() {
        mProgressBarController.show(getResources().getString(R.string.loading));
    }

    /**
     * Show location permission rejection
     */
    private void showToast() {
        runOnUiThread(this::showLocationFailure);
    }

    /**
     * Subscribes to the push notification topic
     *
     * @param chainName
     */
    private void subscribeLocationToPushNotification(String chainName) {
        // The topic name is passed straight to PushNotificationUtil; OnItemSelected calls this
        // twice, with the chain name and with the gym id.
        PushNotificationUtil.subscribeToAWSTopic(this, chainName);
    }
    // endregion




    //region Override Methods

    /**
     * Saves the selected gym and opens the config loading screen
     */
    @Override
    public void OnItemSelected(int position) {
        // Without connectivity only an offline alert is shown and nothing is saved.
        if (checkConnectivity.checkNow(this)) {
            final RealmGym model = searchGym.get(position);
            showProgressDialog();

            Preferences.setSelectedGymIDInPreference(this, model.getId());


            // Saved clubs are one string of JSON objects joined by "///"; e.g. "{a}///{b}" gives
            // two entries. An empty stored string splits into one empty piece, which throws
            // JSONException; the catch leaves the remaining slots null.
            String clublists = Preferences.getMyClubsFromPreference(this);
            final String[] locArray = clublists.split("///");
            favGymList = new String[locArray.length];
            if (locArray.length >= 1) {
                try {
                    for (int i = 0; i < locArray.length; i++) {
                        favouriteGymJson = new JSONObject(locArray[i]);
                        String fetchedClubID = "";
                        if (favouriteGymJson.has("result_id")) {
                            fetchedClubID = favouriteGymJson.getString("result_id");
                        }
                        // The id is read from "result_id", falling back to "resultId"; an entry
                        // with neither key stores "".
                        if (fetchedClubID == null || fetchedClubID.equals("")) {
                            if (favouriteGymJson.has("resultId")) {
                                fetchedClubID = favouriteGymJson.getString("resultId");
                            } else {
                                fetchedClubID = "";
                            }
                        }
                        favGymList[i] = fetchedClubID;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Chain id, chain name and the Realm copy of the gym are saved before navigating,
            // because gotoConfigLoadingActivity reads the gym back from Realm by id.
            Preferences.saveCurrentChainIDToPreference(this, model.getChainId());
            Preferences.setCurrentChainName(this, model.getChainName());
            GymConfig.getInstance().currentChainName(model.getChainName());
            RealmGymManager.getInstance().saveCurrentGymData(model);
            Preferences.setSelectedGymIDInPreference(this, model.getId());
            // Subscribes to two topics, one for the chain name and one for the gym id.
            subscribeLocationToPushNotification(searchGym.get(position).getChainName());
            subscribeLocationToPushNotification(searchGym.get(position).getId());
            itemClickSave(model);

        } else {
            new AlertDialogController(this).showAlertDialog("", getResources().getString(R.string.alert_text_unavailable_while_offline), getResources().getString(R.string.ok));
        }
    }

    //endregion

    /**
     * This method checks for permission to get the current location
     */
    public void getCurrentLocationGyms() {
        // With GPS off only the settings alert is shown. Without permission and before any
        // permission result, no location is requested here; after the permission dialog closes,
        // onResume calls this method again.
        gPSTracker = new GPSTracker(this);

        boolean gpsStatus = gpsUtilityAgent.checkGpsStatus();

        if (gpsStatus) {
            if (isAfterLocationPermissionResult || PermissionsUtil.checkPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION, 200)) {
                try {

                    LocationData locationData = new LocationData();
                    locationData.setContext(this);
                    gpsLocationServiceImpl = new GPSLocationServiceImpl(locationData);
                    // The lambda passes each location result to onLocationResult, which decides
                    // between retrying and searching.
                    gpsLocationServiceImpl.getUserLocation(locationData, (observable, data) -> {
                        onLocationResult(observable, data);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            createGpsAlert();

        }
    }


    public void gotoConfigLoadingActivity() {
        // Stores the current time in milliseconds with the chain name of the selected gym;
        // getSelectedGym must find the gym saved in OnItemSelected, or getChainName fails.
        String timeStamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
        Preferences.saveMyChainGymId(this, RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(this)).getChainName(), timeStamp);
        Intent newIntent = new Intent(mContext, GymConfigLoadingActivity.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(newIntent);
        // Finishing this screen means Back from the config screen does not return to the search.
        searchScreenActivity.finish();
    }




    public boolean isAlphaNumeric(String s) {
        // Allows letters, digits, dot, apostrophe, space, comma, ampersand, plus and hyphen; the *
        // also accepts the empty string. Example: "St. John's" passes, "gym#1" fails.
        String pattern = "[a-zA-Z0-9.' ,&+-]*";
        if (s.matches(pattern)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only calls super; the return from location settings is handled by the search that
        // onResume runs.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //region Life Cycle Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_screen);
        // getMapAsync delivers onMapReady later, and setupMapNow there uses gymmanager, which is
        // set next.
        gpsUtilityAgent = new GPSUtilityAgent(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        gymmanager = GymManager.getInstance(this);
        init();

        // Runs the search when the keyboard action is triggered
        locationsSearchZip.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Called on every editor action before the action is checked.
                Utilities.checkkeyBoardVisible(SearchScreenActivity.this, locationsSearchZip);
                // Besides the listed IME actions, a null event or any key-down event starts the
                // search, so the hardware Enter key also triggers it.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT ||
                        event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    String searchText = locationsSearchZip.getText().toString().trim();
                    boolean isAlphanumaric = isAlphaNumeric(searchText);
                    // Invalid text shows an error and clears both list and map instead of
                    // searching.
                    if (!isAlphanumaric) {
                        locationsSearchZip.setError(getString(R.string.search_txt_validation));
                        searchGym.clear();
                        refreshChainGymsRecyclerView();
                        setupMapNow();
                        return true;
                    }

                    // Same steps as performChainSearch, using the already validated text.
                    if (checkConnectivity.checkNow(SearchScreenActivity.this)) {
                        if (searchText.equals("")) {
                            latitude = gymmanager.getLatitude();
                            longitude = gymmanager.getLongitude();
                        }
                        mProgressBarController.show(getResources().getString(R.string.please_wait));
                        searchService.searchChainGyms(searchText, String.valueOf(latitude), String.valueOf(longitude));
                    } else {
                        new AlertDialogController(SearchScreenActivity.this).showAlertDialog("", getResources().getString(R.string.alert_text_unavailable_while_offline), getResources().getString(R.string.ok));

                    }
                    // Returning true consumes the action so the keyboard does not also act on it.
                    return true;
                }
                return false;
            }
        });
        //Method call for refresh images in map along with current location
        locationImageRefresh.setOnClickListener(view -> refreshLocation(view));
        //This method is used to open dev settings activity.
        locationImageRefresh.setOnLongClickListener(view -> openDevelopmentSettings(view));


        // Kept so onDestroy can remove the same listener.
        internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this, findViewById(R.id.network_offline_banner_layout));


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkHelper.removeInternetConnectionListener(this, internetConnectionChecker);

    }

    @Override
    public void onInternetConnectionChanged(boolean connected) {
        // Shows or hides the offline banner that was passed to the listener set up in onCreate.
        NetworkHelper.showOrHideOfflineBanner(findViewById(R.id.network_offline_banner_layout), connected);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored for setupMapNow and reloadMapNow, which skip markers while this is still null.
        mMap = googleMap;
        UiSettings mapSettings;
        mapSettings = mMap.getUiSettings();
        mapSettings.setZoomControlsEnabled(true); //the + - controls


        setupMapNow();

        // The my-location layer is enabled only if fine or coarse location is granted; with
        // neither, it stays off.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {


        } else {
            mMap.setMyLocationEnabled(true);

        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Set whatever the outcome, so later calls to getCurrentLocationGyms skip the permission
        // check.
        isAfterLocationPermissionResult = true;
        // The request code 200 must match the one passed to PermissionsUtil.checkPermission; on
        // denial a toast is shown and the search runs anyway.
        if (!PermissionsUtil.isPermissionGranted(requestCode, 200, grantResults, this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            showToast();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A shared static flag; if other code clears it, one resume skips the refresh, and it is
        // set back to true for the next one.
        if (GymConstants.isNeedToRefreshSearch) {
            getCurrentLocationGyms();
        }
        GymConstants.isNeedToRefreshSearch = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The action string must equal the one the sender uses, or search results are never shown.
        registerReceiver(saveChainGymsAsyncListener, new IntentFilter("save_chain_gyms_async_task_finished"));
    }
    //endregion

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(saveChainGymsAsyncListener);
    }


    /**
     * Adds the gym with the given id to the saved clubs unless it is already in favGymList.
     * Requires favGymList from OnItemSelected. The new entry is put in front: stored "X" becomes
     * "{...}///X".
     */
    public void saveGymFavourite(String clubID) {
        final JSONArray datas = new JSONArray();
        CHECK_SAVE_GYM = true;
        for (int index = 0; index < searchGym.size(); index++) {
            if (searchGym.get(index).getId().equals(clubID)) {
                for (int i = 0; i < favGymList.length; i++) {
                    if (clubID.equals(favGymList[i])) {
                        CHECK_SAVE_GYM = false;
                    }
                }

                if (CHECK_SAVE_GYM) {
                    JSONObject jsonShop = null;
                    sendFlurryLogToTrackAddedGym(searchGym.get(index).getName());
                    jsonShop = new JSONObject();
                    try {

                        jsonShop.put("address", searchGym.get(index).getAddress());
                        jsonShop.put("city", searchGym.get(index).getCity());
                        jsonShop.put("state", searchGym.get(index).getState());
                        // Written under "result_id", the first key OnItemSelected looks for when
                        // reading saved clubs back.
                        jsonShop.put("result_id", searchGym.get(index).getId());
                        jsonShop.put("name", searchGym.get(index).getName());
                        jsonShop.put("chain_name", searchGym.get(index).getChainName());
                        jsonShop.put("isQA", GymConstants.isQA);
                        jsonShop.put("chain_id", searchGym.get(index).getChainId());
                        datas.put(jsonShop);
                        // Each newly added gym writes the preference at once, prepending to the
                        // string read again at that moment.
                        Preferences.saveMyClubsToPreference(SearchScreenActivity.this, jsonShop.toString() + "///" + Preferences.getMyClubsFromPreference(SearchScreenActivity.this));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
        }
    }

    private void sendFlurryLogToTrackAddedGym(String  name) {

    }
}
