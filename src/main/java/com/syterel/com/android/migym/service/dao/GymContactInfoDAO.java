package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * DAO class to get the contact info of the current gym from the API
 */
public class GymContactInfoDAO extends Observable {

    private final Context context;
    private final GymContactInfoDAOHandler gymContactInfoDAOHandler;
    private MiGymNetworkService mindbodyNetworkService;
    /**
     * This value is replaced in the constructor, so the empty default is never what the request
     * uses.
     */
    private String currentGymID = "";

    /**
     * The response field names kept here are not read by the code in this class.
     */
    private static final String API_RESULT = "result";
    private static final String API_EXTENSION = "extension";
    private static final String API_DEPARTMENT_NAME = "department_name";
    private static final String API_FULL_NAME = "full_name";
    private static final String API_PHONE = "phone";
    private static final String API_EMAIL = "email";
    private static final String API_SHORT_NAME = "short_name";
    private static final String API_PHONES = "phones";
    private static final String API_ADDRESS = "address";
    private static final String API_CITY = "city";
    private static final String API_STATE = "state";
    private static final String API_ZIP = "zip";
    private static final String API_COUNTRY = "country";
    private static final String API_WEBSITE_URL = "website_url";
    private static final String API_FACEBOOK_URL = "facebook_url";
    private static final String API_TWITTER_URL = "twitter_url";
    private static final String API_YOUTUBE_URL = "youtube_url";
    private static final String API_INSTAGRAM_URL = "instagram_url";
    private static final String API_LOCATION_IMAGE_URL = "location_image_url";
    private static final String API_HOURS = "hours";


    public GymContactInfoDAO(Context ctx, String currentGymID) {
        this.context = ctx;
        this.currentGymID = currentGymID;
        this.gymContactInfoDAOHandler = new GymContactInfoDAOHandler();
    }

    /**
     * Get the contact info from the MiGym API using the current gym id as parameter
     */
    public void getGymContactInfo() {
        try {
            // "%1$s" refers to argument one explicitly and sets no width, so the gym id is
            // inserted exactly as given. A null id becomes "null".
            String url = String.format(ApiConstants.MIGYM_API_BASE_URL + "gym/contacts?gym_id=%1$s", currentGymID);
            mindbodyNetworkService = new MiGymNetworkService(url, context, false, false);

            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            // Register to get updates from the Service
            mindbodyNetworkService.addObserver(gymContactInfoDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            // A failure here is only logged, and observers are not notified.
            LogUtil.d(context, "chainGymsAPI Exception: " + e);
        }
    }

    /**
     * The GymContactInfoDAOHandler class implements the Observer class.
     * This handler handles the transaction of data from the MiGym API to the local database
     * using RealmGymManager.saveCurrentGymContactInfo(...).  It also notifies observers
     * that the data has been saved by calling setChanged(), notifyObservers(), and clearChanged().
     */
    class GymContactInfoDAOHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            // The response must be non-null, because toString is called on it. It is saved under
            // the gym id this DAO was built with.
            RealmGymManager.getInstance().saveCurrentGymContactInfo(data.toString(), currentGymID);
            setChanged();
            // Observers get no argument here and receive null, so they must read the saved data
            // from the local database.
            notifyObservers();
            // Observers stay registered after this call, so the same observers are notified again
            // on the next request.
            clearChanged();
        }
    }


}
