/*
 * Books a class with a chosen package. bookClassWithSelectedPackage builds a POST booking URL from
 * the class, package item and gym ids plus stored credentials, and hands it to a fresh network
 * service observed by the inner handler. The handler parses the reply, rewrites a 201 status_code
 * to "SUCCESS" and forwards the JSONObject itself, not a model, to this object's observers.
 * Subscribers stay registered between bookings.
 */
package com.syterel.com.android.migym.reservationflow.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/******************************************************************************************************************
 *
 * Description      : Book a class.
 *
 * @param context   : Context of Activity that implements it.
 ******************************************************************************************************************/
public class PackageClassDAO extends Observable {

    private Context context;
    /**
     * One handler instance, made in the constructor, serves every booking made through this
     * object.
     */
    private MindbodyBookClassDAOPackageHandler bookClassDAOHandler;
    private MiGymNetworkService mindbodyNetworkService;

    public PackageClassDAO(Context context) {
        this.context = context;
        bookClassDAOHandler = new MindbodyBookClassDAOPackageHandler();

    }

    /******************************************************************************************************
     *
     * Description      : Handler for bookClass
     ******************************************************************************************************/


    class MindbodyBookClassDAOPackageHandler implements Observer {

        /******************************************************************************************************
         *
         * Description      : Update callback for subscribers of PackageClassDAO
         ******************************************************************************************************/

        @Override
        public void update(Observable observable, Object data) {
            // A payload that is not a JSON object is only logged, so subscribers get no callback
            // for that booking.
            try {
                JSONObject jsonObject = new JSONObject(data.toString());
                JSONObject parsedObject = parseResponseData(jsonObject);
                LogUtil.d("Book Class Response", parsedObject.toString());
                setChanged();
                notifyObservers(parsedObject);
                clearChanged();
            } catch (JSONException jsonException) {
                LogUtil.d("Book Class Error", jsonException.toString());
            }
        }
    }

    /*********************************************************************************************************
     *
     * Description : Parsing the Book Class JSON response
     * Parameters  : reponse object
     * Returns     : JSONObject jsonObject
     *********************************************************************************************************/

    private JSONObject parseResponseData(JSONObject jsonObject) throws JSONException {
        // The object is changed in place and returned. {"status_code":"201"} becomes
        // {"status_code":"SUCCESS"}, while any other code, or a missing key, passes through
        // untouched.
        if (jsonObject.has("status_code") && jsonObject.getString("status_code") != null) {
            if (jsonObject.getString("status_code").equalsIgnoreCase("201")) {
                jsonObject.put("status_code", "SUCCESS");
            }
        }
        return jsonObject;
    }


    /******************************************************************************************************
     *
     * Description : Invoking BookClass API
     * Parameters  : classID, packageItemId, gymId
     ******************************************************************************************************/

    public void bookClassWithSelectedPackage(String classID, String packageItemId, String gymId) {
        // The token and the stored name, password and user id are all read for the given gym.
        String auth_token = Preferences.getAuthToken(context,gymId);
        String mUserName = Preferences.getEZFacilityUserName(context, gymId);
        String mPassword = Preferences.getEZFacilityUserPassword(context, gymId);
        String mClientId = Preferences.getEZFacilityUserId(context, gymId);
        String API_URL;
        try {

            // The item id rides inside the second argument: gymId "12", classID "7" and
            // packageItemId "3" give "...booking?gym_id=12&event_id=7&item_id=3". %1s and %2s set
            // a width of one, not argument positions, so only an empty value changes, padded to a
            // single space.
            API_URL = String.format(ApiConstants.MIGYM_API_BASE_URL + "booking?gym_id=%1s&event_id=%2s", gymId, classID + "&item_id=" + packageItemId);
            // A token counts as present when it is non-null, non-empty and not the text "Null" in
            // any case. Without one, name and password are sent, URL-encoded through UTFEncoding,
            // only if both pass the same empty and "Null" test; otherwise no credential is added.
            if (auth_token != null && !auth_token.equals("") && !auth_token.equalsIgnoreCase("Null")) {
                API_URL = API_URL + "&auth_token=" + auth_token;
            } else if ((auth_token == null || auth_token.equals("") || auth_token.equalsIgnoreCase("Null")) && !mUserName.equals("") &&
                    !mUserName.equalsIgnoreCase("Null") && !mPassword.equals("") && !mPassword.equalsIgnoreCase("Null")) {
                API_URL = API_URL + "&username=" + UTFEncoding.encode(mUserName) + "&password=" + UTFEncoding.encode(mPassword);
            }
            // The user id is appended after the credentials, without encoding.
            if (!mClientId.equalsIgnoreCase("Null") && !mClientId.equals("")) {
                API_URL = API_URL + "&user_id=" + mClientId;
            }

            mindbodyNetworkService = new MiGymNetworkService(API_URL, context, true, false, false,true);

            // The new service is cleared of observers so the booking reply goes only to this
            // handler.
            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }

            mindbodyNetworkService.addObserver(bookClassDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.POST);
        } catch (Exception exception) {
            // Failures while building or starting the request are only logged.
            LogUtil.d("BookClass Exception", exception + "");
        }
    }


}
