/*
 * Asks the API for the selected gym's reset information and forwards the reply to observers.
 * retrieveForgetPasswordAndSignUpURL sends a POST carrying only the gym id. The inner handler
 * passes the reply on once and then detaches all observers.
 */
package com.syterel.com.android.migym.reservationflow.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordDAO extends Observable {
    private Context context;
    private MiGymNetworkService mindbodyNetworkService;

    private MindbodyForgetPasswordDAOHandler forgetPasswordDAOHandler;
    public ForgotPasswordDAO(Context context) {
        this.context = context;
        forgetPasswordDAOHandler=new MindbodyForgetPasswordDAOHandler();
    }


    public void retrieveForgetPasswordAndSignUpURL(){
        String gymResultId=Preferences.getSelectedGymIDFromPreference(context);
        try {
            // This URL is not stripped of whitespace and carries no credentials.
            String URL=String.format(ApiConstants.MIGYM_API_BASE_URL + "reset?gym_id=%1s",gymResultId);
            mindbodyNetworkService=new MiGymNetworkService(URL, context);
            if(mindbodyNetworkService.countObservers()>0){
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(forgetPasswordDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.POST);
        } catch (Exception e) {
            LogUtil.d(context, "MindbodyBookingDetailsDAO "+"getBookedEventsList Exception: " + e);
        }
    }

    class MindbodyForgetPasswordDAOHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            try {
                // The parse acts only as a check. Observers receive the original data, not this
                // JSONObject, and they get nothing when the text is not valid JSON.
                JSONObject response = new JSONObject(data.toString());
                LogUtil.d(context,"Booking Details Response: "+response.toString());
                setChanged();
                notifyObservers(data);
                clearChanged();
                deleteObservers();
            } catch (JSONException e) {
                LogUtil.d("Booking Details Error",e.toString());
            }
        }
    }
}
