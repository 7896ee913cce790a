/*
 * Runs the startup data loads one after another and then leaves for the home page, or for the
 * location list. onCreate starts the app config request. Broadcast receivers then step through
 * location features, home tiles, the chain gym list and promotions. Observers handle the rest: gym
 * choice, event categories, home screen images and contact info. No step starts the next until its
 * predecessor signals completion, and each handler stops the chain once the activity is finishing.
 * The `gymConfig` field is null until startLocationsActivity assigns it, so the later steps that
 * read it depend on that order.
 */
package com.syterel.com.android.migym.view.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.service.ChainGymsService;
import com.syterel.com.android.migym.service.EventCategorySubcategoryAPIService;
import com.syterel.com.android.migym.service.GetHomeTilesFromAPIService;
import com.syterel.com.android.migym.service.GymContactInfoService;
import com.syterel.com.android.migym.service.HomescreenImagesService;
import com.syterel.com.android.migym.service.PromotionsService;
import com.syterel.com.android.migym.service.UpdateAppConfigService;
import com.syterel.com.android.migym.service.UpdateLocationConfigService;
import com.syterel.com.android.migym.util.miscellaneous.DefaultScreensUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class GymConfigLoadingActivity extends AppCompatActivity {

    GymConfig gymConfig;

    RealmGymManager gymManager;

    private List<RealmGym> gymLocations;
    private String lastSelectedGymID;

    /**
     * Continues the chain after the chain-features completion broadcast by requesting location
     * features.
     */
    private final BroadcastReceiver readChainFeaturesAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Stops the chain once the activity is finishing, so no request or navigation starts
            // from a closing screen.
            if (isFinishing())
                return;

            getLocationFeaturesFromAPI();
        }
    };

    /**
     * Location features done leads to the home tiles request.
     */
    private final BroadcastReceiver readLocationFeaturesAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinishing())
                return;

            getHomeTilesFromAPI();
        }
    };

    /**
     * Home tiles done leads to the chain gym list request.
     */
    private final BroadcastReceiver readHomeTilesAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (isFinishing())
                return;

            proceedToRetrieveChainGymsAPI();

        }
    };

    /**
     * Chain gym list done leads to the promotions request, whose observer takes over from the
     * broadcasts.
     */
    private final BroadcastReceiver readChainGymsListAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (isFinishing())
                return;

            getPromotionsDataFromAPI();

        }
    };

    private void getEventCategoriesListFromAPI() {

        EventCategorySubcategoryAPIService eventCategorySubcategoryAPIService = new EventCategorySubcategoryAPIService(
                this);

        // Clears any observers already attached so that only the handler added next is notified
        // when the request finishes.
        if (eventCategorySubcategoryAPIService.countObservers() > 0)
            eventCategorySubcategoryAPIService.deleteObservers();

        eventCategorySubcategoryAPIService.addObserver(new EventCategoryListHandler());

        eventCategorySubcategoryAPIService.getEventCategories(Preferences.getSelectedGymIDFromPreference(this));

    }

    private void getGymContactInfoFromAPI() {

        GymContactInfoService gymContactInfoService = new GymContactInfoService(
                this, Preferences.getSelectedGymIDFromPreference(this));

        if (gymContactInfoService.countObservers() > 0)
            gymContactInfoService.deleteObservers();

        gymContactInfoService.addObserver(new GymContactInfoDataHandler());

        gymContactInfoService.getGymContactInfo();

    }

    private void getUpdatedAppConfigFromAPI() {

        UpdateAppConfigService updateAppConfigService = new UpdateAppConfigService(this, GymManager.getInstance(this));

        if (updateAppConfigService.countObservers() > 0)
            updateAppConfigService.deleteObservers();

        // No observer is attached here; the next step comes from a completion broadcast.
        updateAppConfigService.getupdatedAppConfigFromAPI(false);

    }

    private void proceedToRetrieveChainGymsAPI() {

        // Sets the shared flag before the request starts, so code reading it sees the chain gym
        // load as running.
        GymConstants.IS_CHAIN_GYMS_ASYNC_RUNNING = true;

        ChainGymsService chainGymsService = new ChainGymsService(this);

        if (chainGymsService.countObservers() > 0)
            chainGymsService.deleteObservers();

        chainGymsService.getGymsListForChain("", "", "", "");

    }

    /**
     * Chooses where to go once promotions have loaded. Aggregate apps go straight to event
     * categories. Single-gym apps, or apps with a remembered gym, store the chosen gym first.
     * Everything else opens the location list and closes this screen, ending the chain here.
     */
    private void startLocationsActivity() {
        gymConfig = GymConfig.getInstance();
        lastSelectedGymID = Preferences.getLastSelectedGymIDFromPreference(this);

        gymManager = RealmGymManager.getInstance();

        gymLocations = gymManager.getAllGyms(Preferences.getCurrentChainIDFromPreference(this));
        if (Preferences.isAggregateApp(this)) {
            getEventCategoriesListFromAPI();
        } else if (gymConfig.isOnlyOneGym() || lastSelectedGymID != null) {
            Preferences.setCurrentChainName(this, gymConfig.getCurrentChainName());
            // Defaults to the first gym, so the chain's gym list must not be empty on this path.
            RealmGym selectedGym = gymLocations.get(0);
            // Searches by ID only when there is more than one gym. For example, a remembered ID
            // "B" in [A, B, C] picks B, while an ID that matches nothing keeps A.
            if(lastSelectedGymID != null && gymLocations.size() > 1) {
                for(int i = 0; i < gymLocations.size(); i++) {
                    if(gymLocations.get(i).getId().equals(lastSelectedGymID)) {
                        selectedGym = gymLocations.get(i);
                        break;
                    }
                }
            }
            Preferences.setSelectedGymIDInPreference(this, selectedGym.getId());
            getEventCategoriesListFromAPI();
        } else {
            Intent intent = new Intent(this, LocationActivity.class);
            startActivity(intent);
            finish();
        }

    }

    private void startNextScreenForAggregateApp() {
        lastSelectedGymID = Preferences.getLastSelectedGymIDFromPreference(this);

        gymManager = RealmGymManager.getInstance();

        gymLocations = gymManager.getAllGyms(Preferences.getCurrentChainIDFromPreference(this));

        // Relies on `gymConfig` having been set by startLocationsActivity, which always runs
        // earlier in the chain.
        Preferences.setCurrentChainName(this, gymConfig.getCurrentChainName());

        String gymID = Preferences.getSelectedGymIDFromPreference(this);

        // Writes the current selected gym ID back as both the selected and the last-selected ID
        // before redirecting.
        Preferences.setSelectedGymIDInPreference(this, gymID);
        Preferences.setLastSelectedGymIDToPreference(this, gymID);
        DefaultScreensUtil.redirectToDefaultHomePage(this, gymConfig, null);
    }


    protected void getHomeTilesFromAPI() {
        GetHomeTilesFromAPIService channelHomeTilesAPIService = new GetHomeTilesFromAPIService(
                this, GymManager.getInstance(this));

        if (channelHomeTilesAPIService.countObservers() > 0)
            channelHomeTilesAPIService.deleteObservers();

        channelHomeTilesAPIService.getupdatedHomeTilesFromAPI();
    }


    protected void getHomescreenImagesFromAPI() {

        // The chain ID is saved first because the request below reads it back from preferences;
        // `gymConfig` must already be assigned.
        Preferences.saveCurrentChainIDToPreference(this, gymConfig.getChain_ID());

        HomescreenImagesService homescreenImagesService = new HomescreenImagesService(this);

        if (homescreenImagesService.countObservers() > 0)
            homescreenImagesService.deleteObservers();

        homescreenImagesService.addObserver(new HomescreenImagesDataHandler());

        homescreenImagesService.getHomescreenImages(Preferences.getCurrentChainIDFromPreference(this));

    }

    protected void getLocationFeaturesFromAPI() {
        UpdateLocationConfigService updateLocationConfigService = new UpdateLocationConfigService(
                this, GymManager.getInstance(this));

        if (updateLocationConfigService.countObservers() > 0)
            updateLocationConfigService.deleteObservers();

        updateLocationConfigService.getupdatedLocationConfigFromAPI(false);
    }

    protected void getPromotionsDataFromAPI() {

        // Reads the config singleton directly, because `gymConfig` has not been assigned yet at
        // this point in the chain.
        Preferences.saveCurrentChainIDToPreference(this, GymConfig.getInstance().getChain_ID());

        PromotionsService channelPromotionsService = new PromotionsService(this,GymManager.getInstance(this));

        if (channelPromotionsService.countObservers() > 0)
            channelPromotionsService.deleteObservers();

        channelPromotionsService.addObserver(new UpdatePromotionsDataHandler());

        channelPromotionsService.getPromotionsDataFromAPI(Preferences.getCurrentChainIDFromPreference(this));
    }

    /**
     * Promotions are the last broadcast-driven step; their completion hands control to the gym
     * choice.
     */
    private class UpdatePromotionsDataHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            if (isFinishing())
                return;

            startLocationsActivity();

        }
    }

    /**
     * Images done leads to the contact info request.
     */
    private class HomescreenImagesDataHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            if (isFinishing())
                return;

            getGymContactInfoFromAPI();

        }
    }

    /**
     * Event categories done leads to the home screen images request.
     */
    private class EventCategoryListHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            if (isFinishing())
                return;

            getHomescreenImagesFromAPI();
        }
    }

    /**
     * Final step: aggregate apps first record the selected gym as the last one, and then both
     * kinds redirect to the default home page.
     */
    private class GymContactInfoDataHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            if (isFinishing())
                return;

            if(Preferences.isAggregateApp(GymConfigLoadingActivity.this))
                startNextScreenForAggregateApp();
            else
                DefaultScreensUtil.redirectToDefaultHomePage(GymConfigLoadingActivity.this, gymConfig, null);

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utilities.currentActivity = this;
        setContentView(R.layout.activity_gym_config_loading);
        // Assumes the theme provides an action bar, since the result of getSupportActionBar is
        // used without a null check.
        getSupportActionBar().hide();
        Preferences.setCurrentChainName(this, GymConfig.getInstance().getCurrentChainName());
        // Receivers are active from here until onDestroy, so completion broadcasts sent while the
        // activity is stopped still continue the chain.
        registerReceiver(readChainFeaturesAsyncListener,
                new IntentFilter("read_chainfeatures_async_completed"));

        registerReceiver(readHomeTilesAsyncListener, new IntentFilter("read_hometiles_async_completed"));

        registerReceiver(readLocationFeaturesAsyncListener, new IntentFilter("read_location_features_async_completed"));

        registerReceiver(readChainGymsListAsyncListener, new IntentFilter("read_chain_gyms_async_task_finished"));
        // Only the first request is started here; every later step comes from the broadcasts
        // registered above or the observers.
        getUpdatedAppConfigFromAPI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same four receivers registered in onCreate.
        unregisterReceiver(readChainFeaturesAsyncListener);
        unregisterReceiver(readLocationFeaturesAsyncListener);
        unregisterReceiver(readChainGymsListAsyncListener);
        unregisterReceiver(readHomeTilesAsyncListener);
    }

}
