/*
 * Takes the user off the waitlist of one event. removeFromWaitList builds a waitlist URL from the
 * event and gym ids plus stored credentials and sends it as a DELETE through a fresh network
 * service observed by the inner handler. The handler turns the reply into a WaitListDetailsModel
 * via parseWaitListResponse and passes it to this object's observers. Those observers stay
 * subscribed for later calls.
 */
package com.syterel.com.android.migym.reservationflow.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.model.WaitListDetailsModel;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>RemoveFromWaitListDAO Class</h1>
 * <p>
 * This DAO used to remove the user from wait list
 * </p>
 *
 */

public class RemoveFromWaitListDAO extends Observable {

    private final Context context;
    /**
     * Built once in the constructor and shared by every removal request.
     */
    private final RemoveFromWaitListDAOPackageHandler removeFromWaitListDAOHandler;
    private MiGymNetworkService mindbodyNetworkService;
    private String MESSAGE = "message";
    private String STATUS_CODE = "status_code";
    private String STATUS_MESSAGE = "status_message";

    public RemoveFromWaitListDAO(Context context) {
        this.context = context;

        removeFromWaitListDAOHandler = new RemoveFromWaitListDAOPackageHandler();
    }

    /******************************************************************************************************************************************
     *
     * Description      : Handler for RemoveUserFromWaitList
     * Parameters       : json response
     ******************************************************************************************************************************************/
    class RemoveFromWaitListDAOPackageHandler implements Observer {

        /******************************************************************************************************
         *
         * Description      : Update callback for subscribers of RemoveFromWaitListDAO
         ******************************************************************************************************/

        @Override
        public void update(Observable observable, Object data) {

            JSONObject jsonObject;
            try {
                // No subscriber is notified when the payload is not a JSON object; the exception
                // is only logged.
                jsonObject = new JSONObject(data.toString());
                LogUtil.d(context, "RemoveFromWaitlist Response: " + jsonObject.toString());
                // Parsing happens before the change is marked, and parseWaitListResponse swallows
                // its own JSON errors, so a readable body always produces a notification.
                WaitListDetailsModel waitListDetailsModel = parseWaitListResponse(jsonObject);
                setChanged();
                notifyObservers(waitListDetailsModel);
                clearChanged();
            } catch (JSONException jsonException) {
                LogUtil.d(context, "RemoveFromWaitlist Error: " + jsonException.toString());
            }
        }
    }

    /******************************************************************************************************
     *
     * Description : Parsing the WaitList JSON response
     * Parameters  : reponse object
     * Returns     : WaitListDetailsModel
     ******************************************************************************************************/

    private WaitListDetailsModel parseWaitListResponse(JSONObject reponse) {
        WaitListDetailsModel waitListDetailsModel = new WaitListDetailsModel();

        try {
            // The presence of API_RESPONSE_FAILED, whatever its value, selects the error branch.
            // Only error_message and error_title are read there, each left empty when missing.
            if (reponse.has("API_RESPONSE_FAILED")) {
                waitListDetailsModel.isErrorResponse = true;
                waitListDetailsModel.errorMessage = reponse.has("error_message") ? reponse.getString("error_message") : "";
                waitListDetailsModel.errorTitle = reponse.has("error_title") ? reponse.getString("error_title") : "";
            } else {
                waitListDetailsModel.message = reponse.has(MESSAGE) ? reponse.getString(MESSAGE) : "";
                waitListDetailsModel.status_code = reponse.has(STATUS_CODE) ? reponse.getString(STATUS_CODE) : "";
                // Only a 200 is renamed. {"status_code":"200","message":"Removed"} gives
                // status_code "SUCCESS" and message "Removed", while "404" stays "404" and a
                // missing code stays empty.
                if (waitListDetailsModel.status_code.equalsIgnoreCase("200")) {
                    waitListDetailsModel.status_code = "SUCCESS";
                }
                waitListDetailsModel.status_message = reponse.has(STATUS_MESSAGE) ? reponse.getString(STATUS_MESSAGE) : "";

            }
        } catch (JSONException jsonException) {
            // The model is still returned, holding whatever fields were set before the failure.
            jsonException.printStackTrace();
        }
        return waitListDetailsModel;
    }

    /*******************************************
     *
     * Description : Removing user from wait list
     * when user cancels the wait list
     * Parameters  : eventId, gymId
     *
     *******************************************/

    public void removeFromWaitList(String eventId, String gymId) {
        String auth_token = Preferences.getAuthToken(context, gymId);
        String mUserName = Preferences.getEZFacilityUserName(context, gymId);
        String mPassword = Preferences.getEZFacilityUserPassword(context, gymId);
        String mClientId = Preferences.getEZFacilityUserId(context, gymId);
        String API_URL;

        try {
            // Removing all whitespace after formatting strips spaces inside the ids, and also the
            // single space that the %1s width gives an empty id. eventId " 5 " and gymId "12" give
            // "...waitlist?event_id=5&gym_id=12".
            API_URL = String.format(ApiConstants.MIGYM_API_BASE_URL + "waitlist?event_id=%1s&gym_id=%2s", eventId, gymId).replaceAll("\\s+", "");

            // Here the user id goes before the credentials, and the "Null" comparison is
            // case-sensitive, so only that exact text is excluded.
            if (mClientId != null && !mClientId.equals("Null") && !mClientId.equals("")) {
                API_URL = API_URL + "&user_id=" + mClientId;
            }
            // The token comes first. Name and password, URL-encoded, are sent only when there is
            // no usable token and both are non-empty and not "Null" in any case.
            if (auth_token != null && !auth_token.equals("") && !auth_token.equalsIgnoreCase("Null")) {
                API_URL = API_URL + "&auth_token=" + auth_token;
            } else if ((auth_token == null || auth_token.equals("") || auth_token.equalsIgnoreCase("Null")) &&
                    !mUserName.equals("") && !mUserName.equalsIgnoreCase("Null") &&
                    !mPassword.equals("") && !mPassword.equalsIgnoreCase("Null")) {
                API_URL = API_URL + "&username=" + UTFEncoding.encode(mUserName) + "&password=" + UTFEncoding.encode(mPassword);
            }

            mindbodyNetworkService = new MiGymNetworkService(API_URL, context, true, false, false);

            // Any observers already on the new service are removed so the reply reaches this
            // handler alone.
            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }

            mindbodyNetworkService.addObserver(removeFromWaitListDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.DELETE);

        } catch (Exception exception) {
            // Failures while building or starting the request are only logged, and subscribers
            // receive nothing.
            LogUtil.d(context, "RemoveFromWaitlist Exception: " + exception);
        }
    }
}
