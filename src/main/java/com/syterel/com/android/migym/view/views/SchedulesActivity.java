/*
 * Builds a tabbed schedule screen for the selected gym, with a search field and filter icons in
 * the toolbar. onCreate creates the controller, starts the event fetch and calls
 * initializeOnCreateEvents. That method sets up the toolbar and then builds the views. If no
 * events are stored yet on the first pass, it retries once 10 ms later. setupPagerDetails makes a
 * new TabsAdapter and fills it through initializeCategoricalSchedules, one or more tabs per
 * categorization entry. Typed search text goes to mTabsAdapter.search. A
 * "read_schedules_async_completed" broadcast rebuilds the screen when onCreate saw an async read
 * in progress.
 */
package com.syterel.com.android.migym.view.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syterel.com.android.migym.adapters.TabsAdapter;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.custom.ToolbarUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.migym.memberme.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class SchedulesActivity extends BaseSherlockActivity implements
        ViewPager.OnPageChangeListener, View.OnTouchListener, TextView.OnEditorActionListener,
        TextWatcher, View.OnClickListener, TabLayout.OnTabSelectedListener, InternetConnectionListener {

    /**
     * Static, and replaced on every setupPagerDetails call, so search and scroll calls always
     * reach the adapter of the most recent build.
     */
    private static TabsAdapter mTabsAdapter;
    private static ViewPager mViewPager;
    /**
     * Tab labels in the order the tabs were added to mTabsAdapter. The empty string marks the
     * fallback by-date tab. Its size sets the pager's offscreen limit.
     */
    private static ArrayList<String> title;
    private static String gymName;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that first
     * initializes this class. It is used only for the one 10 ms rebuild retry.
     */
    private static final Handler handler = new Handler();
    public static boolean isPopUpShown;
    private ImageView actionbarLocationButton, actionbarTimeFilterImage;
    private TextView actionbarSearchCancelButton;
    private FrameLayout timeFilterLayout;
    /**
     * True only during onCreate's first pass. It allows exactly one delayed retry when no events
     * are stored, and the retry Runnable clears it.
     */
    private boolean isFromOnCreate = false;
    /**
     * Updated by onPageSelected and read by scrollToCurrentDateSchedules to find the visible
     * fragment.
     */
    private int currentSelectedTabPosition = 0;
    private View mainLayout, offlineAlertView, alertView;
    /**
     * Set by onCreate when an async schedule read is already running. The broadcast receiver
     * consumes it once.
     */
    public static boolean refreshScheduleListFromAPI = false;
    private ProgressBarController mProgressBarController;
    /**
     * While true, onTextChanged sends nothing to the adapter. Touching the search field or
     * submitting non-empty text from the keyboard resets it.
     */
    private boolean isCancelButtonClicked = false;
    private ScheduleController scheduleController;
    private InternetConnectionChecker internetConnectionChecker;

    // Declare Tabs instance
    TabLayout tabLayout;
    private EditText actionbarSearchField;

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        // Answers the base activity's back-press check with true for this screen.
        return true;
    }

    private void dismissProgressDialog() {
        mProgressBarController.dismiss();
    }

    /******************************************************************
     * BROADCAST RECEIVER - readSchedulesAsyncListener
     ******************************************************************/
    private final BroadcastReceiver readSchedulesAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Rebuilds only when onCreate flagged an in-flight read. The flag is cleared first, so
            // a later broadcast does not rebuild again. The rebuild inflates a fresh layout and
            // adds it to the drawer, then the waiting dialog is dismissed.
            if (refreshScheduleListFromAPI) {
                refreshScheduleListFromAPI = false;
                initializeOnCreateEvents();
                dismissProgressDialog();
            }
        }
    };

    private String getTitleName() {
        // The selected gym is looked up three times by the stored gym ID. With a short name
        // "Downtown", the result is "Downtown", a space, then the schedule title string. With no
        // gym or no short name, the result is the title string alone. The value is also stored in
        // secondTitle.
        if (RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(this)) != null && RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(this)).getShortName() != null) {
            secondTitle = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(this)).getShortName() + " " + getResources().getString(R.string.title_activity_schedule);
        } else {
            secondTitle = getResources().getString(R.string.title_activity_schedule);
        }
        return secondTitle;
    }

    /**
     * Walks every entry of the controller's categorization map for the current config. Each key is
     * a categorization type and each value is a tab type, and each entry adds zero or more tabs to
     * mTabsAdapter with matching labels in title.
     */
    private void initializeCategoricalSchedules() {
        // A new list on every call, so labels never carry over from an earlier build of the pager.
        title = new ArrayList<>();

        String gymID = Preferences.getSelectedGymIDFromPreference(this);
        if (gymConfig == null)
            gymConfig = GymConfig.getInstance();

        // Counts map entries so that the first-tab page-view metric below can only fire while
        // handling the first entry.
        int i = 0;
        for (Map.Entry<Integer, Integer> entrySet : scheduleController.getScheduleCategorizationMap(gymConfig).entrySet()) {
            i++;

            int scheduleCategorizationType = entrySet.getKey(),
                    scheduleTabType = entrySet.getValue();
            // The controller's current categorization is set for this entry before the category
            // list and title lookups that follow.
            scheduleController.setScheduleCategorizationType(scheduleCategorizationType, scheduleTabType);

            List<String> mainCategoryNameList = scheduleController.getMainCategoryNameList(gymManager, Preferences.getSelectedGymIDFromPreference(this), scheduleCategorizationType);
            String parentSubCatName = scheduleController.getScheduleTitle(scheduleTabType, this);
            // A by-date tab type always gets a labelled ScheduleByDateFragment. Otherwise, if the
            // category list is null and no tab exists yet, an unlabelled by-date tab is added.
            // That keeps at least one page when the first entries yield no categories.
            if (scheduleController.isDisplayScheduleByDateTab(scheduleTabType)) {
                Bundle bundle = new Bundle();
                bundle.putString(BaseScheduleFragment.getNameOfGym, gymName);
                bundle.putSerializable(BaseScheduleFragment.getCategory, GymConstants.ScheduleCategory.BY_DATE);
                bundle.putInt(BaseScheduleFragment.getScheduleCategorization, scheduleCategorizationType);
                bundle.putInt(BaseScheduleFragment.getScheduleTabType, scheduleTabType);
                mTabsAdapter.addTab(ScheduleByDateFragment.class, bundle);
                title.add(getString(R.string.schedule_by_date));
            } else if (mainCategoryNameList == null && title.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString(BaseScheduleFragment.getNameOfGym, gymName);
                bundle.putSerializable(BaseScheduleFragment.getCategory, GymConstants.ScheduleCategory.BY_DATE);
                bundle.putInt(BaseScheduleFragment.getScheduleCategorization, scheduleCategorizationType);
                bundle.putInt(BaseScheduleFragment.getScheduleTabType, scheduleTabType);
                mTabsAdapter.addTab(ScheduleByDateFragment.class, bundle);
                title.add("");
            }

            // This check is separate from the chain above, so one entry can add both a by-date tab
            // and category tabs. An empty list adds nothing here.
            if (mainCategoryNameList != null && mainCategoryNameList.size() > 0) {

                // Either one tab holding the whole schedule, titled with the controller's schedule
                // title, or one tab per main category name.
                if (scheduleController.isDisplayFullScheduleInOneTab(scheduleTabType)) {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable(BaseScheduleFragment.getGym, gymID);
                    bundle.putSerializable(BaseScheduleFragment.getCategory, GymConstants.ScheduleCategory.SUBCATEGORY);
                    bundle.putInt(BaseScheduleFragment.getScheduleCategorization, scheduleCategorizationType);
                    bundle.putInt(BaseScheduleFragment.getScheduleTabType, scheduleTabType);
                    bundle.putString(ScheduleByCategoryFragment.KEY_PARENT_CATEGORY, parentSubCatName);
                    mTabsAdapter.addTab(ScheduleByCategoryFragment.class, bundle);
                    title.add(parentSubCatName);
                } else {
                    for (String parentSubCategoryName : mainCategoryNameList) {

                        Bundle bundle = new Bundle();
                        // Condition to check for whether to show sub categories in scrollable listview
                        if (ScheduleController.isDisplayScheduleInSubcategoricalView(scheduleTabType)) {
                            bundle.putSerializable(BaseScheduleFragment.getGym, gymID);
                            bundle.putSerializable(BaseScheduleFragment.getCategory, GymConstants.ScheduleCategory.SUBCATEGORY);
                            bundle.putInt(BaseScheduleFragment.getScheduleCategorization, scheduleCategorizationType);
                            bundle.putInt(BaseScheduleFragment.getScheduleTabType, scheduleTabType);
                            bundle.putString(ScheduleByCategoryFragment.KEY_PARENT_CATEGORY, parentSubCategoryName);
                            mTabsAdapter.addTab(ScheduleByCategoryFragment.class, bundle);
                            title.add(parentSubCategoryName);
                        } else {
                            Bundle bundle_date = new Bundle();
                            bundle_date.putSerializable(BaseScheduleFragment.getGym, gymID);
                            bundle_date.putSerializable(BaseScheduleFragment.getCategory, GymConstants.ScheduleCategory.SUBCATEGORY);
                            bundle_date.putInt(BaseScheduleFragment.getScheduleCategorization, scheduleCategorizationType);
                            bundle_date.putInt(BaseScheduleFragment.getScheduleTabType, scheduleTabType);
                            bundle_date.putString(ScheduleByDateFragment.KEY_PARENT_CATEGORY, parentSubCategoryName);
                            mTabsAdapter.addTab(ScheduleByDateFragment.class, bundle_date);
                            title.add(parentSubCategoryName);
                        }
                    }
                }
            }

            // Flurry code to log view of the first tab
            if (i == 1 && !title.isEmpty() && title.get(0) != null && !(title.get(0).equals(""))) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("tab name", title.get(0));
                FlurryMetricsController.setupPageViewedMetric("View Schedule List", params, this);
            }
        }
    }

    @Override
    public void activityInitialization() {
        // Stored in a static field and put into the bundles of by-date tabs.
        gymName = RealmGymManager.getInstance().getSelectedGymName(Preferences.getSelectedGymIDFromPreference(this));
    }

    /******************************************************************
     * initialize OnCreate Events
     ******************************************************************/
    private void initializeOnCreateEvents() {
        // The title is computed before setTitle because setTitle hands secondTitle to ToolbarUtil
        // and rebuilds the search field hint from it.
        super.init(this);

        secondTitle = getTitleName();
        isPopUpShown = false;
        setTitle();
        getExtras();

        // On the first pass with no stored events, views are not built yet. A retry is posted 10
        // ms later with isFromOnCreate cleared, so the second pass builds the views whatever the
        // event count is. In that case the toolbar is set up twice.
        if ((RealmGymManager.getInstance().getEventsCount(Preferences.getSelectedGymIDFromPreference(this)) == 0) && isFromOnCreate) {

            if (isFromOnCreate)
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFromOnCreate = false;
                        initializeOnCreateEvents();
                    }
                }, 10);

            return;
        }

        initializeViews();
    }

    /**
     * Used to initialize all views and implement item listeners.
     */
    private void initializeViews() {

        // The schedule layout is inflated without attaching it, then inserted at index 0 of the
        // drawer. That puts it below the drawer's other children. Lookups after this point find
        // views inside the new layout.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mainLayout = getLayoutInflater().inflate(
                R.layout.activity_schedule, mDrawerLayout, false);
        mainLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        mDrawerLayout.addView(mainLayout, 0);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // Find the tab layout that shows the pages
        tabLayout = (TabLayout) findViewById(R.id.tabsLayout);

        offlineAlertView = findViewById(R.id.network_offline_banner_layout);
        alertView = findViewById(R.id.alert_toolbar);
        alertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SchedulesActivity.this, FavoritesEventListActivity.class));
            }
        });
        // The checker is kept so onDestroy can remove the same listener. Connection changes arrive
        // in onInternetConnectionChanged.
        internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this, offlineAlertView);

        // Only when My Schedule is enabled: "{1}" in the favourite popup text becomes the chain
        // name. The app name is used when the chain name is null or empty. Tapping the alert opens
        // the favourites list.
        if(gymConfig.isMyScheduleEnabled()) {
            String chain_name = gymConfig.getChain_name() != null && !gymConfig.getChain_name().equals("") ?
                    gymConfig.getChain_name() : getResources().getText(R.string.app_name).toString();
                String alertMessage = getResources().getString(R.string.tool_popup_favorite).replace("{1}",chain_name);

                showInfoAlertMessage(alertView,alertMessage,"alert_on_the_favorite");
        }

        // Runs after mViewPager and tabLayout are found, because the pager setup uses both.
        setupPagerDetails();

        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
    }

    /**
     * Used to give the control to the current opened tab to scroll to todays
     * schedules whenever it is required.
     */
    private void scrollToCurrentDateSchedules() {

        // Only by-date fragments can scroll to a date. Any other fragment type is ignored, and so
        // is a null result when no fragment exists for the position.
        Fragment existingFragment = mTabsAdapter.getExistingFragmentForPosition(currentSelectedTabPosition);
        if (existingFragment instanceof ScheduleByDateFragment) {

            ScheduleByDateFragment scheduleByDateFragment = (ScheduleByDateFragment) existingFragment;
            scheduleByDateFragment.smoothScrollToDate(new Date(), false);
        }
    }

    /**
     * Used to decide whether to show change location icon based (gymConfig
     * file).
     */
    private void setLocationIconVisibility() {
        // Called from setTitle and from the cancel path, so leaving search mode follows the config
        // again.
        if(gymConfig.isChangeLocationEnabled()) {
            actionbarLocationButton.setVisibility(View.VISIBLE);
        } else {
            actionbarLocationButton.setVisibility(View.GONE);
        }
    }

    /**
     * Used to decide whether to show time filter icon based (gymConfig file).
     */
    private void setTimeFilterIconVisibility() {
        if(gymConfig.isTimeFilterEnabled()) {
            timeFilterLayout.setVisibility(View.VISIBLE);
        } else {
            timeFilterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Used to set the selected tab index to the tabs we have.
     */
    private void setupPagerDetails() {

        // and now setup the pager
        mTabsAdapter = new TabsAdapter(this, mViewPager);
        // Tabs are added first and then notifyDataSetChanged is called. After that the
        // controller's remembered tab is reopened. The offscreen limit of tab count plus one keeps
        // every created page alive instead of recreating it when scrolled away.
        mTabsAdapter.setPageChangeListener(this);
        initializeCategoricalSchedules();
        mTabsAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(scheduleController.getCurrentlyOpenedScheduledTab());
        mViewPager.setOffscreenPageLimit(title.size() + 1);

        // Set the TabItems
        scheduleController.setupTabsForViewpager(title, tabLayout, mViewPager, this,gymConfig);

        // Set the TabSelectedListener to the TabLayout
        tabLayout.addOnTabSelectedListener(this);

        // Mark the offline message as shown when there is no connection and it was
        // not shown yet or no events are stored locally.
        if (((!Utilities.messageShown) || (RealmGymManager.getInstance().getEventsCount(Preferences.getSelectedGymIDFromPreference(
                this)) == 0))
                && !(new CheckConnectivity().checkNow(this))) {
            // Only sets the shared flag. Nothing in this activity reads it back.
            Utilities.messageShown = true;
        }
    }

    /**
     * Used to start the location activity.
     */
    private void startChangeLocationScreen() {

        // Go to location selection screen
        Intent intent = new Intent(this, LocationActivity.class);
        // Slides the new screen up. finish removes this activity, so coming back creates the
        // schedule screen again.
        startActivity(intent);
        // Used to override the animation that comes on startActivity
        overridePendingTransition(R.anim.slide_in_from_bottom,
                R.anim.slide_out_to_top);
        finish();
    }

    @Override
    public void refreshScreen() {

    }

    public void clearFilterText() {
        actionbarSearchField.setText("");
    }

    /**
     * Handles clicks on the location, time filter and search cancel buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_location:
                startChangeLocationScreen();
                break;

            case R.id.actionbar_time_filter:
                // Same pattern as the location screen: slide animation, then finish.
                Intent intent = new Intent(SchedulesActivity.this, TimeFilterBaseActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_bottom,
                        R.anim.slide_out_to_top);
                finish();
                break;

            case R.id.filter_cancel_text:

                // The flag is set before the text is cleared, so typed text is not searched until
                // the field is touched again. The hint becomes the chain name, a space, and
                // secondTitle; chain "C" with title "T" gives "C T". search("") is called
                // explicitly to reset filtering, because onTextChanged skips blank text. Then the
                // visible tab scrolls to today.
                isCancelButtonClicked = true;
                actionbarSearchCancelButton.setVisibility(View.GONE);
                setTimeFilterIconVisibility();
                setLocationIconVisibility();
                actionbarSearchField.setText("");

                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(actionbarSearchCancelButton.getWindowToken(), 0);

                String chain_name = gymConfig.getChain_name() != null && !gymConfig.getChain_name().equals("") ?
                        gymConfig.getChain_name() : getResources().getText(R.string.app_name).toString();
                String appSecondTitle = secondTitle;
                appSecondTitle = !(appSecondTitle.equals("")) ? " " + appSecondTitle : appSecondTitle;
                actionbarSearchField.setHint(chain_name + appSecondTitle);

                mTabsAdapter.search("");
                scrollToCurrentDateSchedules();
                break;

            default:
                break;

        }
    }

    /**
     * Results from started activities get no handling here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /******************************************************************
     * ACTIVITY LIFE CYCLE METHODS
     ******************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The controller and progress dialog are created before anything that uses them, including
        // the receiver's dismiss. The open-activity name is recorded on GymManager. If an async
        // read is already running, the dialog shows until the completion broadcast arrives while
        // the receiver is registered.
        super.onCreate(savedInstanceState);

        scheduleController = new ScheduleController();
        mProgressBarController = new ProgressBarController(this);

        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName().toString();
        isFromOnCreate = true;
        gymConfig = GymConfig.getInstance();
        //Making API call
        gymManager = GymManager.getInstance(this);
        getAllEventsFromAPI(SchedulesActivity.this);

        if (GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
            refreshScheduleListFromAPI = true;
            showProgressDialog();
        }

        initializeOnCreateEvents();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        if (getSupportActionBar() != null) {
            // Stores only the action bar's selected navigation index, under the key "tab".
            outState.putInt("tab", getSupportActionBar().getSelectedNavigationIndex());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered here and unregistered in onStop, so the rebuild only happens while the screen
        // is started. A completion that arrives while stopped is missed, and
        // refreshScheduleListFromAPI stays set.
        registerReceiver(readSchedulesAsyncListener, new IntentFilter("read_schedules_async_completed"));

        String flurry_product_key = gymConfig.getFlurry_product_key();
        // A Flurry session and the general page-view metric are only started when a product key is
        // configured. onStop ends the session either way.
        if (flurry_product_key != null && !TextUtils.isEmpty(flurry_product_key)) {
            FlurryMetricsController.startSession(this, flurry_product_key);
            flurryForSelectedGym();
            // Log the view of schedules activity from the first tab
            FlurryMetricsController.setupPageViewedMetric("View Schedule List", null, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryMetricsController.endFlurrySession(this);
        unregisterReceiver(readSchedulesAsyncListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener that initializeViews registered with NetworkHelper.
        NetworkHelper.removeInternetConnectionListener(this,internetConnectionChecker);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void setTitle() {

        if (gymConfig == null)
            gymConfig = GymConfig.getInstance();

        // Builds the custom toolbar, then finds the search field, cancel text, location and time
        // filter views in its custom view. It wires them to this activity's touch, editor, text
        // and click handlers.
        ToolbarUtil toolbarUtil = new ToolbarUtil(this, getSupportActionBar());
        toolbarUtil.setSchedulesTitle(gymConfig, secondTitle,mDrawerLayout);

        View parentView = getSupportActionBar().getCustomView();
        actionbarSearchField = (EditText) parentView.findViewById(R.id.filter_edittext);
        actionbarSearchField.setOnTouchListener(this);
        actionbarSearchField.setOnEditorActionListener(this);
        actionbarSearchField.addTextChangedListener(this);

        actionbarSearchCancelButton = (TextView) parentView.findViewById(R.id.filter_cancel_text);
        actionbarSearchCancelButton.setOnClickListener(this);

        actionbarLocationButton = (ImageView) parentView.findViewById(R.id.actionbar_location);
        actionbarLocationButton.setOnClickListener(this);

        actionbarTimeFilterImage = (ImageView) parentView.findViewById(R.id.actionbar_time_filter);
        actionbarTimeFilterImage.setOnClickListener(this);

        timeFilterLayout = (FrameLayout) parentView.findViewById(R.id.actionbar_time_filter_layout);
        TextView timeFilterCountTextView = (TextView) parentView.findViewById(R.id.time_filter_count_text);
        timeFilterCountTextView.setTextColor(MiGymColorUtil.getTitleTextColor());

        // When the time filter is on, the badge shows how many filters are selected for the gym. A
        // one-digit count gets SINGLE_SPACE appended: 3 gives "3" plus that space, while 12 stays
        // "12".
        if (gymConfig.isTimeFilterON()) {
            actionbarTimeFilterImage.setImageResource(R.drawable.schedules_time_filter_on);
            timeFilterCountTextView.setVisibility(View.VISIBLE);
            String count = "" + RealmGymManager.getInstance().getSelectedTimeFiltersList(Preferences.getSelectedGymIDFromPreference(this)).size();
            timeFilterCountTextView.setText(count.length() == 1 ? count + GymConstants.SINGLE_SPACE : count);
        } else {
            actionbarTimeFilterImage.setImageResource(R.drawable.schedules_time_filter_off);
            timeFilterCountTextView.setVisibility(View.GONE);
        }

        actionbarTimeFilterImage.setColorFilter(MiGymColorUtil.getTitleTextColor());

        // Applied last, so config decides whether the icons show at all, whatever the filter
        // state.
        setTimeFilterIconVisibility();
        setLocationIconVisibility();

    }

    /******************************************************************
     * Flurry Analytics methods
     ******************************************************************/
    private void flurryForSelectedGym() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    private void getExtras() {

    }

    @Override
    public void onPageSelected(int position) {
        // Get the current active tab in the event of switch
        currentSelectedTabPosition = position;
        // Stored on the controller so that a rebuilt pager reopens this tab through
        // getCurrentlyOpenedScheduledTab.
        scheduleController.setCurrentlyOpenedScheduledTab(currentSelectedTabPosition);
        // Switching tabs clears the search text; the newly shown tab shows the latest search.
        clearFilterText();
    }

    protected void showProgressDialog() {
        mProgressBarController.show(getResources().getString(R.string.please_wait));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The cast expects every tab's custom view to be a TextView. Tabs with empty labels are
        // not logged.
        TextView tabTextview = (TextView) tab.getCustomView();
        if (tabTextview.getText() != null) {
            String categoryName = tabTextview.getText().toString();
            if (!(categoryName.equals(""))) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("tab name", categoryName);
                // Log the view of schedules activity from respective tabs
                FlurryMetricsController.setupPageViewedMetric("View Schedule List", params, this);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**********************************
     * Methods TextWatcher
     **********************************/
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Sends the untrimmed text, and only when it is not blank and cancel is not active.
        // Clearing the field therefore does not reset filtering on its own.
        if (!s.toString().trim().equals("") && (!isCancelButtonClicked))
            mTabsAdapter.search(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**********************************
     * Methods OnTouchListener
     **********************************/
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On finger lift over the search field, it enters search mode: the location and time
        // filter icons hide, the cancel text shows, and typing is allowed to search again.
        // Returning false lets the EditText still handle the touch.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            switch (v.getId()) {
                case R.id.filter_edittext:
                    isCancelButtonClicked = false;
                    actionbarLocationButton.setVisibility(View.GONE);
                    timeFilterLayout.setVisibility(View.GONE);
                    actionbarSearchCancelButton.setVisibility(View.VISIBLE);
                    actionbarSearchField.setHint(getResources().getString(R.string.search));
                    break;
                default:
                    break;
            }
        }

        return false;
    }

    /**********************************
     * Methods OnEditorActionListener
     **********************************/
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Accepts the listed keyboard actions, a call without a key event, or any key-down event.
        // Blank text after trimming is ignored. Returning false leaves the default editor handling
        // in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_DONE || event == null
                || event.getAction() == KeyEvent.ACTION_DOWN) {
            String enteredString = actionbarSearchField.getText().toString().trim();
            if (!enteredString.equals("")) {
                isCancelButtonClicked = false;
                mTabsAdapter.search(enteredString);
            }
        }

        return false; // pass on to other listeners.
    }

    @Override
    public void onInternetConnectionChanged(boolean isConnected) {
        // Shows the offline banner when the connection drops and hides it when the connection
        // returns.
        NetworkHelper.showOrHideOfflineBanner(offlineAlertView, isConnected);
    }
}
