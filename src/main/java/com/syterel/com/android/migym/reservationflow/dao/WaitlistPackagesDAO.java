/*
 * Fetches what a user can buy or use to join an event's waitlist. The public fetch method builds a
 * GET packages URL from the event and gym ids plus stored credentials and runs it on a fresh
 * network service observed by the inner handler. The handler parses the reply into one
 * WaitListDetailsModel holding three lists: purchase items, waitlist items and packages. Each list
 * is read from its own array with the same price, count, id and name keys, and the model is
 * forwarded to this object's observers. Missing keys become empty strings, or false for unlimited.
 */
package com.syterel.com.android.migym.reservationflow.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.model.PurchaseModel;
import com.syterel.com.android.migym.reservationflow.model.WaitListDetailsModel;
import com.syterel.com.android.migym.reservationflow.model.WaitListItemsModel;
import com.syterel.com.android.migym.reservationflow.model.WaitlistPackagesModel;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>WaitlistPackagesDAO Class</h1>
 * <p>
 * This DAO used to fetch the waitlist packages of an event
 * </p>
 *
 */
public class WaitlistPackagesDAO extends Observable {

    /**
     * The key names of the packages response; the same item keys are reused across all three
     * arrays.
     */
    private static final String PACKAGES = "packages";
    private static final String EVENT_ID = "event_id";
    private final Context context;
    private final WaitlistPackagesDAOHandler waitlistPackagesDAOHandler;
    /**
     * Replaced on every fetch; only the newest service has the handler attached.
     */
    private MiGymNetworkService mindbodyNetworkService;
    private String MESSAGE = "message";
    private String STATUS_CODE = "status_code";
    private String STATUS_MESSAGE = "status_message";
    private String PURCHASE_ITEM = "purchase_items";
    private String PRICE = "price";
    private String ITEM_ID = "item_id";
    private String ITEM_COUNT = "item_count";
    private String ITEM_NAME = "item_name";
    private String UNLIMITED = "unlimited";
    private String WAITLIST_ITEM = "waitlists";

    public WaitlistPackagesDAO(Context context) {
        this.context = context;
        // One handler serves every fetch made through this object.
        waitlistPackagesDAOHandler = new WaitlistPackagesDAOHandler();
    }

    /*****************************************************************************
     *
     * Description      : Handler for the waitlist packages response
     * Parameters       : json response
     *****************************************************************************/

    class WaitlistPackagesDAOHandler implements Observer {

