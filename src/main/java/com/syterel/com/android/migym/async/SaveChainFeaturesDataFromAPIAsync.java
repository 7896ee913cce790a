/*
 * Stores the chain feature JSON for one gym result ID through RealmGymManager and then reloads the
 * gym configuration through StartUpManager, both off the main thread. The constructor raises the
 * chain-features running flag, and onPostExecute lowers it and sends the
 * "read_chainfeatures_async_completed" broadcast.
 */
package com.syterel.com.android.migym.async;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.miscellaneous.StartUpManager;

public class SaveChainFeaturesDataFromAPIAsync extends AsyncTask<Integer, Integer, Integer> {

    private final Context mContext;
    private final String gymResultID;
    GymManager gymManager;
    private String apiResult = "";

    public SaveChainFeaturesDataFromAPIAsync(Context mContext,
                                             String apiResult, String gymResultID) {
        super();
        GymConstants.IS_READ_CHAINFEATURES_ASYNC_RUNNING = true;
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
        // There is no try/catch here, so if saving or reloading throws, onPostExecute is not
        // reached and neither the flag reset nor the broadcast happens.
        RealmGymManager.getInstance().saveChainFeatureData(apiResult,gymResultID);
        StartUpManager startUpManager = new StartUpManager(mContext);
        // The config is reread only after the save call returns; this task passes false where the
        // location-features task passes true.
        startUpManager.readGymConfigFromPreference(false);
        return 0;
    }


    @Override
    protected void onPostExecute(Integer integer) {
        GymConstants.IS_READ_CHAINFEATURES_ASYNC_RUNNING = false;
        Intent broadcastIntent = new Intent("read_chainfeatures_async_completed");
        mContext.sendBroadcast(broadcastIntent);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }
}
