package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * DAO class to update the top level home tiles data from the API
 */
public class GetHomeTilesFromAPIDAO extends Observable {

    private final Context context;
    private final GetHomeTilesFromAPIDAO.GetHomeTilesHandler getHomeTilesHandler;
    private final String gymResultId;
    private MiGymNetworkService mindbodyNetworkService;

    public GetHomeTilesFromAPIDAO(Context ctx, String gymResultId) {
        this.context = ctx;
        this.getHomeTilesHandler = new GetHomeTilesHandler();
        this.gymResultId = gymResultId;
    }

    /**
     * Get the updated home tiles data from the MiGym API using the current selected gym result id as parameter
     */
    public void getUpdatedHomeTiles() {
        try {
            // The "%1s" format inserts any non-empty gym id unchanged. A null id is sent as
            // "null".
            String url = String.format(ApiConstants.MIGYM_API_BASE_URL + "home_screen?gym_id=%1s", gymResultId);


            mindbodyNetworkService = new MiGymNetworkService(url, context, false, false);

            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            // Register to get updates from the Service
            mindbodyNetworkService.addObserver(getHomeTilesHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            // A failure here is only logged, and observers are not notified.
            LogUtil.d(context, "UpdateAppConfigDAO getupdatedLocationConfigFromAPI Exception: " + e);
        }
    }

    /**
     * The GetHomeTilesHandler class implements the Observer class.
     * This handler handles the transaction of data from the MiGym API to the local database
     * using RealmGymManager.saveHomeTilesDataAsynchronously(...).  It also notifies observers
     * that the data has been saved by calling setChanged(), notifyObservers(data), and clearChanged().
     */
    class GetHomeTilesHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            // Save the home tiles response to the local db
            if (data != null) {
                // The save runs asynchronously, so it may not have finished when observers are
                // notified below.
                RealmGymManager.getInstance().saveHomeTilesDataAsynchronously(context, gymResultId, data.toString());
            }
            setChanged();
            notifyObservers(data);
            clearChanged();
            // Observers are removed after one delivery, so each request needs them registered
            // again.
            deleteObservers();
        }
    }


}
