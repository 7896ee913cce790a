package com.syterel.com.android.migym.util.flurry;

import android.content.Context;
import android.util.Log;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles flurry metrics
 */
public class FlurryMetricsController {


    /**
     * End flurry session
     */

    public static void endFlurrySession(Context context) {
        try{
            // Ending a session can throw IllegalStateException, which is caught so shutdown
            // continues.
            FlurryAgent.onEndSession(context);
        }catch (IllegalStateException e){
            e.printStackTrace();
        }

    }

    /**
     * Setups common parts from page viewed event
     *
     * @param eventName name of the event, statically define and passed by callee
     * @param params    the metrics params combined from the callee and here
     * @param context   the context
     */
    public static void setupPageViewedMetric(String eventName, Map<String, String> params, Context context) {

        // A caller's map is changed in place by the puts below. A null map is replaced with a new
        // one so the event still logs.
        if (params == null) {
            params = new HashMap<>();
        }
        if (context != null) {
            // With no selected gym the lookup returns null and the location parameter is left out.
            RealmGym realmGym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(context));
            //adding location parameter only if gym was selected by user;
            if (realmGym != null) {
                params.put(FlurryConstants.LOCATION, realmGym.getName());
            }
        }
        // The chain name is sent only for aggregate apps. Underscores become spaces, for example
        // "big_gym" becomes "big gym".
        if (Preferences.isAggregateApp(context) && GymConfig.getInstance().getChain_name() != null) {
            params.put(FlurryConstants.CHAIN_NAME, GymConfig.getInstance().getChain_name().replace("_", " "));
        }

        // The event is logged even when no parameters were added.
        FlurryAgent.logEvent(eventName, params);

    }

    /**
     * Initialize flurry
     */

    public static void startSession(Context context, String flurryApiKey) {
        // Configure the Flurry Agent
        new FlurryAgent.Builder()
                .withDataSaleOptOut(false)
                .withLogEnabled(true)
                .withLogLevel(Log.INFO)
                .build(context, flurryApiKey);
        // The agent is built before the session is opened. Data-sale opt-out is set to false, and
        // INFO-level logging is turned on.
        FlurryAgent.onStartSession(context);
    }


}
