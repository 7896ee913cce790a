/*
 * Requests events for the favourite gyms plus the logged-in gym in one GET, then stores them and
 * informs observers. getAllEventsfromAPI walks the gym IDs, reads each gym's stored credentials
 * from Preferences, and lets generateEventsApiUrl append the matching query parameters to one
 * shared URL. The inner handler saves the parsed reply through RealmGymManager, then notifies and
 * removes this DAO's observers.
 */
package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class EventListDAO extends Observable
{
    private Context context;
    private EventDetailsDAOHandler eventDetailsDAOHandler;
    private MiGymNetworkService mindbodyNetworkService;

    /**
     * The handler keeps the list passed here, not the one later given to getAllEventsfromAPI, and
     * saves events with it.
     */
    public EventListDAO(Context applicationcontext, ArrayList<String> currentFavoritedGymIds)
    {
        this.context = applicationcontext;
        this.eventDetailsDAOHandler = new EventDetailsDAOHandler(currentFavoritedGymIds);
    }

    /**
     * Appends one gym's login to url and returns the result, adding a leading & unless url is
     * still exactly the bare events? base. A usable token wins. An empty token falls back to
     * gym_id alone. A null or Null token uses the username and password, which must both be
     * non-empty and not Null, or nothing is appended. Example: token abc, then an empty token for
     * gym 7, gives events?auth_token=abc&gym_id=7.
     */
    private String generateEventsApiUrl(String url, String gymID, String authToken, String userName, String pass) {
        if (authToken != null && !authToken.equals("") && !authToken.equalsIgnoreCase("Null")) {
            if (url.equals(ApiConstants.MIGYM_API_BASE_URL + "events?")) {
                url += "auth_token=" + authToken;
            } else {
                url += "&auth_token=" + authToken;
            }
        } else if (authToken != null && !authToken.equalsIgnoreCase("Null")) {
            if (url.equals(ApiConstants.MIGYM_API_BASE_URL + "events?")) {
                url += "gym_id=" + gymID;
            } else {
                url += "&gym_id=" + gymID;
            }
        } else {
            // Here authToken is null or some casing of Null.
            if (!userName.equals("") && !userName.equalsIgnoreCase("Null") && !pass.equals("") && !pass.equalsIgnoreCase("Null")) {
                if (url.equals(ApiConstants.MIGYM_API_BASE_URL + "events?")) {
                    // Only the username and password pass through UTFEncoding; gym IDs and tokens
                    // are appended raw.
                    url += "gym_id=" + gymID + "&username=" + UTFEncoding.encode(userName) + "&password=" + UTFEncoding.encode(pass);
                } else {
                    url += "&username=" + UTFEncoding.encode(userName) + "&password=" + UTFEncoding.encode(pass) + "&gym_id=" + gymID;
                }
            }
        }

        return url;
    }

    public void getAllEventsfromAPI(ArrayList<String> currentFavoritedGymIds) {

        try {

            String url = ApiConstants.MIGYM_API_BASE_URL + "events?";

            for(int i=0; i<currentFavoritedGymIds.size(); i++) {
                String gymID = currentFavoritedGymIds.get(i);
                // Get event api logins
                String authToken = Preferences.getAuthToken(context, gymID);
                String userName = Preferences.getEZFacilityUserName(context, gymID);
                String pass = Preferences.getEZFacilityUserPassword(context, gymID);
                url = generateEventsApiUrl(url, gymID, authToken, userName, pass);
            }

            // Also include the logged-in gym if it is not in the favorites list
            String loggedInGymID =  Preferences.getSelectedGymIDFromPreference(context);

            // Skipping the logged-in gym when it is already a favourite keeps its parameters from
            // being appended twice.
            if (!currentFavoritedGymIds.contains(loggedInGymID)) {
                String authToken = Preferences.getAuthToken(context, loggedInGymID);
                String userName = Preferences.getEZFacilityUserName(context, loggedInGymID);
                String pass = Preferences.getEZFacilityUserPassword(context, loggedInGymID);
                url = generateEventsApiUrl(url, loggedInGymID, authToken, userName, pass);
            }


            mindbodyNetworkService = new MiGymNetworkService(url, context, false, false);

            if(mindbodyNetworkService.countObservers() > 0){
                mindbodyNetworkService.deleteObservers();
            }

            mindbodyNetworkService.addObserver(eventDetailsDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);

        } catch (Exception e) {
            LogUtil.d(" Exception", "" +  e);
        }
    }

    class EventDetailsDAOHandler implements Observer {
        private final ArrayList<String> currentFavoritedGymIds;

        public EventDetailsDAOHandler(ArrayList<String> currentFavoritedGymIds) {
            this.currentFavoritedGymIds = currentFavoritedGymIds;
        }

        public void update(Observable observable, Object data)
        {
            try
            {
                JSONObject bookingResultJSON = new JSONObject(data.toString());
                // The reply is re-serialised from the parsed JSONObject and saved together with
                // the favourites list captured at construction.
                RealmGymManager.getInstance().saveEventsDataAsynchronously(context, bookingResultJSON.toString(), currentFavoritedGymIds);
                setChanged();
                notifyObservers(data);
                clearChanged();
                deleteObservers();
            }
            catch(JSONException e)
            {
                // A reply that is not valid JSON is only logged, so observers are neither notified
                // nor removed and stay registered for a later call.
                LogUtil.d("Booking Details Error", e.toString());
            }
        }
    }
}
