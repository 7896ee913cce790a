/*
 * Logs the user out of one gym. callLogoutAPI sends the stored auth token in a POST to the logout
 * endpoint and attaches the inner handler to a fresh network service. When the service reports
 * back, the handler parses the body into a UserModel through parseResponse and passes it to this
 * object's observers, then unsubscribes all of them. Stored login data is cleared when the reply
 * is not an error, and also when the error is an invalid auth token.
 */
package com.syterel.com.android.migym.reservationflow.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.model.UserModel;
import com.syterel.com.android.migym.util.login.LoginUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/******************************************************************************************************************
 *
 * Description      : Logout API call
 *
 * @param context   : Context of Activity that implements it.
 ******************************************************************************************************************/

public class LogoutDAO extends Observable {

    private Context context;
    /**
     * Built once in the constructor and reused for every call, so the login data it clears always
     * belongs to the gym id and credentials given at construction, whatever gymId callLogoutAPI
     * later receives.
     */
    private MindbodyLogoutDAOHandler mindbodyLogoutDAOHandler;
    /**
     * Replaced on each callLogoutAPI call, so only the latest service carries the handler.
     */
    private MiGymNetworkService mindbodyNetworkService;
    private String STATUS_CODE = "status_code";
    private String STATUS_MESSAGE = "status_message";

    public LogoutDAO(Context context, String gymResultId, String userCredentialsToCheck) {
        this.context = context;
        mindbodyLogoutDAOHandler = new MindbodyLogoutDAOHandler(gymResultId, userCredentialsToCheck);

    }

    /******************************************************************************************************
     *
     * Description      : Handler for the logout response
     ******************************************************************************************************/


    class MindbodyLogoutDAOHandler implements Observer {
        private final String userCredentialsToCheck;
        private final String gymResultId;

        public MindbodyLogoutDAOHandler(String gymResultId, String userCredentialsToCheck) {
            this.userCredentialsToCheck = userCredentialsToCheck;
            this.gymResultId = gymResultId;
        }

        /******************************************************************************************************
         *
         * Description      : Update callback for subscribers of LogoutDAO
         ******************************************************************************************************/

        @Override
        public void update(Observable observable, Object data) {
            try {
                // If the payload is not a JSON object, the catch below only logs it and no
                // subscriber is ever notified.
                JSONObject jsonObject = new JSONObject(data.toString());
                LogUtil.d(context, "Logout Response: " + jsonObject.toString());
                // The change must be marked before notifyObservers, because java.util.Observable
                // notifies nobody unless hasChanged is true.
                setChanged();
                UserModel userModel = parseResponse(jsonObject, gymResultId, userCredentialsToCheck);
                notifyObservers(userModel);
                clearChanged();
                // Unsubscribes every listener of this LogoutDAO, so each logout result reaches
                // subscribers once and a caller reusing the object must subscribe again.
                deleteObservers();
            } catch (JSONException jsonException) {
                LogUtil.d(context, "Logout Response: " + jsonException.toString());
            }

        }


    }

    /******************************************************************************************************
     *
     * Description : Parsing the logout JSON response
     * Parameters  : reponse object
     * Returns     : UserModel userModel
     ******************************************************************************************************/


    private UserModel parseResponse(JSONObject response, String gymResultId, String userCredentialsToCheck) {

        // Starts with default fields, and any fields set before a JSONException are still
        // returned.
        UserModel userModel = new UserModel();

        try {
            boolean isErrorResponseFlag = false;
            JSONObject newJsonObject = response;
            String errorCode = "";

            /**
             * Procession the errors
             */

            if (response.has("error")) {
                // The raw error object goes through APIErrorManager, and its string result is
                // parsed again as JSON; every later read uses that processed object instead of the
                // original response.
                String error = APIErrorManager.processAPIErrorResponse(response.getJSONObject("error"));
                newJsonObject = new JSONObject(error);
                isErrorResponseFlag = true;

                if (newJsonObject.has("error_code")) {
                    errorCode = newJsonObject.getString("error_code");
                }
            }

            // An invalid auth token counts as a completed logout. An error whose processed
            // error_code is "mg_invalid_auth_token", in any case, falls to the else branch: it
            // clears login data and reads status_code and status_message from the processed error
            // object, which stay empty when absent. Any other error, including one with no
            // error_code, keeps the login data and fills only the error fields.
            if (isErrorResponseFlag && !errorCode.equalsIgnoreCase("mg_invalid_auth_token")) {

                userModel.isErrorResponse = true;
                userModel.errorMessage = newJsonObject.has("error_message") ? newJsonObject.getString("error_message") : "";
                userModel.errorTitle = newJsonObject.has("error_title") ? newJsonObject.getString("error_title") : "";
            } else {
                // Clearing comes before the status fields are read, so it still happens if reading
                // them fails.
                LoginUtil.clearLoginData(context, gymResultId, userCredentialsToCheck);
                /*
                 * Parsing the
                 * json object based on
                 * keys for the valid response
    			 */

                userModel.statusCode = newJsonObject.has(STATUS_CODE) ? newJsonObject.getString(STATUS_CODE) : "";
                userModel.statusMessage = newJsonObject.has(STATUS_MESSAGE) ? newJsonObject.getString(STATUS_MESSAGE) : "";
            }
        } catch (JSONException jsonException) {
            LogUtil.d(context, "Logout Response: " + jsonException.toString());
        }
        return userModel;
    }



    /******************************************************************************************************
     *
     * Description : Invoking logout API
     * Parameters  : gymId
     ******************************************************************************************************/

    public void callLogoutAPI(String gymId) {
        // The token is read for gymId, while the data cleared on success belongs to the
        // constructor's gymResultId.
        String auth_token = Preferences.getAuthToken(context,gymId);
        try {
            // A %1s width of one leaves a non-empty URL unchanged, and the token is appended as
            // read, with no encoding.
            String API_URL = String.format("%1s",ApiConstants.MIGYM_API_BASE_URL + "logout?auth_token=" + auth_token);
            mindbodyNetworkService = new MiGymNetworkService(API_URL, context,true,false,false,true);

            // Observers already on the new service are dropped, so the response reaches this
            // handler alone.
            if(mindbodyNetworkService.countObservers()> GymConstants.ZERO){
                mindbodyNetworkService.deleteObservers();
            }

            mindbodyNetworkService.addObserver(mindbodyLogoutDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.POST);

        } catch (Exception e) {
            // Any failure while building or starting the request is only logged, and subscribers
            // then hear nothing.
            LogUtil.d(context, "LogoutDAO authenticateUser Exception: " + e);
        }
    }

}
