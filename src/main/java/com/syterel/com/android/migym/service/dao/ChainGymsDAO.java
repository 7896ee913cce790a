/*
 * Fetches the gyms of the current chain, stores them, and tells listeners that fresh data is
 * ready. getGymsListForChain POSTs the search text, coordinates and unit preference to the
 * chain_gyms endpoint. The inner handler saves the raw response through RealmGymManager, reads the
 * chain's gyms back to set GymConfig's single-gym flag, notifies observers, clears
 * GymConstants.IS_CHAIN_GYMS_ASYNC_RUNNING and sends a broadcast. Observers are kept between
 * calls.
 */
package com.syterel.com.android.migym.service.dao;

import android.content.Context;
import android.content.Intent;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ChainGymsDAO extends Observable
{
    private final ChainGymsDAOPackageHandler chainGymsDAOHandler;
    private final Context context;

    public ChainGymsDAO(Context applicationcontext){

        this.context = applicationcontext;
        this.chainGymsDAOHandler = new ChainGymsDAOPackageHandler();
    }

    public void getGymsListForChain(String text, String latitude, String longitude, String preferredProperty) {
        try {

            String chainName = GymConfig.getInstance().getCurrentChainName();
            // A null search text stays null, and String.format writes it into the query as the
            // literal text null.
            String searchText = text == null ? null : UTFEncoding.encode(text);
            String chainGymsAPI = String.format(ApiConstants.MIGYM_API_BASE_URL + "chain_gyms?chain_name=%1s&search=%2s&lat=%3s&lon=%4s&unit_of_measure=%5s", chainName, searchText, latitude, longitude, preferredProperty).replaceAll("\\s+","");
            MiGymNetworkService mindbodyNetworkService = new MiGymNetworkService(chainGymsAPI, context, true, false);

            if(mindbodyNetworkService.countObservers() > 0){
                mindbodyNetworkService.deleteObservers();
            }

            mindbodyNetworkService.addObserver(chainGymsDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.POST);

        } catch (Exception e) {
            LogUtil.d("chainGymsAPI Exception", "" +  e);
        }
    }

    class ChainGymsDAOPackageHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {

            // Observers receive no payload and must read the gyms from Realm, so the save has to
            // happen before notification.
            RealmGymManager.getInstance().saveAllGymData(data.toString());
            List<RealmGym> chainGyms = RealmGymManager.getInstance().getAllGyms(Preferences.getCurrentChainIDFromPreference(context));

            // A chain counts as single-gym only when its stored list size equals GymConstants.ONE;
            // a null list, an empty one or a larger one clears the flag.
            if (chainGyms != null && chainGyms.size() == GymConstants.ONE) {
                GymConfig.getInstance().setOnlyOneGym(true);
            } else {
                GymConfig.getInstance().setOnlyOneGym(false);
            }

            setChanged();
            notifyObservers();
            clearChanged();

            // The running flag is reset and the broadcast sent only after observers have been
            // notified, so receivers see the data already saved and the flag already updated.
            GymConstants.IS_CHAIN_GYMS_ASYNC_RUNNING = false;

            Intent i = new Intent("read_chain_gyms_async_task_finished");
            context.sendBroadcast(i);
        }
    }
}
