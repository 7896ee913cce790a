/*
 * Relays a response to this DAO's observers: when an Observable notifies the inner handler, it
 * parses the response as JSON only to log it, then forwards the untouched data and detaches every
 * observer.
 */
package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reset Username Password DAO whose handler logs the API response and passes it on to the observers
 */
public class ResetUsernamePasswordDAO extends Observable {

    private Context context;

    private ResetUsernamePasswordDAO.ResetUsernamePasswordDAOHandler resetUsernamePasswordDAOHandler;
    private MiGymNetworkService mindbodyNetworkService;


    public ResetUsernamePasswordDAO(Context ctx) {
        this.context = ctx;
        this.resetUsernamePasswordDAOHandler = new ResetUsernamePasswordDAO.ResetUsernamePasswordDAOHandler();
    }

    /**
     * Logs the response and notifies the observers with it
     */
    class ResetUsernamePasswordDAOHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {

            try {
                // A non-JSON body only produces an error log; observers receive the original data
                // object, not the parsed JSON.
                JSONObject response = new JSONObject(data.toString());
                LogUtil.d(context, "PromotionsDAO Response: " + response.toString());
            } catch (JSONException e) {
                LogUtil.d(context, "PromotionsDAO Error: " + e.toString());
            } finally {
                // In finally so observers are notified whether or not parsing succeeds; without
                // setChanged, notifyObservers does nothing.
                setChanged();
                notifyObservers(data);
                clearChanged();
                // Clearing observers after one notification means each listener gets a single
                // response and must register again for the next.
                deleteObservers();
            }
        }
    }
}
