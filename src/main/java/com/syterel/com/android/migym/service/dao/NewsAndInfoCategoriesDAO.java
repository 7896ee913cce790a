package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * DAO class that gets the News and Info categories.  The response from the API is saved in the
 * local database.
 */
public class NewsAndInfoCategoriesDAO extends Observable {

    /**
     * One handler instance is reused for every request this DAO makes.
     */
    private final NewsAndInfoCategoriesDAOHandler newsAndInfoCategoriesDAOHandler;
    private MiGymNetworkService mindbodyNetworkService;
    private final Context context;

    /**
     * Constructs a DAO class which will contact the MiGym API to get the News and Info categories.
     *
     * @param context This parameter is an instance of Context used to pass the current context or state of the application to the DAO.
     */
    public NewsAndInfoCategoriesDAO(Context context) {
        this.context = context;
        this.newsAndInfoCategoriesDAOHandler = new NewsAndInfoCategoriesDAOHandler();
    }

    /**
     * Prepares and executes an API call to the MiGym database to retrieve the News and Info
     * categories of a gym.  If a response is received from the API, the stored categories are
     * cleared using RealmGymManager method clearAllNewsAndInfoCategoriesData() and the response is
     * saved with saveAllNewsAndInfoCategoriesData().
     *
     * @param gymId This parameter is the id of the gym whose page categories are requested.
     */
    public void getNewsAndInfoCategories(String gymId, boolean fromBackgroundTask) {

        try {
            // The "%1s" format inserts any non-empty gym id unchanged. A null id is sent as
            // "null".
            String url = String.format(ApiConstants.MIGYM_API_BASE_URL + "gym/pages/categories?gym_id=%1s", gymId);

            // The fromBackgroundTask flag is passed through to the network service unchanged.
            mindbodyNetworkService = new MiGymNetworkService(url, context, false, false, fromBackgroundTask);
            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            // Register to get updates from the Service
            mindbodyNetworkService.addObserver(newsAndInfoCategoriesDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);

        } catch (Exception e) {
            // A failure here is only logged, and observers are not notified.
            LogUtil.d(context, "NewsAndInfoCategories Exception: " + e);
        }
    }

    /**
     * Handles the transaction between the local database and the MiGym API after the response is
     * received as a string of data from the MiGym API query above.
     */
    class NewsAndInfoCategoriesDAOHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {

            // All stored categories are cleared before saving. If the save throws, the local
            // database is left with no categories.
            RealmGymManager.getInstance().clearAllNewsAndInfoCategoriesData();
            // The response must be non-null. A null response fails only after the existing
            // categories have already been cleared.
            RealmGymManager.getInstance().saveAllNewsAndInfoCategoriesData(data.toString());
            setChanged();
            notifyObservers(data);
            // Observers stay registered after this call, so the same observers are notified again
            // on the next request.
            clearChanged();
        }
    }
}
