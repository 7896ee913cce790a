/*
 * Fetches the current chain's features with a GET, optionally behind a progress dialog. The
 * handler closes the dialog, starts an asynchronous save keyed to the selected gym and forwards
 * the response to this object's observers. Observers must be added before the request goes out.
 * After notifying, the handler removes every observer, so a later request on the same object
 * reaches no one until observers are added again.
 */
package com.syterel.com.android.migym.service.dao;

import android.app.Activity;
import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.migym.memberme.R;

import java.util.Observable;
import java.util.Observer;

/**
 * DAO class to update the app configuration (the chain features) from the API
 */
public class UpdateAppConfigDAO extends Observable {

    private final Context context;
    private final GymManager gymManager;
    /**
     * One handler is created here and attached to every request this object sends.
     */
    private final UpdateAppConfigDAO.UpdateAppConfigHandler updateAppConfigHandler;
    /**
     * Null unless a loader was shown for an Activity context.
     */
    private ProgressBarController progressBarController;

    public UpdateAppConfigDAO(Context ctx, GymManager gymManager) {
        this.context = ctx;
        this.gymManager = gymManager;
        this.updateAppConfigHandler = new UpdateAppConfigHandler();
    }

    /**
     * Get the chain features of the current chain from the MiGym API, showing the loader when asked
     */
    public void getupdatedAppConfigFromAPI(boolean isLoaderNeeded) {
        try {
            // Whitespace is stripped from the whole URL, so a chain named "My Chain" is sent as
            // MyChain.
            String url = String.format(ApiConstants.MIGYM_API_BASE_URL + "chain_features?chain_name=%1s", GymConfig.getInstance().getCurrentChainName()).replaceAll("\\s+", "");
            // A dialog needs an Activity, so with an application context no loader is shown even
            // when isLoaderNeeded is true.
            if (isLoaderNeeded && context instanceof Activity) {
                progressBarController = new ProgressBarController((Activity) context);
                progressBarController.show(context.getResources().getString(R.string.please_wait));
            }
            MiGymNetworkService mindbodyNetworkService = new MiGymNetworkService(url, context, false, false);
            mindbodyNetworkService.addObserver(updateAppConfigHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d(context, "UpdateAppConfigDAO getupdatedAppConfigFromAPI Exception: " + e);
        }
    }

    /**
     * Saves the chain features for the selected gym (the save reloads the gym config and broadcasts
     * read_chainfeatures_async_completed), then passes the response on.
     */
    class UpdateAppConfigHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            // The dialog closes before the save starts, whatever the save then does.
            if (progressBarController != null) {
                progressBarController.dismiss();
            }
            // The save task takes the response before the gym id.
            RealmGymManager.getInstance().saveChainFeaturesDataAsynchronously(context, data.toString(), Preferences.getSelectedGymIDFromPreference(context));
            // setChanged must come first; otherwise notifyObservers sends nothing.
            setChanged();
            notifyObservers(data);
            clearChanged();
            // Removes all observers, so each one hears at most one response from this object.
            deleteObservers();
        }
    }
}
