/*
 * Lists a chain's gyms sorted by distance and shows them as map markers, then takes the user
 * through choosing one. Startup finds the user's position through a GPS prompt, a permission check
 * and a location service, and these paths lead to initViews, which reads gyms from Realm and
 * passes them to loadLocationList. Searches, list taps and marker taps call the same method with
 * other coordinates. Choosing a gym starts a chain of asynchronous steps: event categories,
 * location features, optional shared-client logins, home tiles, home screen images, contact info
 * and then a synchronization task. Each observer or broadcast receiver starts the next step only
 * while mGoButtonClicked is set and the activity is not finishing. Coordinates live in mLatitude
 * and mLongitude, copied from GymManager, and both the list and the markers read
 * mArrayListAllGyms.
 */
package com.syterel.com.android.migym.view.views;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.RefreshInterface;
import com.syterel.com.android.migym.adapters.LocationsRecyclerAdapter;
import com.syterel.com.android.migym.async.SynchronizationTask;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GeoLocation;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.model.LocationData;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.SearchFilterView;
import com.syterel.com.android.migym.favorites.view.interfaces.SearchFilterListener;
import com.syterel.com.android.migym.google.map.model.InfoWindowModel;
import com.syterel.com.android.migym.google.map.util.MapUtils;
import com.syterel.com.android.migym.gps.GPSUtilityAgent;
import com.syterel.com.android.migym.gps.service.GPSLocationServiceImpl;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.reservationflow.service.LoginService;
import com.syterel.com.android.migym.service.EventCategorySubcategoryAPIService;
import com.syterel.com.android.migym.service.GetHomeTilesFromAPIService;
import com.syterel.com.android.migym.service.GymContactInfoService;
import com.syterel.com.android.migym.service.HomescreenImagesService;
import com.syterel.com.android.migym.service.UpdateLocationConfigService;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.custom.ToolbarUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.locale.LocaleUtil;
import com.syterel.com.android.migym.util.login.LoginUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.PermissionsUtil;
import com.syterel.com.android.migym.util.miscellaneous.StartUpManager;
import com.syterel.com.android.migym.util.miscellaneous.TestUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.android.migym.util.recyclerview.LinearLayoutManagerWithSmoothScroller;
import com.syterel.com.migym.memberme.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;

