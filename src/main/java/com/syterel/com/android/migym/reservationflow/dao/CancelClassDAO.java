/*
 * Sends a cancel request for a booking and reports the outcome to observers as a
 * CancelDetailsModel. cancelClass builds the URL from the gym id, the booking id and the stored
 * credentials, then issues a DELETE through a new network service. The inner handler parses the
 * reply and notifies this DAO's observers. It leaves them attached, so a listener registered once
 * hears every later cancel result.
 */
package com.syterel.com.android.migym.reservationflow.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.model.CancelDetailsModel;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelClassDAO extends Observable {
    private Context context;
    private MindbodyBookClassDAOPackageHandler bookClassDAOHandler;

    public CancelClassDAO(Context context) {
        this.context = context;
        this.bookClassDAOHandler=new MindbodyBookClassDAOPackageHandler();
    }

    /**
     * Normalises the status so callers can test for "SUCCESS". An absent status_code becomes
     * "SUCCESS" and "200" is rewritten to it, while any other code, such as "409", passes through
     * unchanged. Error replies fill only the flag, title and message.
     */
    private CancelDetailsModel parseResponse(JSONObject jsonObject) {
        CancelDetailsModel cancelDetailsModel = new CancelDetailsModel();

        try {
            if(jsonObject.has("API_RESPONSE_FAILED")) {
                cancelDetailsModel.isErrorResponse = true;
                cancelDetailsModel.errorMessage = jsonObject.has("error_message") ? jsonObject.getString("error_message") : "";
                cancelDetailsModel.errorTitle = jsonObject.has("error_title") ? jsonObject.getString("error_title") : "";
            } else {
                cancelDetailsModel.statusCode = jsonObject.has("status_code") ? jsonObject.getString("status_code") : "SUCCESS";
                cancelDetailsModel.statusMessage = jsonObject.has("status_message") ? jsonObject.getString("status_message") : "";
                if (cancelDetailsModel.statusCode.equalsIgnoreCase("200")){
                    cancelDetailsModel.statusCode= "SUCCESS";
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cancelDetailsModel;
    }
    public void cancelClass(String bookingID,String gymResultId){
        String authToken = Preferences.getAuthToken(context,gymResultId);
        String ezFacilityLoginId = Preferences.getEZFacilityUserName(context,gymResultId);
        String ezFacilityPassWord = Preferences.getEZFacilityUserPassword(context,gymResultId);
        String strEzFacilityId=Preferences.getEZFacilityUserId(context,gymResultId);

        try {
            // The booking id is sent in the event_id parameter. The whitespace strip runs before
            // credentials are appended and removes the one space that %1s gives an empty id.
            String strURL=String.format(ApiConstants.MIGYM_API_BASE_URL + "booking?gym_id=%1s&event_id=%2s",gymResultId,bookingID);
            strURL=strURL.replaceAll("\\s+","");
            // The stored token is used when it is non-empty and not "null" in any case. Otherwise
            // the stored login name and password are used, and both must pass that same test.
            if (authToken != null && !authToken.equals("") && !authToken.equalsIgnoreCase("Null")) {
                strURL=strURL+"&auth_token="+authToken;
            }else if((authToken==null || authToken.equals("") || authToken.equalsIgnoreCase("Null")) && !ezFacilityLoginId.equals("")&&!ezFacilityLoginId.equalsIgnoreCase("Null") && !ezFacilityPassWord.equals("")&&!ezFacilityPassWord.equalsIgnoreCase("Null")){
                strURL=strURL+"&username="+UTFEncoding.encode(ezFacilityLoginId)+"&password="+UTFEncoding.encode(ezFacilityPassWord);
            }
            // Unlike the credentials, the user id is also checked for null before it is appended.
            if ((strEzFacilityId != null) && (!strEzFacilityId.equalsIgnoreCase("Null"))&&(!strEzFacilityId.equals(""))){
                strURL=strURL+"&user_id="+strEzFacilityId;
            }
                MiGymNetworkService mindbodyNetworkService=new MiGymNetworkService(strURL, context,true,false);

            if(mindbodyNetworkService.countObservers()>0){
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(bookClassDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.DELETE);
        } catch (Exception e) {
            LogUtil.d("BookClass Exception", ""+e);

        }
    }

    /**
     * setChanged precedes notifyObservers, because java.util.Observable ignores notifications
     * otherwise. Invalid JSON is only logged.
     */
    class MindbodyBookClassDAOPackageHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            try {
                JSONObject response = new JSONObject(data.toString());

                LogUtil.d("Book Class Response",response.toString());

                setChanged();
                CancelDetailsModel cancelDetailsModel=parseResponse(response);

                notifyObservers(cancelDetailsModel);
                clearChanged();
            } catch (JSONException e) {
                LogUtil.d("Book Class Error",e.toString());
            }
        }
    }


}
