/*
 * Builds a search URL from the organization name, the encoded search text and the coordinates, and
 * sends it as a POST. When the response arrives, it saves the result as gyms of the configured
 * chain and then hands the raw response to its own observers. The inner handler is both the
 * request's observer and the bridge to this object's observers; one handler serves every search.
 */
package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;

import java.util.Observable;
import java.util.Observer;

/**
 * DAO that searches the gyms of every chain in the organization by text, nearest to a point first,
 * and saves them as chain gyms (the save broadcasts save_chain_gyms_async_task_finished).
 */
public class SearchChainGymsDAO extends Observable {

    private final Context context;
    private final SearchChainGymsDAOHandler searchChainGymsDAOHandler;

    public SearchChainGymsDAO(Context applicationcontext) {
        this.context = applicationcontext;
        this.searchChainGymsDAOHandler = new SearchChainGymsDAOHandler();
    }

    public void searchChainGyms(String searchText, String latitude, String longitude) {
        try {
            String organizationName = GymConfig.getInstance().getOrganizationName();
            // Every whitespace run is stripped after formatting. For example, the organization
            // name "Fit Club" appears in the URL as FitClub.
            String searchAPI = String.format(ApiConstants.MIGYM_API_BASE_URL + "organization_gyms?organization_name=%1s&search=%2s&lat=%3s&lon=%4s", organizationName, UTFEncoding.encode(searchText), latitude, longitude).replaceAll("\\s+", "");
            MiGymNetworkService mindbodyNetworkService = new MiGymNetworkService(searchAPI, context, true, false);
            mindbodyNetworkService.addObserver(searchChainGymsDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.POST);
        } catch (Exception e) {
            LogUtil.d("searchChainGymsAPI Exception", "" + e);
        }
    }

    class SearchChainGymsDAOHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            // The save runs asynchronously, so observers can be told before it finishes.
            RealmGymManager.getInstance().saveChainGymsDataAsynchronously(context, GymConfig.getInstance().getChain_ID(), data.toString());
            // setChanged must come first; otherwise java.util.Observable.notifyObservers sends
            // nothing.
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