import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class LocationActivity extends AppCompatActivity implements OnMapReadyCallback, SearchFilterListener, RefreshInterface, LocationsRecyclerAdapter.LocationItemListener, InternetConnectionListener {
    /**
     * Request code for the system location settings screen; onActivityResult matches it to check
     * GPS again when the user comes back.
     */
    private static final int REQUEST_CODE_GPS = 1;
    private final BroadcastReceiver AsyncListenerReadLocationFeatures;
    private final BroadcastReceiver AsyncListenerReadHomeTiles;
    /**
     * Lets an aggregate app select a gym automatically the first time loadLocationList sees a
     * single-gym list. It is cleared right after that selection, so later reloads do not start the
     * selection chain again.
     */
    private boolean SETTING_HOME_FLAG = true;
    /**
     * Current centre coordinates, used for distance sorting and map centring. They start at
     * GymConstants.ZERO and are overwritten from GymManager in initialize and after a successful
     * location update.
     */
    double mLatitude;
    private LocationActivity mLocationActivityInstance;
    /**
     * Set only when the user confirms a gym through onGoButtonClicked. Every receiver and observer
     * of the selection chain checks it, so without it their replies are ignored.
     */
    private boolean mGoButtonClicked;
    private GoogleMap mGoogleMap;
    private GymConfig mGymConfigObject;
    private SearchFilterView mSearchFilterViewObject;
    private LinearLayout mLinearLayoutMainLayout;
    private FrameLayout mFrameLayoutLocationsMain;
    /**
     * Measured height of the map container, filled in by the global layout listener in initialize.
     * hideMapView slides the container up by this amount, so before the first measurement it is 0
     * and the slide covers no distance.
     */
    private int mMapContainerLayoutHeight;
    /**
     * False until the first onResume; onResume refreshes location and map only on later resumes.
     */
    private boolean mIsActivityLoaded;
    private RelativeLayout mRelativeLayoutMapContainer;
    private String mLocaleCodeText;
    private RecyclerView mRecyclerViewLocationsList;
    private LocationsRecyclerAdapter mLocationsRecyclerAdapter;
    /**
     * Gyms of the current chain as read from Realm. They are drawn as markers and searched by
     * performLocationSearch, and the field can be null until initViews runs.
     */
    private List<RealmGym> mArrayListAllGyms;
    private ProgressBarController mProgressBarController;
    private double mLongitude;
    private GymManager mGymManagerObject;
    Gson mGsonObject;
    private GeoLocation mGeoLocationObject;
    private GPSUtilityAgent mGpsUtilityAgentObject;
    private GPSLocationServiceImpl mGpsLocationServiceImplObject;
    private ActivityFinishReceiver mActivityFinishReceiver;
    /**
     * Set as soon as any permission result arrives; from then on startLocationServices skips its
     * own permission check.
     */
    private boolean mIsLocationPermissionResult = false;
    /**
     * True when no running activity is known; setTitle then hides the drawer/back image.
     */
    private boolean mShouldHideBackButton = false;
    /**
     * Gym chosen for the selection chain; whether it has an auth token decides if shared-client
     * logins are tried.
     */
    private String mSelectedGymResultID = "";
    /**
     * Gym IDs of the current chain, filled in selectedGym. processSharedClientScenario removes
     * entries from the front as it tries logins, so the list shrinks as the chain runs.
     */
    private List<String> mArrayListOfGymIdsHavingSharedClient = new ArrayList<>();
    /**
     * Ensures saved login data from other gyms is copied only once per activity instance, even
     * though processSharedClientScenario runs again after each login.
     */
    private boolean didProcessSharedClientData;
    private View offlineAlertView;
    private InternetConnectionChecker internetConnectionChecker;

    /**
     * Fields start at zero coordinates. The two receivers are created here but are registered only
     * between onStart and onStop.
     */
    public LocationActivity() {
        super();
        mLatitude = GymConstants.ZERO;
        mLongitude = GymConstants.ZERO;
        mGsonObject = new Gson();

        // Continues the gym selection flow once the location features have been read.
        AsyncListenerReadLocationFeatures = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Work is skipped once finish() has been requested, and the go-button flag limits
                // it to a gym the user confirmed.
                if (!LocationActivity.this.isFinishing()) {
                    if (mGoButtonClicked) {
                        processSharedClientScenario();
                    }
                }
            }
        };

        // Loads the home screen images once the home tiles have been read.
        AsyncListenerReadHomeTiles = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!LocationActivity.this.isFinishing()) {
                    if (mGoButtonClicked) {
                        getHomescreenImagesFromAPI();
                    }
                }
            }
        };
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept for later calls; until this runs, mGoogleMap is null and reloadMapNow does nothing.
        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setZoomControlsEnabled(true);

        MapUtils.setCenter(LocationActivity.this, mGoogleMap, mLatitude,
                mLongitude, false);

        // Draws markers for whatever gyms are loaded; if none have been read yet, addMarkers draws
        // nothing. reloadMapNow's two int parameters receive the theme text colour and the primary
        // colour and pass them to MapUtils unchanged.
        reloadMapNow(mGoogleMap, LocationActivity.this, mArrayListAllGyms,
                mGymConfigObject.getTheme_text_color(), MiGymColorUtil.getPrimaryColor());

        // The my-location layer needs a location permission. It is enabled when either fine or
        // coarse access is granted; otherwise the method stops here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        mGoogleMap.setMyLocationEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_location);

        // An intent carrying EXIT=true, as sent by exitApplication, closes this screen. finish()
        // does not return early, so the rest of onCreate still runs before the activity goes away.
        Intent intent = getIntent();
        if (intent != null) {
            boolean exit_application = intent.getBooleanExtra(
                    "EXIT", false);
            if (exit_application) {
                finish();
            }
        }

        mProgressBarController = new ProgressBarController(
                LocationActivity.this);

        // The map arrives asynchronously in onMapReady, so code that runs before then has to cope
        // with a null mGoogleMap.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        setTheme(R.style.Theme_Example);

        // The back/drawer button is hidden when no running activity is recorded to return to.
        final Activity launchActivityObject = BaseSherlockActivity.runningActivity;
        if (launchActivityObject != null) {
            Class<?> cls = launchActivityObject.getClass();
            if (cls == null) {
                mShouldHideBackButton = true;
            }
        } else {
            mShouldHideBackButton = true;
        }

        mLocationActivityInstance = LocationActivity.this;

        mGymConfigObject = GymConfig.getInstance();

        // Country code of the current locale, passed to setGymDistance when distances are
        // computed.
        mLocaleCodeText = LocaleUtil.getLocale(mLocationActivityInstance)
                .getCountry();

        // Must run before either branch below, because both branches use the views, the GPS agent
        // and the GymManager coordinates that initialize sets up.
        initialize(savedInstanceState);

        // Aggregate apps go straight to location services. Other apps set the title, check GPS or
        // stored coordinates, and hide the locations frame.
        if (Preferences.isAggregateApp(LocationActivity.this)) {
            startLocationServices();
        } else {
            setTitle();
            checkLocation();

            mFrameLayoutLocationsMain.setVisibility(View.GONE);
        }

        setupSearchFilter(mLinearLayoutMainLayout);

        // The offline banner is shown or hidden through onInternetConnectionChanged; the checker
        // is kept so onDestroy can remove it.
        internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this, offlineAlertView);



    }

    /**
     * Checks the GPS status when no coordinates are known, otherwise shows the locations.
     */
    private void checkLocation() {
        // A zero in either coordinate means no position is known yet, so the GPS state decides the
        // next step; when both are known, the list loads directly. For example, latitude 0 with
        // longitude 12.5 still counts as unknown.
        if (mLatitude == 0 || mLongitude == 0) {

            Map<String, String> gymName = new HashMap<String, String>();
            // Only aggregate apps attach the selected gym's name to the metric; otherwise the map
            // is sent empty.
            if (Preferences.isAggregateApp(LocationActivity.this)) {

                if (RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(LocationActivity.this)).getName() != null) {
                    gymName.put("location", (RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(LocationActivity.this)).getName()));
                }

            }

            // With GPS on, location services start; with GPS off, the user is asked to open
            // settings.
            if (mGpsUtilityAgentObject.checkGpsStatus()) {
                FlurryMetricsController.setupPageViewedMetric("GPS on", gymName, LocationActivity.this);
                startLocationServices();
            } else {
                FlurryMetricsController.setupPageViewedMetric("GPS off", gymName, LocationActivity.this);
                createGpsAlert();

            }
        } else {
            initViews();
        }
    }

    /**
     * Creates and initialize the alert dialog.
     */
    private void createGpsAlert() {
        // Positive opens location settings, and the return is handled in onActivityResult.
        // Negative tries location services anyway, and neutral does nothing.
        final AlertDialogController.AlertDialogListener AlertDialogListener = new AlertDialogController.AlertDialogListener() {

            @Override
            public void onPositiveClick(int belongsToWhichListItem) {
                showGpsOptions();
            }

            @Override
            public void onNegativeClick(int belongsToWhichListItem) {

                startLocationServices();
            }

            @Override
            public void onNeutralClick(int belongsToWhichListItem) {
            }
        };

        AlertDialogController alertDialogController = new AlertDialogController(LocationActivity.this, AlertDialogListener);

        // The dialog has no title, only the enable-GPS message with OK and Cancel.
        final String title = "";
        final String message = getResources().getString(
                R.string.location_enable_gps);
        final String positiveButtonTitle = getResources().getString(R.string.ok);
        final String negativeButtonTitle = getResources().getString(
                R.string.cancel);

        alertDialogController.showAlertDialog(title, message, positiveButtonTitle,
                negativeButtonTitle);
    }

    private void dismissDialog() {
        mProgressBarController.dismiss();
    }

    /**
     * Sends the drawer/back image through the same logic as the hardware back key; onKeyDown never
     * reads the null event.
     */
    private void handleBackPressed(View v) {
        onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }

    private void exitApplication() {
        // CLEAR_TOP removes activities above an existing LocationActivity in the task. The
        // instance that handles this intent sees EXIT=true in onCreate and finishes.
        Intent intent = new Intent(getApplicationContext(), LocationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXIT", true);
        startActivity(intent);

    }

    private void getEventCategoriesFromAPI() {

        // First step of the gym selection chain; EventCategoriesHandler moves on to location
        // features when the reply arrives.
        EventCategorySubcategoryAPIService eventCategorySubcategoryAPIService = new EventCategorySubcategoryAPIService(LocationActivity.this);

        // Clears any observers on the service before adding the single handler that continues the
        // chain. The same pattern is used for every service in this class.
        if (eventCategorySubcategoryAPIService.countObservers() > 0) {
            eventCategorySubcategoryAPIService.deleteObservers();
        }
        eventCategorySubcategoryAPIService.addObserver(new EventCategoriesHandler());
        eventCategorySubcategoryAPIService.getEventCategories(mSelectedGymResultID);

    }

    private ArrayList<String> getFavoriteGymResultIds() {
        // Reads favourite gym IDs from the saved My Schedule settings and expects an Object[]
        // under location_ids. Returns an empty list when the settings or their map are absent.
        ArrayList arrayListFavoriteGymsIds = new ArrayList<>();

        if (Preferences.doesMyScheduleSettingsExist(LocationActivity.this)) {
            Map<String, ?> myScheduleObjects = Preferences
                    .getMyScheduleObjects(LocationActivity.this);

            if (myScheduleObjects != null) {
                arrayListFavoriteGymsIds.addAll(Arrays
                        .asList((Object[]) (myScheduleObjects
                                .get("location_ids"))));
            }
        }

        return arrayListFavoriteGymsIds;
    }

    private void getGeoAddress(String newText) {

        // Fallback when no gym text matches: the text is geocoded to at most one address, and that
        // address becomes the search centre. Without a Geocoder backend, the invalid-address alert
        // is shown.
        if (Geocoder.isPresent()) {
            Geocoder coder = new Geocoder(LocationActivity.this);
            List<Address> addresses = null;
            try {
                // getFromLocationName blocks while it looks up the address and throws IOException
                // when the lookup fails; that case is reported with a toast.
                addresses = coder.getFromLocationName(newText, 1);

                if ((addresses != null) && (!addresses.isEmpty())) {

                    Address location = addresses.get(0);

                    mGeoLocationObject = new GeoLocation();

                    // OK is the status serverResponse checks before it uses the coordinates.
                    mGeoLocationObject.setStatus("OK");
                    mGeoLocationObject.setLatitude(location.getLatitude());
                    mGeoLocationObject.setLongitude(location.getLongitude());

                    serverResponse(mGeoLocationObject);
                } else {
                    showInvalidAddressAlert();
                }
            } catch (IOException ex) {
                ToastController.showToastMessage(this, "Unable to find the address");
            }
        } else {
            showInvalidAddressAlert();
        }
    }

    private void getGymContactInfo() {

        // Late step of the selection chain: shows a wait dialog and fetches contact info for the
        // gym stored as selected. GymContactInfoDataHandler then starts synchronization.
        showProgressDialog(getResources().getString(R.string.please_wait));

        GymContactInfoService contactInfoService = new GymContactInfoService(
                LocationActivity.this,
                Preferences.getSelectedGymIDFromPreference(LocationActivity.this));
        if (contactInfoService.countObservers() > 0) {
            contactInfoService.deleteObservers();
        }
        contactInfoService.addObserver(new GymContactInfoDataHandler());
        contactInfoService.getGymContactInfo();

    }

    private void hideMapView() {
        // Slides the map container up by its measured height over 800 ms. After 600 ms it gives
        // the container weight 5 and requests a layout; showMapView reverses both steps using
        // weight 2.5.
        mRelativeLayoutMapContainer.animate().translationY(-mMapContainerLayoutHeight).setDuration(800);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRelativeLayoutMapContainer
                        .getLayoutParams();
                layoutParams.weight = 5f;

                mRelativeLayoutMapContainer.requestLayout();

            }
        }, 600);
    }

    /**
     * Initialize all the views.
     */
    private void initViews() {
        // Reads the config again and reloads the chain's gyms from Realm. Called on the UI thread
        // through runUiThread or showToast, and directly from checkLocation.
        mGymConfigObject = GymConfig.getInstance();

        // The empty list is replaced on the next line, so loadTheLocations checks for null
        // whatever getAllGyms returns.
        mArrayListAllGyms = new ArrayList<>();
        mArrayListAllGyms = RealmGymManager.getInstance().getAllGyms(
                Preferences.getCurrentChainIDFromPreference(LocationActivity.this));

        // Registers this screen as Utilities' current activity and sets the shared messageShown
        // flag the first time there is no internet; no message is shown here.
        Utilities.currentActivity = LocationActivity.this;

        if ((!Utilities.messageShown)
                && (!CheckConnectivity.internetOn(mLocationActivityInstance))) {
            Utilities.messageShown = true;
        }

        // false means not geocoding, so loadLocationList also centres the map and redraws the
        // markers.
        loadTheLocations(false);
    }

    /**
     * Initialize various objects and resources...
     */
    private void initialize(Bundle savedInstanceState) {
        // Setup shared by both onCreate branches; later code assumes every view found here is
        // non-null.
        offlineAlertView = findViewById(R.id.network_offline_banner_layout);

        FrameLayout frameLayoutTextFrame = (FrameLayout) findViewById(R.id.textFrame);
        frameLayoutTextFrame.setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        mFrameLayoutLocationsMain = (FrameLayout) findViewById(R.id.rlt_locations_main);

        mRecyclerViewLocationsList = (RecyclerView) findViewById(R.id.locations_recyclerView);
        mRecyclerViewLocationsList.setHasFixedSize(true);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManagerWithSmoothScroller(this);
        mRecyclerViewLocationsList.setLayoutManager(mLayoutManager);

        // The adapter starts empty; loadLocationList fills it through addLocations.
        mLocationsRecyclerAdapter = new LocationsRecyclerAdapter(this, new ArrayList<RealmGym>());

        mRecyclerViewLocationsList.setAdapter(mLocationsRecyclerAdapter);

        mGpsUtilityAgentObject = new GPSUtilityAgent(LocationActivity.this);

        mActivityFinishReceiver = new ActivityFinishReceiver();

        mGymManagerObject = GymManager.getInstance(mLocationActivityInstance);
        // Starting coordinates come from GymManager; a zero in either one makes checkLocation look
        // for a location.
        mLatitude = mGymManagerObject.getLatitude();
        mLongitude = mGymManagerObject.getLongitude();


        // Registers the FINISH receiver, which stays registered until onDestroy.
        registerReceiver();

        mRelativeLayoutMapContainer = (RelativeLayout) findViewById(R.id.locations_mapLayout);

        // The height is 0 until the container has been laid out. The listener reads it on each
        // layout pass and removes itself only once a positive height is measured.
        ViewTreeObserver vto = mRelativeLayoutMapContainer.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                mMapContainerLayoutHeight = mRelativeLayoutMapContainer
                        .getMeasuredHeight();

                if (mMapContainerLayoutHeight > 0) {
                    mRelativeLayoutMapContainer.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                }
            }
        });

        mLinearLayoutMainLayout = (LinearLayout) findViewById(R.id.locations_main);
        mLinearLayoutMainLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());

    }

    /**
     * Reloads and displays on list view.
     */
    private void loadLocationList(final List<RealmGym> gymArrayList, final Double mLatitude, final Double mLongitude, final boolean performingGeocoding) {

        // The coordinate parameters shadow the fields, so the values used here are the arguments.
        // For aggregate apps the frame depends on the gym count: exactly GymConstants.ONE gym with
        // SETTING_HOME_FLAG set is selected automatically and the flag is cleared; more than one
        // hides the frame; anything else shows the frame and hides the action bar.
        if (Preferences.isAggregateApp(LocationActivity.this)) {
            if ((gymArrayList.size() == GymConstants.ONE) && SETTING_HOME_FLAG) {
                mFrameLayoutLocationsMain.setVisibility(View.VISIBLE);
                SETTING_HOME_FLAG = false;

                selectedGym(gymArrayList.get(GymConstants.ZERO));
                // You have one location after selection.
                getSupportActionBar().hide();
            } else if (gymArrayList.size() > GymConstants.ONE) {
                mFrameLayoutLocationsMain.setVisibility(View.GONE);
            } else {
                mFrameLayoutLocationsMain.setVisibility(View.VISIBLE);
                // You have one location after selection.
                getSupportActionBar().hide();
            }
        }

        // List and map changes are posted to the UI thread because some callers, such as service
        // observers, may not be running on it.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (Preferences.isAggregateApp(LocationActivity.this)) {

                    FrameLayout frameLayoutTextFrame = (FrameLayout) findViewById(R.id.textFrame);
                    frameLayoutTextFrame.setBackgroundColor(MiGymColorUtil
                            .getBackgroundColor());

                    setTitle();
                }

                // The chain name on GymConfig is refreshed from preferences on every load.
                GymConfig.getInstance().currentChainName(Preferences.getCurrentChainName(LocationActivity.this));

                // A null or empty list leaves the adapter and the map untouched, but the dialog is
                // still dismissed below.
                if ((gymArrayList != null)
                        && (!gymArrayList.isEmpty())) {

                    // Distances are computed from the passed coordinates before the sort call on
                    // the same list.
                    RealmGymManager.getInstance().setGymDistance(
                            gymArrayList, mLatitude, mLongitude, mLocaleCodeText);
                    RealmGymManager.getInstance().getSortGymListByDistance(
                            gymArrayList);

                    mLocationsRecyclerAdapter.addLocations(gymArrayList);

                    final LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerViewLocationsList.getLayoutManager();
                    // Scrolls back to the top so the first entry is visible after each reload.
                    mLayoutManager.scrollToPositionWithOffset(0, 0);


                    // NOTIFYING the Adapter of the actual dataset change
                    mLocationsRecyclerAdapter.notifyDataSetChanged();

                    // Geocoding callers centre the map themselves, so only other reloads centre it
                    // here. The current coordinates are used if both are non-zero, then the last
                    // saved search coordinates, and otherwise the map slides away. For example,
                    // with 0.0 and 0.0 here and saved values 40.7 and -74.0, the map centres on
                    // 40.7, -74.0.
                    if (!performingGeocoding) {
                        if ((mLatitude.doubleValue() != 0.0) && (mLongitude.doubleValue() != 0.0)) {
                            MapUtils.setCenter(LocationActivity.this,
                                    mGoogleMap, mLatitude, mLongitude,
                                    false);

                            reloadMapNow(mGoogleMap, LocationActivity.this,
                                    mArrayListAllGyms,
                                    mGymConfigObject.getTheme_text_color(), MiGymColorUtil.getPrimaryColor());

                        } else if ((Preferences
                                .getLastKnownLatitudeFromPreference(LocationActivity.this) != 0.0)
                                && (Preferences
                                .getLastKnownLongitudeFromPreference(LocationActivity.this) != 0.0)) {
                            MapUtils.setCenter(
                                    LocationActivity.this,
                                    mGoogleMap,
                                    Preferences.getLastKnownLatitudeFromPreference(LocationActivity.this),
                                    Preferences.getLastKnownLongitudeFromPreference(LocationActivity.this),
                                    false);

                            reloadMapNow(mGoogleMap, LocationActivity.this,
                                    mArrayListAllGyms,
                                    mGymConfigObject.getTheme_text_color(), MiGymColorUtil.getPrimaryColor());
                        } else {
                            hideMapView();
                        }
                    }

                    // The listener is set after the data, so item callbacks reach this activity.
                    mLocationsRecyclerAdapter.setListener(LocationActivity.this);

                }

                // Dismissed on every path, including an empty list, which closes the dialog opened
                // by startLocationServices.
                dismissDialog();
            }
        });
    }

    private void loadTheLocations(boolean performingGeocoding) {
        // Uses the field coordinates and list, and does nothing until the gyms have been read.
        if (mArrayListAllGyms != null) {
            loadLocationList(mArrayListAllGyms, mLatitude, mLongitude, performingGeocoding);
        }
    }

    private void login(String username, String password, String gymID) {

        // Logs into the selected gym with another gym's saved credentials. LoginHandler calls
        // processSharedClientScenario again when the attempt finishes, whatever the outcome.
        LoginHandler loginHandler = new LoginHandler();
        LoginService loginService = new LoginService(LocationActivity.this, username, password, gymID);
        if (loginService.countObservers() > 0) {
            loginService.deleteObservers();
        }

        loginService.addObserver(loginHandler);

        loginService.authenticateUser(username, password, gymID, false);
    }

    private void performLocationSearch(final String newText) {
        // Case-insensitive substring search over name, city, state and address. The first matching
        // gym's coordinates become the new centre; with no match, the text is geocoded instead.
        // For example, MAIN matches a gym at 12 Main St. Nothing happens when no gyms are loaded.
        final String searchText = newText.toLowerCase();

        ArrayList<RealmGym> searchResults = new ArrayList<>();

        if (mArrayListAllGyms != null && !mArrayListAllGyms.isEmpty()) {
            for (int i = 0; i < mArrayListAllGyms.size(); i++) {
                RealmGym gym = mArrayListAllGyms.get(i);

                if ((gym.getName() != null && (gym
                        .getName().toLowerCase().contains(searchText)))
                        || (gym.getCity() != null && (gym
                        .getCity().toLowerCase().contains(searchText)))
                        || (gym.getState() != null && (gym
                        .getState().toLowerCase().contains(searchText)))
                        || (gym.getAddress() != null && (gym
                        .getAddress().toLowerCase().contains(searchText)))) {
                    searchResults.add(gym);
                }
            }

            if (searchResults.size() > 0) {

                double mLatitudeForSearch = searchResults.get(0).getLatitude();
                double mLongitudeForSearch = searchResults.get(0).getLongitude();

                mGeoLocationObject = new GeoLocation();

                mGeoLocationObject.setStatus("OK");
                mGeoLocationObject.setLatitude(mLatitudeForSearch);
                mGeoLocationObject.setLongitude(mLongitudeForSearch);

                serverResponse(mGeoLocationObject);
            } else {
                getGeoAddress(searchText);
            }
        }
    }

    private void processSharedClientScenario() {
        // Shared-client logins are tried only when gym IDs remain, location login is enabled and
        // the selected gym has no token; otherwise home tiles load directly.
        if (mArrayListOfGymIdsHavingSharedClient != null && mArrayListOfGymIdsHavingSharedClient.size() > 0 && mGymConfigObject.isLocationFeatureLoginEnabled()
                && Preferences.getAuthToken(this, mSelectedGymResultID).equals("")) {
            boolean shouldHit = false;

            // On the first call only, saves the stored login data of every gym in the list that
            // has a token. The flag is set as the loop starts, so later calls skip this copying.
            if (!didProcessSharedClientData) {

                for (int i = 0; i < mArrayListOfGymIdsHavingSharedClient.size(); i++) {
                    didProcessSharedClientData = true;

                    String gymID = mArrayListOfGymIdsHavingSharedClient.get(i);

                    if (!Preferences.getAuthToken(this, gymID).equals("")) {
                        LoginUtil.saveLoginData(this, gymID, Preferences.getEZFacilityUserName(this, gymID), Preferences.getEZFacilityUserPassword(this, gymID), Preferences.getEZFacilityUserId(this, gymID),
                                Preferences.getAuthToken(this, gymID));
                    }
                }
            }


            // Removes IDs from the front until one has a token, logs into the selected gym with
            // that gym's username and password, and stops. For example, with A, B and C where only
            // B has a token, A and B are removed, the login uses B's credentials, and C remains
            // for the next call.
            while (mArrayListOfGymIdsHavingSharedClient.size() > 0) {
                String gymID = mArrayListOfGymIdsHavingSharedClient.get(0);
                mArrayListOfGymIdsHavingSharedClient.remove(0);
                if (!Preferences.getAuthToken(this, gymID).equals("")) {
                    shouldHit = true;
                    login(Preferences.getEZFacilityUserName(this, gymID), Preferences.getEZFacilityUserPassword(this, gymID), mSelectedGymResultID);
                    break;
                }
            }

            // No usable credentials are left, so the chain moves on to home tiles.
            if (!shouldHit) {
                getHomeTilesFromAPI();
            }
        } else {
            getHomeTilesFromAPI();
        }
    }

    /**
     * Register the receiver and intent filters.
     */
    private void registerReceiver() {
        // Matches broadcasts with action FINISH and MIME type text/plain; ActivityFinishReceiver
        // then finishes the activity.
        IntentFilter intent_filter = IntentFilter.create("FINISH", "text/plain");
        registerReceiver(mActivityFinishReceiver, intent_filter);
    }

    private void reloadMapNow(final GoogleMap googleMap, final Context context,
                              final List<RealmGym> gymArrayList, final int markerWidth, final int markerHeight) {
        // Does nothing until the map is ready, then posts marker drawing to the UI thread. The
        // context must be an Activity for the cast.
        if (googleMap != null) {
            ((Activity) context).runOnUiThread(() -> addMarkers(gymArrayList, googleMap, context, markerWidth, markerHeight));
        }
    }

    private void runUiThread() {
        // Posts initViews to the UI thread. Location-service results end here whether or not the
        // location was updated.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                initViews();
            }
        });
    }

    private void selectedGym(RealmGym gym) {
        // The wait dialog stays open until dismissDialog runs, either from
        // GymContactInfoDataHandler or from loadLocationList.
        showProgressDialog(getResources().getString(R.string.please_wait));

        // Push subscriptions move from the previous locations to this gym, and its ID and chain
        // are saved before the chain starts.
        PushNotificationUtil.removePushSubscriptionOfPreviousLocations(LocationActivity.this);

        Preferences.setSelectedGymIDInPreference(LocationActivity.this, gym.getId());

        if (gym.getChainId() != null) {
            GymConfig.getInstance().chain_ID(gym.getChainId());
        }

        subscribeLocationToPushNotification(gym.getId());
        // Read back from preferences rather than taken from gym, so later steps use the stored
        // value.
        mSelectedGymResultID = Preferences.getSelectedGymIDFromPreference(this);
        // The chain's gym IDs become the candidates for shared-client login;
        // processSharedClientScenario later removes entries from this returned list.
        mArrayListOfGymIdsHavingSharedClient = RealmGymManager.getInstance().getAllLocationGymIds(Preferences.getCurrentChainIDFromPreference(LocationActivity.this));

        getEventCategoriesFromAPI();

    }

    private void serverResponse(GeoLocation geoLocationObject) {
        // Accepts a geolocation whose status is OK, ignoring case and surrounding spaces, and
        // loads the list around it with geocoding set. A null or other status shows the
        // invalid-address alert.
        String statusCode = geoLocationObject.getStatus();

        if ((statusCode != null) && (statusCode.trim().equalsIgnoreCase("OK"))) {
            loadLocationList(mArrayListAllGyms, geoLocationObject.getLatitude(), geoLocationObject.getLongitude(), true);

            setMapGeocoderLocations(geoLocationObject, false);
        } else {
            showInvalidAddressAlert();
        }
    }

    /**
     * Centres the map on a searched or tapped location. moveToNewLocation goes to
     * MapUtils.setCenter: onLocationSelected passes true and serverResponse passes false.
     */
    private void setMapGeocoderLocations(GeoLocation geoLocation, boolean moveToNewLocation) {
        String latitudeStr = String.valueOf(geoLocation.getLatitude());
        String longitudeStr = String.valueOf(geoLocation.getLongitude());

        MapUtils.setCenter(LocationActivity.this, mGoogleMap,
                geoLocation.getLatitude(),
                geoLocation.getLongitude(), moveToNewLocation);

        // Saving last valid coordinates got from geo database
        if (geoLocation.getLatitude() != 0) {
            Preferences.setLastKnownLatitudeInPreference(latitudeStr,
                    LocationActivity.this);
        }

        if (geoLocation.getLongitude() != 0) {
            Preferences.setLastKnownLongitudeInPreference(longitudeStr,
                    LocationActivity.this);
        }

        // Reloads the list sorted by distance from this point; geocoding set to true stops
        // loadLocationList from recentring the map just centred.
        loadLocationList(mArrayListAllGyms, geoLocation.getLatitude(), geoLocation.getLongitude(), true);

        reloadMapNow(mGoogleMap, LocationActivity.this,
                mArrayListAllGyms,
                mGymConfigObject.getTheme_text_color(), MiGymColorUtil.getPrimaryColor());

        // Brings the map back in case an earlier load hid it.
        showMapView();
    }

    private void setTitle() {
        // findViewById on the action bar's custom view expects ToolbarUtil to have installed one
        // containing actionbar_drawer_image.
        ToolbarUtil toolbarUtil = new ToolbarUtil(this, getSupportActionBar());
        toolbarUtil.setLocationPageTitle();
        ImageView mImageViewDrawerButton = (ImageView) getSupportActionBar().getCustomView()
                .findViewById(R.id.actionbar_drawer_image);

        // INVISIBLE keeps the image's space in the toolbar, unlike GONE.
        if (mShouldHideBackButton) {
            mImageViewDrawerButton.setVisibility(View.INVISIBLE);
        } else {
            mImageViewDrawerButton.setVisibility(View.VISIBLE);

            mImageViewDrawerButton.setOnClickListener(v -> handleBackPressed(v));
        }
    }

    private void showGpsOptions() {
        // The result returns to onActivityResult with REQUEST_CODE_GPS.
        Intent gpsOptionsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(gpsOptionsIntent, REQUEST_CODE_GPS);
    }

    /**
     * Shows invalid address alert
     */
    private void showInvalidAddressAlert() {
        // The invalid-address string may hold HTML, which is parsed and flattened to plain text
        // for the dialog title. Android N and later take the mode flag; older versions use the
        // single-argument call.
        String invalidAddress = this.getResources().getString(R.string.invalid_address);

        Spanned title = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            title = Html.fromHtml(invalidAddress, Html.FROM_HTML_MODE_LEGACY);
        } else {
            title = Html.fromHtml(invalidAddress);

        }
        String message = this.getResources().getString(R.string.enter_valid_address) + " ";

        AlertDialogController alertDialogController = new AlertDialogController(this);

        alertDialogController.showAlertDialog(title.toString(), message, this.getResources().getString(R.string.ok));

    }

    private void showMapView() {
        // The weight is restored first so the container has room, then it slides back to
        // translation 0 over 800 ms.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRelativeLayoutMapContainer
                .getLayoutParams();
        layoutParams.weight = 2.5f;

        mRelativeLayoutMapContainer.requestLayout();

        mRelativeLayoutMapContainer.animate().translationY(0).setDuration(800);
    }

    /**
     * Tells the user the location could not be updated and shows the list without the map.
     */
    private void showToast() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ToastController.showToastMessage(mLocationActivityInstance, getResources()
                        .getString(R.string.location_could_not_updated));

                // Hiding the map as well.
                hideMapView();
                // The list still loads, using whatever coordinates are already set.
                initViews();
            }
        });
    }

    private void startLocationServices() {
        // Under tests the location service is skipped: the map centres on the current coordinates
        // and the list loads.
        if (TestUtil.isRunningTest()) {
            MapUtils.setCenter(LocationActivity.this, mGoogleMap, mLatitude, mLongitude, false);
            runUiThread();
        } else if (mIsLocationPermissionResult || PermissionsUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, 200)) {
            showProgressDialog(getResources().getString(R.string.location_updating));

            try {

                LocationData locationDataObject = new LocationData();
                locationDataObject.setContext(mLocationActivityInstance);

                mGpsLocationServiceImplObject = new GPSLocationServiceImpl(
                        locationDataObject);

                mGpsLocationServiceImplObject.getUserLocation(
                        locationDataObject, new Observer() {

                            @Override
                            public void update(Observable observable, Object data) {
                                // The observer receives a Boolean saying whether the location was
                                // updated. Listeners and updates are removed in either case, so
                                // the service stops after the first result.
                                Boolean didUserLocationUpdate = (Boolean) data;

                                mGpsLocationServiceImplObject
                                        .unRegisterListeners();

                                if (didUserLocationUpdate) {

                                    // The new coordinates are read from GymManager, not from the
                                    // callback data.
                                    mLatitude = mGymManagerObject.getLatitude();
                                    mLongitude = mGymManagerObject
                                            .getLongitude();

                                    MapUtils.setCenter(LocationActivity.this,
                                            mGoogleMap, mLatitude, mLongitude,
                                            false);
                                }

                                mGpsLocationServiceImplObject
                                        .removeLocationUpdates();

                                runUiThread();
                            }
                        });

            } catch (Exception e) {
                // Failures are reported to Firebase and the dialog is closed; the list is not
                // loaded on this path.
                FirebaseController.recordException(e);

                // Shutting down process dialog.
                dismissDialog();
            }
        }
    }

    private void subscribeLocationToPushNotification(String selectedGymId) {
        PushNotificationUtil.subscribeToAWSTopic(this, selectedGymId);
    }

    private void unRegisterReceiver() {
        if (mActivityFinishReceiver != null) {
            unregisterReceiver(mActivityFinishReceiver);
        }
    }

    protected void getHomeTilesFromAPI() {
        // Home tiles step: no observer is added, and the chain continues when
        // AsyncListenerReadHomeTiles receives read_hometiles_async_completed.
        GetHomeTilesFromAPIService tilesService = new GetHomeTilesFromAPIService(LocationActivity.this, GymManager.getInstance(this));

        if (tilesService.countObservers() > 0) {
            tilesService.deleteObservers();
        }
        tilesService.getupdatedHomeTilesFromAPI();
    }

    protected void getHomescreenImagesFromAPI() {

        // Non-aggregate apps store the configured chain ID first, because the image request reads
        // the chain ID from preferences.
        if (!Preferences.isAggregateApp(LocationActivity.this)) {

            Preferences.saveCurrentChainIDToPreference(LocationActivity.this, mGymConfigObject.getChain_ID());


        }

        HomescreenImagesService homeScreenService = new HomescreenImagesService(LocationActivity.this);
        if (homeScreenService.countObservers() > 0) {
            homeScreenService.deleteObservers();
        }
        // HomescreenImagesDataHandler continues the chain with gym contact info.
        homeScreenService.addObserver(new HomescreenImagesDataHandler());

        homeScreenService.getHomescreenImages(Preferences.getCurrentChainIDFromPreference(LocationActivity.this));
    }

    protected void getLocationFeaturesFromAPI() {

        // Location features step: no observer is added, and the chain continues when
        // AsyncListenerReadLocationFeatures receives read_location_features_async_completed.
        UpdateLocationConfigService locationService = new UpdateLocationConfigService(LocationActivity.this, GymManager.getInstance(this));

        if (locationService.countObservers() > 0) {
            locationService.deleteObservers();
        }
        locationService.getupdatedLocationConfigFromAPI(false);
    }

    /**
     * Re-checks the GPS status after returning from the location settings screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from settings with GPS still off, the alert is shown again; with GPS on, location
        // services start.
        if (requestCode == REQUEST_CODE_GPS) {

            if (!mGpsUtilityAgentObject.checkGpsStatus()) {

                createGpsAlert();
            } else {
                startLocationServices();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Aggregate apps then open MyClubsActivity and close this screen.
        if (Preferences.isAggregateApp(LocationActivity.this)) {
            startActivity(new Intent(LocationActivity.this, MyClubsActivity.class));

            finish();
        }
    }

    @Override
    public void onCancelSearchClicked() {
        // Clearing a search reloads all gyms of the current chain and recentres on the current
        // coordinates.
        mArrayListAllGyms = new ArrayList<>();
        mArrayListAllGyms = RealmGymManager.getInstance().getAllGyms(Preferences.getCurrentChainIDFromPreference(LocationActivity.this));
        loadTheLocations(false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases what initialize and startLocationServices set up; the receivers registered in
        // onStart were already removed in onStop.
        unRegisterReceiver();
        dismissDialog();

        if (mGpsLocationServiceImplObject != null) {
            mGpsLocationServiceImplObject.removeLocationUpdates();
        }

        NetworkHelper.removeInternetConnectionListener(this, internetConnectionChecker);
    }

    @Override
    public void onFavoritedLocation(final RealmGym realmGym) {

        // The message joins text one, the gym name and text two with spaces.
        String favoritedText = getString(R.string.favorite_gym_text_one);
        String favoritedName = realmGym.getName();
        String favoritedText2 = getString(R.string.favorite_gym_text_two);

        AlertDialogController.AlertDialogListener listener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int item) {
                // Stores the trimmed ID as the favourite, then synchronizes that gym using its ID
                // as stored.
                Preferences.setFavoriteGymIDToPreference(LocationActivity.this, realmGym.getId().trim());

                    new SynchronizationTask(realmGym.getId(), LocationActivity.this).execute();

            }

            @Override
            public void onNegativeClick(int item) {
            }

            @Override
            public void onNeutralClick(int item) {
            }
        };

        AlertDialogController alertDialogController = new AlertDialogController(this, listener);
        alertDialogController.showAlertDialog(getString(R.string.favorite_gym_picked), favoritedText + " " + favoritedName + " " + favoritedText2, getResources().getString(R.string.ok));


    }

    @Override
    public void onGoButtonClicked(final RealmGym gym) {
        CheckConnectivity checkConnectivity = new CheckConnectivity();
        // Every step of a selection needs the network, so offline users get an alert instead.
        if (checkConnectivity.checkNow(LocationActivity.this)) {
            int selectedOption = Preferences.getCurrentInformationAlertOption(LocationActivity.this, "alert_location_selected_for_the_first_time");

            // Option 0 means the first-time alert has not been shown. It is set to 2 before the
            // dialog, so the alert appears only once even if dismissed. Confirming starts the
            // selection, and later taps select directly.
            if (selectedOption == 0) {

                Preferences.setInformationAlertOption(LocationActivity.this, "alert_location_selected_for_the_first_time", 2);

                AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {
                    @Override
                    public void onPositiveClick(int item) {
                        mGoButtonClicked = true;
                        selectedGym(gym);
                    }

                    @Override
                    public void onNegativeClick(int item) {
                    }

                    @Override
                    public void onNeutralClick(int item) {
                    }
                };
                AlertDialogController alertDialogController = new AlertDialogController(this, alertDialogListener);
                String converter = getResources().getString(R.string.alert_message_location_selected_for_the_first_time);
                // Replaces the $gym_name placeholder with the chosen gym's name.
                converter = converter.replace("$gym_name", gym.getName());
                alertDialogController.showAlertDialog(getResources().getString(R.string.title_alert), converter, getResources().getString(R.string.ok));
            } else {
                mGoButtonClicked = true;
                selectedGym(gym);
            }
        } else {
            AlertDialogController alertDialogController = new AlertDialogController(this);
            alertDialogController.showAlertDialog("", getResources().getString(R.string.alert_text_unavailable_while_offline), getResources().getString(R.string.ok));
        }
    }

    @Override
    public void onInternetConnectionChanged(boolean isInternetAvailable) {
        // Shows the offline banner when the connection drops and hides it when the connection
        // returns.
        NetworkHelper.showOrHideOfflineBanner(offlineAlertView, isInternetAvailable);
    }

    /**
     * On the back key, returns to the running activity or exits the application.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {

        // Back returns to the activity recorded as running, unless that is SplashScreenActivity or
        // a superclass of it, in which case the app exits. The method returns false for every key,
        // back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Class<?> activityClass = null;
            final Activity launchActivityObject = BaseSherlockActivity.runningActivity;
            if (launchActivityObject != null) {
                activityClass = launchActivityObject.getClass();
            }

            if ((activityClass != null)
                    && (!activityClass.isAssignableFrom(SplashScreenActivity.class))) {
                LogUtil.d(this,
                        "newActivityClass: " + activityClass.getName());
                Intent intent = new Intent(LocationActivity.this, activityClass);
                // Finishes before starting the target so this screen does not stay on the stack,
                // then plays the slide animation.
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_top,
                        R.anim.slide_out_to_bottom);
            }
            else {
                exitApplication();
            }
        }
        return false;
    }

    @Override
    public void onLocationSelected(RealmGym location, List<RealmGym> gymsList) {


        GeoLocation geoLocation = new GeoLocation();

        // A null location leaves the GeoLocation with the coordinates it starts with.
        if (location != null) {

            double mLatitude = location.getLatitude();
            double mLongitude = location.getLongitude();

            // Highlights the tapped gym in the list. The local latitude and longitude shadow the
            // fields and leave them unchanged.
            mLocationsRecyclerAdapter.setSelectedGymId(location.getId());

            geoLocation.setLatitude(mLatitude);
            geoLocation.setLongitude(mLongitude);
        }
        // true asks MapUtils to move to the location.
        setMapGeocoderLocations(geoLocation, true);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        // Saves the action bar height to preferences each time the screen pauses.
        Preferences.setActionBarHeight(this, getSupportActionBar().getHeight());
        super.onPause();
    }

    @Override
    public void onRequestDirections(final RealmGym realmGym) {

        AlertDialogController.AlertDialogListener listener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int item) {
                // Builds a geo URI with the gym's coordinates and name as the query; latitude
                // 40.1, longitude -74.2 and name Gym give geo:0,0?q=40.1,-74.2 (Gym).
                // resolveActivity stops the launch when no app can handle the URI.
                Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + realmGym.getLatitude() + "," + realmGym.getLongitude() + " (" + realmGym.getName() + ")");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(mapIntent);
                }
            }

            @Override
            public void onNegativeClick(int item) {
            }

            @Override
            public void onNeutralClick(int item) {
            }
        };

        AlertDialogController alertDialogController = new AlertDialogController(this, listener);
        alertDialogController.showAlertDialog(getString(R.string.dialog_locations_directions_title), getString(R.string.dialog_locations_directions_message), getResources().getString(R.string.ok), getResources().getString(R.string.cancel));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The flag is set before the grant is checked, so later startLocationServices calls skip
        // PermissionsUtil.checkPermission whether the permission was granted or not.
        mIsLocationPermissionResult = true;
        if (PermissionsUtil.isPermissionGranted(requestCode, 200, grantResults, this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocationServices(); // Taking the user location now.
        } else {
            // Denial shows a toast, hides the map and still loads the list.
            showToast();
        }
    }

    /**
     * Rebuilds the gym list on app resume in case any changes has occurred to
     * the gymobject fields.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (Preferences.isAggregateApp(LocationActivity.this)) {
            FrameLayout frameLayoutTextFrame = (FrameLayout) findViewById(R.id.textFrame);
            frameLayoutTextFrame.setBackgroundColor(MiGymColorUtil
                    .getBackgroundColor());

            setTitle();
        }

        // Only later resumes with a ready map refresh: location is fetched again, config is
        // reread, the search is cleared, and markers and centre are redrawn. The first resume only
        // sets mIsActivityLoaded, since onCreate has already started that work.
        if (mIsActivityLoaded && mGoogleMap != null) {

            startLocationServices();
            new StartUpManager(mLocationActivityInstance).readreadGymConfigrationsFromPlist();

            mSearchFilterViewObject.clearSearchField();

            reloadMapNow(mGoogleMap, LocationActivity.this,
                    mArrayListAllGyms,
                    mGymConfigObject.getTheme_text_color(), MiGymColorUtil.getPrimaryColor());

            MapUtils.setCenter(LocationActivity.this, mGoogleMap, mLatitude, mLongitude, false);

        } else {
            mIsActivityLoaded = true;
        }
    }

    @Override
    final public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Search the gyms list based on the text entered.
     */
    @Override
    public void onSearchButtonClicked(final String text) {

        performLocationSearch(text);


    }

    @Override
    public void onStart() {
        super.onStart();


        // Receivers for the two broadcast steps of the selection chain. They are registered here
        // and removed in onStop, so they hear broadcasts only while the screen is started.
        IntentFilter read_location_features_intent_filter = new IntentFilter("read_location_features_async_completed");
        IntentFilter read_hometiles_intent_filter = new IntentFilter("read_hometiles_async_completed");

        registerReceiver(AsyncListenerReadLocationFeatures, read_location_features_intent_filter);
        registerReceiver(AsyncListenerReadHomeTiles, read_hometiles_intent_filter);

        String FLURRY_PROJECT_KEY = mGymConfigObject.getFlurry_product_key();
        // The Flurry session and page view start only when a key is configured.
        if (!TextUtils.isEmpty(FLURRY_PROJECT_KEY)) {
            FlurryMetricsController.startSession(this, FLURRY_PROJECT_KEY);
            FlurryMetricsController.setupPageViewedMetric("View Location Search", null, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        unregisterReceiver(AsyncListenerReadLocationFeatures);
        unregisterReceiver(AsyncListenerReadHomeTiles);

        FlurryMetricsController.endFlurrySession(this);
    }

    @Override
    public void refreshScreen() {

        // Reads gyms fresh from Realm and sorts them around the current coordinates.
        // mArrayListAllGyms is not replaced, so markers and search keep the old list.
        loadLocationList(RealmGymManager.getInstance().getAllGyms(Preferences.getCurrentChainIDFromPreference(this)), mLatitude, mLongitude, false);
    }

    /**
     * Enables the search filter view.
     */
    protected void setupSearchFilter(View viewLlt) {
        // Search and cancel events come back to onSearchButtonClicked and onCancelSearchClicked.
        mSearchFilterViewObject = new SearchFilterView(viewLlt, LocationActivity.this, getSupportActionBar(), false, false, getResources().getString(R.string.search_txt_hint));
        mSearchFilterViewObject.setupSearchFilter();
        mSearchFilterViewObject.setSearchFilterViewListener(this);

    }

    protected void showProgressDialog(String title) {
        mProgressBarController.show(title);
    }

    /**
     * Receives the FINISH broadcast registered in registerReceiver and closes this screen.
     */
    private class ActivityFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    }


    /**
     * Last observer of the chain: closes the wait dialog and starts SynchronizationTask for the
     * gym stored as selected. Errors in this step are printed, not rethrown.
     */
    private class GymContactInfoDataHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {

            if ((LocationActivity.this != null)
                    && !LocationActivity.this.isFinishing() && mGoButtonClicked) {

                dismissDialog();

                try {

                    mGymManagerObject = GymManager
                            .getInstance(LocationActivity.this);

                    RealmGym gym = RealmGymManager.getInstance()
                            .getSelectedGym(Preferences.getSelectedGymIDFromPreference(LocationActivity.this));


                    new SynchronizationTask(gym.getId(), LocationActivity.this.mLocationActivityInstance).execute();


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Runs after every login attempt regardless of its argument. It calls
     * processSharedClientScenario again, which either tries the next stored credential or moves on
     * to home tiles.
     */
    private class LoginHandler implements Observer {

        @Override
        public void update(Observable o, Object arg) {

            if ((LocationActivity.this != null)
                    && !LocationActivity.this.isFinishing() && mGoButtonClicked) {

                processSharedClientScenario();

            }

        }
    }

    /**
     * Observer for the home screen images step; it continues with gym contact info.
     */
    private class HomescreenImagesDataHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {

            if ((LocationActivity.this != null)
                    && !LocationActivity.this.isFinishing() && mGoButtonClicked) {

                getGymContactInfo();
            }
        }

    }

    /**
     * Observer for the event categories step; it continues with location features.
     */
    private class EventCategoriesHandler implements Observer {

        @Override
        public void update(Observable o, Object arg) {

            if ((LocationActivity.this != null)
                    && !LocationActivity.this.isFinishing() && mGoButtonClicked) {

                getLocationFeaturesFromAPI();

            }

        }
    }


    /**
     * Returning true consumes the click, so Google Maps skips its default info window and camera
     * move; this method shows the info window and centres the map itself.
     */
    private boolean onMarkerClick(
            List<RealmGym> gymList, GoogleMap map, Marker marker) {
        marker.showInfoWindow();

        // Marker tags are InfoWindowModel objects holding the gym ID and coordinates as strings,
        // and the coordinate strings must parse as doubles. A missing ID selects the empty string.
        InfoWindowModel markerRealmGymObject = (InfoWindowModel) marker.getTag();

        mLocationsRecyclerAdapter.setSelectedGymId(
                (markerRealmGymObject != null && markerRealmGymObject.getGymId() != null) ? markerRealmGymObject.getGymId() : "");

        // Reloads the list sorted around the tapped marker with geocoding set, so loadLocationList
        // leaves the centring to the call below.
        loadLocationList(gymList,
                Double.parseDouble(markerRealmGymObject.getLocationLatitude()),
                Double.parseDouble(markerRealmGymObject.getLocationlongitude()), true);

        MapUtils.setCenter(this, map,
                Double.parseDouble(markerRealmGymObject.getLocationLatitude()),
                Double.parseDouble(markerRealmGymObject.getLocationlongitude()), true);

        return true;
    }

    private void addMarkers(List<RealmGym> gymArrayList, final GoogleMap map,
                            final Context context, int markerWidth, int markerHeight) {
        // Draws one marker per gym and marks favourites using the IDs from
        // getFavoriteGymResultIds.
        ArrayList<String> favoriteGymResultIds = getFavoriteGymResultIds();

        if ((gymArrayList != null) && (gymArrayList.size() > 0)) {
            for (int cntLocation = 0; cntLocation < gymArrayList.size(); cntLocation++) {

                final RealmGym markerRealmGymObject = gymArrayList.get(cntLocation);

                // The click listener is set on every pass but is the same for every gym, so the
                // last assignment counts. It uses the full list passed in.
                map.setOnMarkerClickListener(marker -> onMarkerClick(gymArrayList, map, marker));

                MapUtils.setupMarkerAndInfoWindows(
                        markerRealmGymObject, null, context, markerWidth,
                        markerHeight, MiGymColorUtil.brandColor(), map,
                        markerRealmGymObject.getCustomIconUrl(),
                        favoriteGymResultIds, true);
            }
        }
    }
}
