/*
 * Runs the events save on a background thread, then signals its end through a shared static flag
 * and a broadcast.
 */
package com.syterel.com.android.migym.favorites.asynctasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;

import java.util.ArrayList;

/**
 * Saves the events answer off the UI thread, then clears the schedules running flag and
 * broadcasts completion.
 */
public class SaveEventsDataAsynchronously extends AsyncTask<Integer, Integer, Integer> {

    private final Context mContext;
    private final String apiResult;
    private final ArrayList<String> favoritedGymIds;

    public SaveEventsDataAsynchronously(Context mContext, String apiResult, ArrayList<String> favoritedGymIds) {
        super();
        // The flag is raised in the constructor, not at execute, so it reads true even for a task
        // that is built but not yet started, and only onPostExecute lowers it.
        GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING = true;
        this.mContext = mContext;
        this.apiResult = apiResult;
        this.favoritedGymIds = favoritedGymIds;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        // Runs off the UI thread, and the returned 0 carries no meaning beyond letting
        // onPostExecute run.
        RealmGymManager.getInstance().saveAllEventsData(apiResult, mContext, favoritedGymIds);
        return 0;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING = false;
        // Receivers registered for this action learn that the saved events can be read, and since
        // the flag is cleared first they see it as false.
        mContext.sendBroadcast(new Intent("read_schedules_async_completed"));
    }
}
