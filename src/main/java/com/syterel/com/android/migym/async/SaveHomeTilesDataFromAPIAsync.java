/*
 * Saves home tile JSON through RealmGymManager on a background thread unless the text carries the
 * failure marker. Afterwards it lowers the home-tiles running flag that the constructor raised and
 * sends the "read_hometiles_async_completed" broadcast whether or not anything was saved.
 */
package com.syterel.com.android.migym.async;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;

public class SaveHomeTilesDataFromAPIAsync extends AsyncTask<Integer, Integer, Integer> {

    // Marker found in the result of a failed API request; such results are not saved
    private static final CharSequence API_REQUEST_FAILED_MESSAGE = "\"status_code\":\"API_RESPONSE_FAILED\"";
    private final Context mContext;
    private String apiResult = "";

    public SaveHomeTilesDataFromAPIAsync(Context mContext,
                                         String gymApiToCall, String apiResult) {
        super();
        GymConstants.IS_READ_HOMETILES_ASYNC_RUNNING = true;

        this.mContext = mContext;
        this.apiResult = apiResult;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        try {
            // A plain substring test on the raw text finds the marker without parsing; a null
            // apiResult throws here, and the catch below only logs that.
            if (!apiResult.contains(API_REQUEST_FAILED_MESSAGE)) {
                RealmGymManager.getInstance().saveHomeTilesData(apiResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is 0 on every path, so onPostExecute cannot tell a save from a skip.
        return 0;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        GymConstants.IS_READ_HOMETILES_ASYNC_RUNNING = false;
        Intent broadcastIntent = new Intent("read_hometiles_async_completed");
        mContext.sendBroadcast(broadcastIntent);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

}
