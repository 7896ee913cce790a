package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * DAO class that gets the Articles of the News and Info content from the MiGym API.
 */
public class GetArticlesDAO extends Observable {

    /**
     * One handler instance is built per DAO and is reused for every request this DAO makes.
     */
    private final GetArticlesDAO.GetArticleDAOHandler getArticleDAOHandler;
    private MiGymNetworkService mindbodyNetworkService;
    private final Context context;

    /**
     * Constructs a DAO class which will get gym page articles from the MiGym API.
     *
     * @param context This parameter is an instance of Context used to pass the current context or state of the application to the DAO.
     */
    public GetArticlesDAO(Context context) {
        this.context = context;
        this.getArticleDAOHandler = new GetArticleDAOHandler();
    }

    /**
     * Prepares and executes an API call to the MiGym database to retrieve the articles.
     * If the response from the API is received, the articles are saved into the local
     * database using RealmGymManager method saveAllArticlesData().
     *
     * @param currentmigymid This parameter is the query appended to the pages request.
     */
    public void getArticlesFromAPI(String currentmigymid, boolean fromBackgroundTask) {

        try {

            // The "%1s" format sets a minimum width of one, so any id of one or more characters is
            // inserted unchanged. A null id becomes the text "null".
            String url = String.format(ApiConstants.MIGYM_API_BASE_URL + "pages?%1s", currentmigymid);

            mindbodyNetworkService = new MiGymNetworkService(url, context, false, false, fromBackgroundTask);
            // Each call builds a fresh service, and only this DAO's handler is then registered on
            // it.
            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            // Register to get updates from the Service
            mindbodyNetworkService.addObserver(getArticleDAOHandler);
            // The result comes back through GetArticleDAOHandler.update, not as a return value.
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);

        } catch (Exception e) {
            // Failures while building or starting the request are only logged, and this DAO's
            // observers are not notified.
            LogUtil.d(context, "NewsAndInfoCategories Exception: " + e);
        }
    }

    /**
     * Handles the transaction between the local database and the MiGym API after the response is
     * received as a string of data from the MiGym API query above.
     */
    class GetArticleDAOHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {

            // The response must be non-null, because toString is called on it before anything is
            // saved.
            RealmGymManager.getInstance().saveAllArticlesData(data.toString());
            // java.util.Observable only delivers notifications once setChanged has been called, so
            // the order of these calls matters.
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
