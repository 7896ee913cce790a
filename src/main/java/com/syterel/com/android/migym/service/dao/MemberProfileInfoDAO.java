package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Member Account Profile Info DAO to get the member account info for the currently selected gym
 */

public class MemberProfileInfoDAO extends Observable {
    private Context context;

    private MemberProfileInfoDAO.MemberProfileInfoDAOHandler memberProfileInfoDAOHandler;
    private MiGymNetworkService mindbodyNetworkService;

    public MemberProfileInfoDAO(Context ctx) {
        this.context = ctx;
        this.memberProfileInfoDAOHandler = new MemberProfileInfoDAO.MemberProfileInfoDAOHandler();
    }

    /**
     * Get the member profile info from the API using the auth token of the current selected gym
     */
    public void getMemberProfileInfoFromAPI() {
        // Both preference lookups happen outside the try block, so an exception thrown here
        // propagates to the caller.
        String gymResultId = Preferences.getSelectedGymIDFromPreference(context);

        // The auth token is looked up for the currently selected gym, so switching gyms changes
        // which member is fetched.
        String authToken = Preferences.getAuthToken(context, gymResultId);

        try {
            // The token is sent as a query parameter, so it appears in the request URL.
            String url = String.format(ApiConstants.MIGYM_API_BASE_URL + "member?auth_token=%1s", authToken);
            // This call passes true as the first flag, unlike the other DAOs in this package.
            mindbodyNetworkService = new MiGymNetworkService(url, context, true, false, false);
            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            // Register to get updates from the Service
            mindbodyNetworkService.addObserver(memberProfileInfoDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            // A failure here is only logged, and observers are not notified.
            LogUtil.d(context, "MemberProfileInfoDAO getMemberProfileInfoDAO Exception: " + e);
        }
    }

    /**
     * The MemberProfileInfoDAOHandler class implements the Observer class.
     * This handler passes the API response on to the observers by calling
     * setChanged(), notifyObservers(data), and clearChanged().
     */
    class MemberProfileInfoDAOHandler implements Observer {

        /**
         * Nothing is saved locally here: the raw response is handed straight to the observers.
         */
        @Override
        public void update(Observable observable, Object data) {
            setChanged();
            notifyObservers(data);
            clearChanged();
            // Observers are removed after one delivery, so each request needs them registered
            // again.
            deleteObservers();
        }
    }
}
