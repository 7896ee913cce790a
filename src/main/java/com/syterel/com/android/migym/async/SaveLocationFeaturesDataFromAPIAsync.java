/*
 * Parses a location features JSON result. Unless it reports failure, the result is stored for the
 * given gym result ID through RealmGymManager.saveChainFeatureData, and the gym configuration is
 * then reloaded from preferences. The constructor raises the location-features running flag.
 * onPostExecute lowers it and sends "read_location_features_async_completed" on every run,
 * including runs that saved nothing.
 */
package com.syterel.com.android.migym.async;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.dao.MasterDAO;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.miscellaneous.StartUpManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveLocationFeaturesDataFromAPIAsync extends
        AsyncTask<Integer, Integer, Integer> {

    GymManager gymManager;
    private MasterDAO masterDAO;
    private String apiResult = "";
    private final Context mContext;
    private final String gymResultID;

    public SaveLocationFeaturesDataFromAPIAsync(Context mContext,
                                                String apiResult,  String gymResultID) {
        super();
        GymConstants.IS_READ_LOCATION_FEATURES_ASYNC_RUNNING = true;
        this.mContext = mContext;
        this.apiResult = apiResult;
        gymManager = GymManager.getInstance(mContext);
        this.gymResultID = gymResultID;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        try {
            // Text that is not a JSON object throws JSONException here, so nothing is saved and
            // the error is only logged.
            JSONObject jsonResultObject = new JSONObject(apiResult);
            // Failure is detected by a top-level key named API_RESPONSE_FAILED. This differs from
            // the home-tiles task, which searches the raw text for a status_code value.
            if (!jsonResultObject.has("API_RESPONSE_FAILED")) {
                RealmGymManager.getInstance().saveChainFeatureData(apiResult,gymResultID);
                // Reload the gym config from preferences
                StartUpManager startUpManager = new StartUpManager(mContext);
                // The reload runs only after the save call returns without throwing; it passes
                // true, where the chain-features task passes false.
                startUpManager.readGymConfigFromPreference(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    @Override
    protected void onPostExecute(Integer integer) {
        GymConstants.IS_READ_LOCATION_FEATURES_ASYNC_RUNNING = false;
        Intent broadcastIntent = new Intent(
                "read_location_features_async_completed");
        mContext.sendBroadcast(broadcastIntent);
    }


    @Override
    protected void onProgressUpdate(Integer... values) {

    }
}
