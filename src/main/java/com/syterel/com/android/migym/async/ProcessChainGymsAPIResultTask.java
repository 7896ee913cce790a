/*
 * A background task that stores a chain gym search response through RealmGymManager. The
 * constructor raises a global running flag. doInBackground saves the data with the country code of
 * the app locale. onPostExecute runs on the main thread, lowers the flag and sends a broadcast.
 */
package com.syterel.com.android.migym.async;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.locale.LocaleUtil;

/**
 * Saves the chain gym search answer off the UI thread, with distances in the unit of the device's
 * country, then clears the running flag and broadcasts completion.
 */
public class ProcessChainGymsAPIResultTask extends AsyncTask<Integer, Integer, Integer> {

    private final Context mContext;
    private final String apiResult;

    public ProcessChainGymsAPIResultTask(Context mContext, String chainId, String apiResult) {
        super();
        // Raised at construction, not on execute, so the flag is already set before the task
        // starts running.
        GymConstants.IS_SAVE_CHAIN_GYMS_ASYNC_RUNNING = true;
        this.mContext = mContext;
        this.apiResult = apiResult;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        // The save completes before this method returns, so the later broadcast means the data is
        // already stored.
        RealmGymManager.getInstance().saveAllChainGymsData(LocaleUtil.getLocale(mContext).getCountry(), apiResult);
        return 0;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        GymConstants.IS_SAVE_CHAIN_GYMS_ASYNC_RUNNING = false;
        // Receivers have to register for this exact action string to hear completion.
        mContext.sendBroadcast(new Intent("save_chain_gyms_async_task_finished"));
    }
}
