/*
 * Fetches the selected gym's location features with a GET keyed by its club id, optionally behind
 * a progress dialog. The handler closes the dialog, starts an asynchronous save and forwards the
 * raw response to this object's observers, then removes them all. Observers must therefore be
 * added before every request.
 */
package com.syterel.com.android.migym.service.dao;

import android.app.Activity;
import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.migym.memberme.R;

import java.util.Observable;
import java.util.Observer;

/**
 * DAO class to update the location features (schedule and booking settings of the selected gym)
 * from the API
 */
public class UpdateLocationConfigDAO extends Observable {

    private final Context context;
    private final GymManager gymManager;
    /**
     * One handler is created here and attached to every request this object sends.
     */
    private final UpdateLocationConfigDAO.UpdateLocationConfigHandler updateLocationConfigHandler;
    /**
     * Null unless a loader was shown for an Activity context.
     */
    private ProgressBarController progressBarController;

    public UpdateLocationConfigDAO(Context ctx, GymManager gymManager) {
        this.context = ctx;
        this.gymManager = gymManager;
        this.updateLocationConfigHandler = new UpdateLocationConfigHandler();
    }

    /**
     * Get the location features of the selected gym from the MiGym API, showing the loader when asked
     */
    public void getupdatedLocationConfigFromAPI(boolean isLoaderNeeded) {
        try {
            // The club id is the gym id saved as selected. Every whitespace run is removed from
            // the formatted URL.
            String url = String.format(ApiConstants.MIGYM_API_BASE_URL + "location/schedule?club_id=%1s", Preferences.getSelectedGymIDFromPreference(context)).replaceAll("\\s+", "");
            // A dialog needs an Activity, so with an application context no loader is shown even
            // when isLoaderNeeded is true.
            if (isLoaderNeeded && context instanceof Activity) {
                progressBarController = new ProgressBarController((Activity) context);
                progressBarController.show(context.getResources().getString(R.string.please_wait));
            }
            MiGymNetworkService mindbodyNetworkService = new MiGymNetworkService(url, context, false, false);
            mindbodyNetworkService.addObserver(updateLocationConfigHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            // A failure while building or starting the request is only logged, and observers hear
            // nothing.
            LogUtil.d(context, "UpdateLocationConfigDAO getupdatedLocationConfigFromAPI Exception: " + e);
        }
    }

    /**
     * Saves the location features for the selected gym (unless the call failed; the save reloads the
     * gym config and broadcasts read_location_features_async_completed), then passes the response on.
     */
    class UpdateLocationConfigHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            // The dialog closes before the save starts, whatever the save then does.
            if (progressBarController != null) {
                progressBarController.dismiss();
            }
            // The save task takes the response before the gym id.
            RealmGymManager.getInstance().saveLocationFeaturesDataAsynchronously(context, data.toString(), Preferences.getSelectedGymIDFromPreference(context));
            // setChanged must come first; otherwise notifyObservers sends nothing.
            setChanged();
            notifyObservers(data);
            clearChanged();
            // Removes all observers, so each one hears at most one response from this object.
            deleteObservers();
        }
    }
}
