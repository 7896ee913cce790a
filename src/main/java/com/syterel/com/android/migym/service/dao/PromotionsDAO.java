package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * DAO that queries API for promotional announcements and saves the response data to local database.
 */
public class PromotionsDAO extends Observable {

    private Context context;
    /**
     * This field holds the chain id with spaces replaced by underscores. The request URL below
     * uses the id exactly as given.
     */
    private String chainID = "";

    private PromotionsDAO.PromotionsDAOHandler promotionsDAOHandler;
    private MiGymNetworkService mindbodyNetworkService;

    public PromotionsDAO(Context ctx) {
        this.context = ctx;
        this.promotionsDAOHandler = new PromotionsDAO.PromotionsDAOHandler();
    }

    /**
     * Get the promotions data from the MiGym API using the given chain id as parameter
     */
    public void getPromotionsData(String chainId) {
        // This runs outside the try block, so a null chainId throws a NullPointerException to the
        // caller.
        chainID = chainId.replace(" ", "_");

        try {
            // The URL uses chainId, the parameter as given, not the underscored chainID field.
            String url = String.format(ApiConstants.MIGYM_API_BASE_URL + "chain/announcements?chain_id=%1s", chainId);
            mindbodyNetworkService = new MiGymNetworkService(url, context, false, true);
            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            // Register to get updates from the Service
            mindbodyNetworkService.addObserver(promotionsDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            // A failure here is only logged, and observers are not notified.
            LogUtil.d(context, "getTellAFriendData Error: " + e);
        }
    }

    /**
     * The PromotionsDAOHandler class implements the Observer class.
     * This handler handles the transaction of data from the MiGym API to the local database.
     * It also notifies observers that the data has been saved by calling setChanged(), notifyObservers(data), and clearChanged().
     */
    class PromotionsDAOHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            // Save the promotions response to the local db

            RealmGymManager.getInstance().savePromotionsData(data.toString());

            // Observers are notified after the save call has returned.
            setChanged();
            notifyObservers(data);
            clearChanged();
            // Observers are removed after one delivery, so each request needs them registered
            // again.
            deleteObservers();
        }
    }
}
