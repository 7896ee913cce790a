/*
 * Fetches the bookings for the selected gym and passes the raw response to observers without
 * parsing it. getBookedEventsList reads the gym id and credentials from preferences, then builds a
 * GET request scoped to the current chain name. The inner handler forwards the data once and then
 * detaches every observer.
 */
package com.syterel.com.android.migym.reservationflow.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;

import java.util.Observable;
import java.util.Observer;

public class EventsListDAO extends Observable {

    private Context context;
    private MiGymNetworkService mindbodyNetworkService;

    private MindbodyBookingDetailsDAOHandler bookingDetailsDAOHandler;
     /**
      * The flag is static, so all instances share it. It is reset to false at the start of every
      * getBookedEventsList call.
      */
     static boolean islistEventsWithoutFilterAPIInvoked=false;
    public EventsListDAO(Context context) {
        this.context = context;
        bookingDetailsDAOHandler=new MindbodyBookingDetailsDAOHandler();
    }


    public void getBookedEventsList(){
        String gymResultId= Preferences.getSelectedGymIDFromPreference(context);
        String authToken = Preferences.getAuthToken(context,gymResultId);
        String ezFacilityLoginId = Preferences.getEZFacilityUserName(context,gymResultId);
        String ezFacilityPassWord = Preferences.getEZFacilityUserPassword(context,gymResultId);
        islistEventsWithoutFilterAPIInvoked=false;
        try {
            // Whitespace is stripped from the whole URL, so a chain name such as "North Side" is
            // sent as "NorthSide". No user_id is appended for this request.
            String strUTL=String.format(ApiConstants.MIGYM_API_BASE_URL + "bookings?chain_name=%1s&gym_id=%2s", GymConfig.getInstance().getCurrentChainName(),gymResultId);
            strUTL = strUTL.replaceAll("\\s+", "");
            // The stored token is preferred. The login name and password are used only when the
            // token is missing and both of them are non-empty and not "null" in any case.
            if (authToken != null && !authToken.equals("") && !authToken.equalsIgnoreCase("Null")) {
                    strUTL=strUTL+"&auth_token="+authToken;
            }else if((authToken==null || authToken.equals("") || authToken.equalsIgnoreCase("Null")) && !ezFacilityLoginId.equals("")&&!ezFacilityLoginId.equalsIgnoreCase("Null") && !ezFacilityPassWord.equals("")&&!ezFacilityPassWord.equalsIgnoreCase("Null")){
                    strUTL=strUTL+"&username="+UTFEncoding.encode(ezFacilityLoginId)+"&password="+UTFEncoding.encode(ezFacilityPassWord);

            }
            mindbodyNetworkService=new MiGymNetworkService(strUTL, context,false,true);

            if(mindbodyNetworkService.countObservers()>0){
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(bookingDetailsDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d(" Exception", ""+e);

        }
    }
    class MindbodyBookingDetailsDAOHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            try {
                // If notification throws, the exception is logged and the observers stay attached.
                setChanged();
                notifyObservers(data);
                clearChanged();
                deleteObservers();
            } catch (Exception e) {
                LogUtil.d("Booking Details Error",e.toString());
            }
        }
    }
}
