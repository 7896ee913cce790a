/*
 * Shows the default screens allowed by the gym configuration as a single-choice list, placed in
 * the drawer layout, with the saved screen checked. A tap on an entry saves it through Preferences
 * and reopens the settings screen. The back key does the same. onCreate runs the base init, then
 * registers a connectivity listener. onInternetConnectionChanged uses that listener to show or
 * hide the offline banner, and onDestroy unregisters it.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.miscellaneous.DefaultScreensUtil;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.migym.memberme.R;

import java.util.List;

/**
 * Lets the member choose the screen the app opens at start, among those the gym configuration
 * offers. The choice is saved and the settings screen shown again.
 */
public class SelectDefaultScreenActivity extends BaseSherlockActivity implements InternetConnectionListener {

    /**
     * Kept from onCreate so that onDestroy can unregister the same checker it registered.
     */
    private InternetConnectionChecker internetConnectionChecker;

    @Override
    public void activityInitialization() {
        // Inflated with mDrawerLayout as parent only for layout params, not attached. It is then
        // added at index 0 so it is the first child, below anything the drawer layout holds after
        // it.
        View v = getLayoutInflater().inflate(R.layout.activity_select_default_screen, mDrawerLayout, false);
        mDrawerLayout.addView(v, 0);
        v.findViewById(R.id.select_default_screen_top_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        // Final so the click listener can map a clicked position back to its name. The adapter
        // shows this list in order, so list positions and indexes here match one to one.
        final List<String> defaultScreens = DefaultScreensUtil.getListOfAvailableDefaultScreens(gymConfig, this);
        ListView listView = (ListView) findViewById(R.id.default_screen_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, defaultScreens));
        // A blank choice means the home screen, as the settings screen shows it.
        String savedDefaultScreen = DefaultScreensUtil.getSavedDefaultScreenFromPreference(this);
        // indexOf gives -1 when the saved value is not in the list, such as a screen the
        // configuration no longer offers. Math.max turns that into 0, so the first entry is
        // checked instead of none.
        listView.setItemChecked(Math.max(0, defaultScreens.indexOf(savedDefaultScreen)), true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Saved before showSettings runs, so the settings screen it starts already reads the
            // new choice.
            Preferences.saveDefaultScreenToPreference(this, defaultScreens.get(position));
            showSettings();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        setCenterAlignedTitle(getResources().getString(R.string.title_activity_select_default_screen));
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
        this.internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this,
                this.findViewById(R.id.network_offline_banner_layout));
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

    /**
     * Opens the settings screen again: it closed itself when it opened this one.
     */
    private void showSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
        finish();
        // Set after finish so that leaving this screen and entering settings use the slide-right
        // animations.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        // Back always returns to the settings screen here, and the false result goes back to the
        // base back handling.
        showSettings();
        return false;
    }

    @Override
    public void refreshScreen() {
    }
}
