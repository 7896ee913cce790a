/*
 * Sends a POST that puts the signed-in member on a class waitlist and passes the server's answer
 * to observers as a WaitListDetailsModel. addToWaitList reads the gym's stored credentials, builds
 * the query URL and hands it to a MiGymNetworkService. The inner handler, registered on that
 * service, parses the reply and notifies this DAO's own observers. Callers therefore add their
 * observer to the DAO before calling addToWaitList.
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
 * <h1>AddToWaitListDAO Class</h1>
 * <p>
 * This DAO used to add the user to the wait list of a full class, with the package chosen for it
 * </p>
 */
public class AddToWaitListDAO extends Observable {

    private final Context context;
    /**
     * One handler serves every request made through this DAO, so every reply reaches the same
     * observers.
     */
    private final AddToWaitListDAOPackageHandler addToWaitListDAOHandler;

    public AddToWaitListDAO(Context context) {
        this.context = context;
        addToWaitListDAOHandler = new AddToWaitListDAOPackageHandler();
    }

    class AddToWaitListDAOPackageHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            try {
                // A reply that is not a JSON object throws here and is only logged, so no model
                // reaches the observers.
                JSONObject response = new JSONObject(data.toString());
                WaitListDetailsModel waitListDetailsModel = new WaitListDetailsModel();
                // API_RESPONSE_FAILED marks a failed request; its error text and title are copied
                // for the caller to show, and message and status stay null.
                if (response.has("API_RESPONSE_FAILED")) {
                    waitListDetailsModel.isErrorResponse = true;
                    waitListDetailsModel.errorMessage = response.optString("error_message");
                    waitListDetailsModel.errorTitle = response.optString("error_title");
                } else {
                    waitListDetailsModel.message = response.optString("message");
                    waitListDetailsModel.status_code = response.optString("status_code");
                    // 200 and 201 both become "SUCCESS", the single value callers compare against;
                    // any other code, such as 400, is passed on unchanged.
                    if (waitListDetailsModel.status_code.equals("201") || waitListDetailsModel.status_code.equals("200")) {
                        waitListDetailsModel.status_code = "SUCCESS";
                    }
                    waitListDetailsModel.status_message = response.optString("status_message");
                }
                // notifyObservers does nothing unless the changed flag is set first.
                setChanged();
                notifyObservers(waitListDetailsModel);
                clearChanged();
            } catch (JSONException jsonException) {
                LogUtil.d(context, "AddToWaitlist Error: " + jsonException);
            }
        }
    }

    /*******************************************
     *
     * Description : Adding user to the wait list
     * Parameters  : eventId, packageId, gymId
     *
     *******************************************/

    public void addToWaitList(String eventId, String packageId, String gymId) {
        // Credentials are read per gym; below, the text "Null" in any of them, in any letter case,
        // counts as no value.
        String auth_token = Preferences.getAuthToken(context, gymId);
        String mUserName = Preferences.getEZFacilityUserName(context, gymId);
        String mPassword = Preferences.getEZFacilityUserPassword(context, gymId);
        String mClientId = Preferences.getEZFacilityUserId(context, gymId);
        try {
            // %1s only sets a minimum width of one, so an empty id becomes a single space, which
            // replaceAll strips along with any other whitespace in the ids.
            String API_URL = String.format(ApiConstants.MIGYM_API_BASE_URL + "waitlist?event_id=%1s&gym_id=%2s", eventId, gymId).replaceAll("\\s+", "");
            if (packageId != null && !packageId.equals("")) {
                API_URL = API_URL + "&item_id=" + packageId;
            }
            if (mClientId != null && !mClientId.equals("") && !mClientId.equalsIgnoreCase("Null")) {
                API_URL = API_URL + "&user_id=" + mClientId;
            }
            // A stored token wins. User name and password are sent, URL-encoded, only when there
            // is no usable token, and nothing is sent when both are missing. Example: token "abc"
            // gives &auth_token=abc even when a password is stored.
            if (auth_token != null && !auth_token.equals("") && !auth_token.equalsIgnoreCase("Null")) {
                API_URL = API_URL + "&auth_token=" + auth_token;
            } else if (!mUserName.equals("") && !mUserName.equalsIgnoreCase("Null") && !mPassword.equals("") && !mPassword.equalsIgnoreCase("Null")) {
                API_URL = API_URL + "&username=" + UTFEncoding.encode(mUserName) + "&password=" + UTFEncoding.encode(mPassword);
            }
            MiGymNetworkService mindbodyNetworkService = new MiGymNetworkService(API_URL, context, true, false);
            mindbodyNetworkService.addObserver(addToWaitListDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.POST);
        } catch (Exception exception) {
            LogUtil.d(context, "AddToWaitlist Exception: " + exception);
        }
    }
}
