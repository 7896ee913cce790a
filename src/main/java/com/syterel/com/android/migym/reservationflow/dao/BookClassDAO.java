/*
 * Books a class for the signed-in member with a POST and reports the answer to this DAO's
 * observers as a BookClassModel. bookClass builds the URL from the gym's stored credentials and
 * starts a MiGymNetworkService that calls back the inner handler. The handler runs parseResponse
 * and notifies the observers. parseResponse tells three replies apart: a failed request, an error
 * that may carry packages to choose from, and a booking result.
 */
package com.syterel.com.android.migym.reservationflow.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.model.BookClassModel;
import com.syterel.com.android.migym.reservationflow.model.PurchaseModel;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/******************************************************************************************************************
 *
 * Description      : Book a class without a package. When the class needs one, the server answers
 *                    402 with the packages to choose from (purchase_items), which are then booked
 *                    through PackageClassDAO.
 *
 * @param context   : Context of Activity that implements it.
 ******************************************************************************************************************/
public class BookClassDAO extends Observable {

    private final Context context;
    private final MindbodyBookClassDAOHandler bookClassDAOHandler;

    public BookClassDAO(Context context) {
        this.context = context;
        this.bookClassDAOHandler = new MindbodyBookClassDAOHandler();
    }

    /******************************************************************************************************
     *
     * Description : Invoking BookClass API
     * Parameters  : eventId, gymId
     ******************************************************************************************************/

    public void bookClass(String eventId, String gymId) {
        String authToken = Preferences.getAuthToken(context, gymId);
        String userName = Preferences.getEZFacilityUserName(context, gymId);
        String password = Preferences.getEZFacilityUserPassword(context, gymId);
        String clientId = Preferences.getEZFacilityUserId(context, gymId);
        try {
            // Whitespace is removed from the whole URL, including the single space that %1s pads
            // an empty id to.
            String url = String.format(ApiConstants.MIGYM_API_BASE_URL + "booking?gym_id=%1s&event_id=%2s", gymId, eventId).replaceAll("\\s+", "");
            // The token is preferred. The encoded user name and password are the fallback, and no
            // credential is added when both are blank or "Null".
            if (authToken != null && !authToken.equals("") && !authToken.equalsIgnoreCase("Null")) {
                url = url + "&auth_token=" + authToken;
            } else if (!userName.equals("") && !userName.equalsIgnoreCase("Null") && !password.equals("") && !password.equalsIgnoreCase("Null")) {
                url = url + "&username=" + UTFEncoding.encode(userName) + "&password=" + UTFEncoding.encode(password);
            }
            // user_id comes after the credentials here; it is left out when the stored id is empty
            // or "Null".
            if (!clientId.equals("") && !clientId.equalsIgnoreCase("Null")) {
                url = url + "&user_id=" + clientId;
            }
            MiGymNetworkService mindbodyNetworkService = new MiGymNetworkService(url, context, true, false);
            mindbodyNetworkService.addObserver(bookClassDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.POST);
        } catch (Exception exception) {
            LogUtil.d("BookClass Exception", exception + "");
        }
    }

    /*********************************************************************************************************
     *
     * Description : Parsing the Book Class JSON response: an error, a package to choose (402) or the booking
     *********************************************************************************************************/

    private BookClassModel parseResponse(JSONObject response) throws JSONException {
        BookClassModel model = new BookClassModel();
        // The checks run in order: a failed request first, then a server error object, and only
        // otherwise a booking result. A reply that has both keys is treated as failed.
        if (response.has("API_RESPONSE_FAILED")) {
            model.isErrorResponse = true;
            model.errorMessage = response.optString("error_message");
            model.errorTitle = response.optString("error_title");
        } else if (response.has("error")) {
            // APIErrorManager normalises the error object and returns a string, which is parsed
            // again to read the code, message and title.
            JSONObject error = new JSONObject(APIErrorManager.processAPIErrorResponse(response.getJSONObject("error")));
            model.statusCode = error.optString("error_code");
            model.statusMessage = error.optString("error_message");
            model.errorTitle = error.optString("error_title");
            // The list is created in this branch even when no purchase_items come, so callers find
            // it empty rather than null.
            model.purchaseItems = new ArrayList<>();
            JSONArray items = response.optJSONArray("purchase_items");
            // A missing purchase_items array skips the loop, and an entry that is not an object
            // throws JSONException out of parseResponse. Missing keys give "" for the strings and
            // false for unlimited.
            for (int index = 0; items != null && index < items.length(); index++) {
                JSONObject item = items.getJSONObject(index);
                PurchaseModel purchaseModel = new PurchaseModel();
                purchaseModel.price = item.optString("price");
                purchaseModel.itemCount = item.optString("item_count");
                purchaseModel.itemId = item.optString("item_id");
                purchaseModel.itemName = item.optString("item_name");
                purchaseModel.setUnlimited(item.optBoolean("unlimited"));
                model.purchaseItems.add(purchaseModel);
            }
        } else {
            model.statusCode = response.optString("status_code");
            // 200 and 201 are both turned into "SUCCESS"; other codes pass through as text, and a
            // missing code gives "".
            if (model.statusCode.equals("201") || model.statusCode.equals("200")) {
                model.statusCode = "SUCCESS";
            }
            model.statusMessage = response.optString("status_message");
            model.Message = response.optString("message");
        }
        return model;
    }

    class MindbodyBookClassDAOHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            try {
                // Any JSONException, whether from the reply text or from parseResponse, is logged
                // and no model is sent to observers.
                BookClassModel model = parseResponse(new JSONObject(data.toString()));
                setChanged();
                notifyObservers(model);
                clearChanged();
            } catch (JSONException jsonException) {
                LogUtil.d("Book Class Error", jsonException.toString());
            }
        }
    }
}