        /**
         * Called with the raw response body. A body that is not a JSON object is only logged, and
         * subscribers hear nothing for that request.
         */
        @Override
        public void update(Observable observable, Object data) {

            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data.toString());
                LogUtil.d(context, "WaitlistPackagesModel Response: " + jsonObject.toString());
                WaitListDetailsModel waitListDetailsModel = parseWaitListResponse(jsonObject);
                setChanged();
                notifyObservers(waitListDetailsModel);
                clearChanged();
            } catch (JSONException jsonException) {
                LogUtil.d(context, "WaitlistPackagesModel Error: " + jsonException.toString());
            }
        }
    }

    /*****************************************************************************
     *
     * Description : Parsing the WaitList JSON response
     * Parameters  : reponse object
     * Returns     : WaitListDetailsModel
     *****************************************************************************/

    private WaitListDetailsModel parseWaitListResponse(JSONObject reponse) {
        WaitListDetailsModel waitListDetailsModel = new WaitListDetailsModel();

        try {
            // Any value under API_RESPONSE_FAILED selects the error branch, which fills no list
            // and reads only error_message and error_title.
            if (reponse.has("API_RESPONSE_FAILED")) {
                waitListDetailsModel.isErrorResponse = true;
                waitListDetailsModel.errorMessage = reponse.has("error_message") ? reponse.getString("error_message") : "";
                waitListDetailsModel.errorTitle = reponse.has("error_title") ? reponse.getString("error_title") : "";
            } else {
                // All three lists are created up front, but each is attached to the model only if
                // its key is present. An absent array leaves that model field at its default,
                // while an empty array yields an empty list.
                ArrayList<PurchaseModel> purchaseModels = new ArrayList<PurchaseModel>();
                ArrayList<WaitListItemsModel> waitListItemsModels = new ArrayList<WaitListItemsModel>();
                ArrayList<WaitlistPackagesModel> waitlistPackagesModels = new ArrayList<WaitlistPackagesModel>();
                waitListDetailsModel.message = reponse.has(MESSAGE) ? reponse.getString(MESSAGE) : "";
                waitListDetailsModel.status_code = reponse.has(STATUS_CODE) ? reponse.getString(STATUS_CODE) : "";
                // status_code is kept exactly as sent; nothing is renamed to SUCCESS here.
                waitListDetailsModel.status_message = reponse.has(STATUS_MESSAGE) ? reponse.getString(STATUS_MESSAGE) : "";
                if (!"NOT_FOUND".equalsIgnoreCase(waitListDetailsModel.status_code) || !"INTERNAL_SERVER_ERROR".equalsIgnoreCase(STATUS_CODE)) {
                    // Parse Purchase Items
                    if (reponse.has(PURCHASE_ITEM)) {
                        // getJSONArray throws when the value is not an array, which ends parsing
                        // like any other JSONException.
                        JSONArray purchaseArray = reponse.getJSONArray(PURCHASE_ITEM);
                        if (purchaseArray != null) {
                            // Each element must be an object. A non-object or any other
                            // JSONException stops all parsing, and the list being filled is then
                            // never attached, though lists attached before it remain on the model.
                            for (int index = 0; index < purchaseArray.length(); index++) {
                                JSONObject purchaseItemsObject = purchaseArray.getJSONObject(index);
                                PurchaseModel purchaseModel = new PurchaseModel();
                                purchaseModel.price = purchaseItemsObject.has(PRICE) ? purchaseItemsObject.getString(PRICE) : "";
                                // Numbers are read as strings, so a JSON price of 12.5 becomes
                                // "12.5" and a count of 5 becomes "5".
                                purchaseModel.itemCount = purchaseItemsObject.has(ITEM_COUNT) ? purchaseItemsObject.getString(ITEM_COUNT) : "";
                                purchaseModel.itemId = purchaseItemsObject.has(ITEM_ID) ? purchaseItemsObject.getString(ITEM_ID) : "";
                                purchaseModel.itemName = purchaseItemsObject.has(ITEM_NAME) ? purchaseItemsObject.getString(ITEM_NAME) : "";
                                purchaseModels.add(purchaseModel);
                            }
                        }
                        waitListDetailsModel.purchaseItems = purchaseModels;
                    }

                    // Parse Waitlist Items
                    if (reponse.has(WAITLIST_ITEM)) {
                        JSONArray waitListItemsArray = reponse.getJSONArray(WAITLIST_ITEM);
                        if (waitListItemsArray != null) {
                            for (int index = 0; index < waitListItemsArray.length(); index++) {
                                JSONObject waitListItemsJSONObject = waitListItemsArray.getJSONObject(index);
                                WaitListItemsModel waitListItemsModel = new WaitListItemsModel();
                                waitListItemsModel.price = waitListItemsJSONObject.has(PRICE) ? waitListItemsJSONObject.getString(PRICE) : "";
                                waitListItemsModel.itemCount = waitListItemsJSONObject.has(ITEM_COUNT) ? waitListItemsJSONObject.getString(ITEM_COUNT) : "";
                                waitListItemsModel.itemId = waitListItemsJSONObject.has(ITEM_ID) ? waitListItemsJSONObject.getString(ITEM_ID) : "";
                                waitListItemsModel.itemName = waitListItemsJSONObject.has(ITEM_NAME) ? waitListItemsJSONObject.getString(ITEM_NAME) : "";
                                // Only waitlist items also carry event_id, missing ones becoming
                                // empty.
                                waitListItemsModel.eventId = waitListItemsJSONObject.has(EVENT_ID) ? waitListItemsJSONObject.getString(EVENT_ID) : "";
                                waitListItemsModels.add(waitListItemsModel);
                            }
                        }
                        waitListDetailsModel.waitlistItems = waitListItemsModels;
                    }

                    // Parse Waitlist Packages
                    if (reponse.has(PACKAGES)) {
                        JSONArray waitlistPackagesArray = reponse.getJSONArray(PACKAGES);
                        if (waitlistPackagesArray != null) {
                            for (int index = 0; index < waitlistPackagesArray.length(); index++) {
                                JSONObject waitlistPackagesObject = waitlistPackagesArray.getJSONObject(index);
                                WaitlistPackagesModel waitlistPackagesModel = new WaitlistPackagesModel();
                                waitlistPackagesModel.setPrice(waitlistPackagesObject.has(PRICE) ? waitlistPackagesObject.getString(PRICE) : "");
                                waitlistPackagesModel.setItem_count(waitlistPackagesObject.has(ITEM_COUNT) ? waitlistPackagesObject.getString(ITEM_COUNT) : "");
                                waitlistPackagesModel.setItem_id(waitlistPackagesObject.has(ITEM_ID) ? waitlistPackagesObject.getString(ITEM_ID) : "");
                                waitlistPackagesModel.setItem_name(waitlistPackagesObject.has(ITEM_NAME) ? waitlistPackagesObject.getString(ITEM_NAME) : "");
                                // getBoolean accepts true or false, or the strings "true" and
                                // "false" in any case; any other value throws and ends parsing.
                                waitlistPackagesModel.setUnlimited(waitlistPackagesObject.has(UNLIMITED) ? waitlistPackagesObject.getBoolean(UNLIMITED) : false);
                                waitlistPackagesModels.add(waitlistPackagesModel);
                            }
                        }
                        waitListDetailsModel.waitlistPackageModels = waitlistPackagesModels;
                    }
                }
            }
        } catch (JSONException jsonException) {
            // The model is still returned, with every field and list set before the failure.
            jsonException.printStackTrace();
        }
        return waitListDetailsModel;
    }

    /******************************************************************
     *
     * Description : Invoking waitlist packages API
     * Parameters  : eventId, gymId
     *
     *******************************************************************/

    public void getEZFacilityWaitlistPackages(String eventId, String gymId) {
        String auth_token = Preferences.getAuthToken(context, gymId);
        String mUserName = Preferences.getEZFacilityUserName(context, gymId);
        String mPassword = Preferences.getEZFacilityUserPassword(context, gymId);
        String mClientId = Preferences.getEZFacilityUserId(context, gymId);
        String API_URL;
        try {
            // %1s and %2s pad only an empty id to one space, and replaceAll then strips all
            // whitespace. eventId "7" and gymId "12" give "...packages?event_id=7&gym_id=12".
            API_URL = String.format(ApiConstants.MIGYM_API_BASE_URL + "packages?event_id=%1s&gym_id=%2s",
                    eventId, gymId).replaceAll("\\s+", "");
            // The user id comes first, then the token, or failing that the URL-encoded name and
            // password; "Null" is matched in any case here.
            if (mClientId != null && !mClientId.equalsIgnoreCase("Null") && !mClientId.equals("")) {
                API_URL = API_URL + "&user_id=" + mClientId;
            }
            if (auth_token != null && !auth_token.equals("") && !auth_token.equalsIgnoreCase("Null")) {
                API_URL = API_URL + "&auth_token=" + auth_token;
            } else if ((auth_token == null || auth_token.equals("") || auth_token.equalsIgnoreCase("Null")) &&
                    !mUserName.equals("") && !mUserName.equalsIgnoreCase("Null")
                    && !mPassword.equals("") && !mPassword.equalsIgnoreCase("Null")) {
                API_URL = API_URL + "&username=" + UTFEncoding.encode(mUserName) + "&password=" + UTFEncoding.encode(mPassword);
            }
            mindbodyNetworkService = new MiGymNetworkService(API_URL, context, false, true);
            // Clearing observers on the new service leaves this handler as the only receiver of
            // the reply.
            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(waitlistPackagesDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception exception) {
            // Failures while building or starting the request are only logged, and subscribers get
            // no model.
            LogUtil.d(context, "WaitlistPackagesModel Exception: " + exception);
        }
    }
}
