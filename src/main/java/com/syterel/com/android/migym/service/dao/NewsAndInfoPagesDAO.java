package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * DAO class that gets the News and Info pages of a gym.  The response from the API is saved in the
 * local database.
 */
public class NewsAndInfoPagesDAO extends Observable {

    private final NewsAndInfoPagesDAO.NewsAndInfoPagesDAOHandler newsAndInfoPagesDAOHandler;
    private MiGymNetworkService mindbodyNetworkService;
    private final Context context;

    /**
     * Constructs a DAO class which will get the pages of a gym from the MiGym API to
     * be saved in the local database.
     * @param context This parameter is an instance of Context used to pass the current context or state of the application to the DAO.
     */
    public NewsAndInfoPagesDAO(Context context) {
        this.context = context;
        this.newsAndInfoPagesDAOHandler = new NewsAndInfoPagesDAO.NewsAndInfoPagesDAOHandler();
    }

    /**
     * Prepares and executes an API call to the MiGym database to retrieve all pages of a gym.
     * If a response is received from the API, it is saved into the local database using
     * RealmGymManager saveAllNewsAndInfoCategoriesData().
     * @param gymId This parameter is the id of the gym whose pages are requested.
     */
    public void getNewsInfoPages(String gymId, boolean fromBackgroundTask) {
        try {
            // The three empty arguments are padded to the format widths as spaces: two, three and
            // four of them respectively. For example, "%4s" turns "" into four spaces.
            String url = String.format(ApiConstants.MIGYM_API_BASE_URL + "pages_by_gym?gym_id=%1s&category_id=%2s&lower_start_date=%3s&upper_end_date=%4s",
                    gymId, "", "", "");
            // Stripping whitespace removes that padding, so those parameters are sent as empty
            // values, as in "category_id=&lower_start_date=".
            String trimmedUrl = url.replaceAll("\\s+","");
            // The fromBackgroundTask flag is passed through to the network service unchanged.
            mindbodyNetworkService = new MiGymNetworkService(trimmedUrl, context, false, false, fromBackgroundTask);
            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            // Register to get updates from the Service
            mindbodyNetworkService.addObserver(newsAndInfoPagesDAOHandler);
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
    class NewsAndInfoPagesDAOHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            // This saves the pages with the categories save method, and it does not clear stored
            // data first.
            RealmGymManager.getInstance().saveAllNewsAndInfoCategoriesData(data.toString());
            setChanged();
            notifyObservers(data);
            // Observers stay registered after this call, so the same observers are notified again
            // on the next request.
            clearChanged();
        }
    }
}
