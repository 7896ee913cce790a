package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * DAO class that gets the list of images that will be displayed on the homescreen, returned from
 * the API as a single string, and replaces the stored images in the local database.
 */
public class HomescreenImagesDAO extends Observable {

    /**
     * One handler instance is reused for every request this DAO makes.
     */
    private final HomescreenImagesDAOHandler homescreenImagesDAOHandler;
    private MiGymNetworkService mindbodyNetworkService;
    private final Context context;

    /**
     * Constructs a DAO class which will get a list of images that will be displayed on the homescreen
     * from the MiGym API and save them to the local database
     *
     * @param context This parameter is an instance of Context used to pass the current context or state of the application to the DAO.
     */
    public HomescreenImagesDAO(Context context) {
        this.context = context;
        this.homescreenImagesDAOHandler = new HomescreenImagesDAOHandler();
    }

    /**
     * Prepares and executes an API call to the MiGym database to get list of images that will
     * be displayed on the homescreen.  The stored images are deleted and the response is saved to the
     * local database using RealmGymManager.saveHomeScreenImagesData().
     *
     * @param currentChainId This parameter is the id of the current chain.
     */
    public void getHomescreenImages(String currentChainId) {

        try {

            // The "%1s" format inserts any non-empty chain id unchanged. A null id is sent as
            // "null".
            String url = String.format(ApiConstants.MIGYM_API_BASE_URL + "chain/home_screen_images?chain_id=%1s", currentChainId);

            mindbodyNetworkService = new MiGymNetworkService(url, context, false, false);
            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            // Register to get updates from the Service
            mindbodyNetworkService.addObserver(homescreenImagesDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            // A failure here is only logged, and observers are not notified.
            LogUtil.d(context, "chainGymsAPI Exception: " + e);
        }
    }

    /**
     * Handles the transaction between the local database and the MiGym API after the response is
     * received as a string of data from the MiGym API query above.
     */
    class HomescreenImagesDAOHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {

            // The stored images are cleared before the new ones are saved. If the save throws, the
            // local database is left with no home screen images.
            RealmGymManager.getInstance().deleteHomeScreenImagesData();
            // The response must be non-null. Note that a null response fails only after the stored
            // images have already been deleted.
            RealmGymManager.getInstance().saveHomeScreenImagesData(data.toString());
            setChanged();
            // Observers get a null argument and are expected to read the images from the local
            // database.
            notifyObservers();
            clearChanged();
        }
    }
}
