package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * DAO class to get the bookable services of a gym from the API
 */
public class GetBookableServicesDAO extends Observable {

    private final Context context;
    private final GetBookableServicesDAO.GetBookableServicesDAOHandler getBookableServicesDAOHandler;
    /**
     * The same gym id is used both in the request URL and as the key when the response is saved.
     */
    private final String gymResultId;
    private MiGymNetworkService mindbodyNetworkService;
    private static final String API_BOOKABLE_SERVICES = "bookable_services";
    private static final String API_URL = "url";
    private static final String API_NAME = "name";
    private static final String API_PHONE = "phone";
    private static final String API_EMAIL = "email";


    public GetBookableServicesDAO(Context ctx, String gymResultId) {
        this.context = ctx;
        this.getBookableServicesDAOHandler = new GetBookableServicesDAO.GetBookableServicesDAOHandler();
        this.gymResultId = gymResultId;
    }

    /**
     * Get the bookable services from the MiGym API using the current selected gym result id as parameter
     */
    public void getBookableServices() {
        try {
            // The "%1s" format inserts any non-empty gym id unchanged. A null id is sent as
            // "null".
            String url = String.format(ApiConstants.MIGYM_API_BASE_URL + "gym/bookable_services?gym_id=%1s", gymResultId);


            mindbodyNetworkService = new MiGymNetworkService(url, context, false, false);

            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            // Register to get updates from the Service
            mindbodyNetworkService.addObserver(getBookableServicesDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            // A failure here is only logged, so observers of this DAO receive no notification.
            LogUtil.d(context, "MindbodyBookingDetailsDAO getBookedEventsList Exception: " + e);
        }
    }

    /**
     * The GetBookableServicesDAOHandler class implements the Observer class.
     * This handler handles the transaction of data from the MiGym API to the local database
     * using RealmGymManager.saveAllBookItData(...).  It also notifies observers
     * that the data has been saved by calling setChanged(), notifyObservers(data), and clearChanged().
     */
    class GetBookableServicesDAOHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {

            // Save updated bookable services to local db
            RealmGymManager.getInstance().saveAllBookItData(data.toString(), gymResultId);
            // Observers are notified only after the save call has returned.
            setChanged();
            notifyObservers(data);
            clearChanged();
            // Observers are one-shot: they are removed once the first response has been delivered,
            // so each caller must register again before the next request.
            deleteObservers();
        }

    }
}
