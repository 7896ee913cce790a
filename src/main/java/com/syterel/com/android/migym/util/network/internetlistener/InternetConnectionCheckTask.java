/*
 * Makes one HTTP connection attempt off the main thread and reports a Boolean on the main thread
 * through the TaskFinished callback; any I/O failure counts as no connection.
 */
package com.syterel.com.android.migym.util.network.internetlistener;

import android.os.AsyncTask;

import com.syterel.com.android.migym.api.constants.ApiConstants;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks in the background whether the app's API server can be reached, since a device on a
 * network may still have no working Internet connection, and hands the result to its callback.
 */
class InternetConnectionCheckTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * The connection must be made within this many milliseconds.
     */
    private static final int TIMEOUT = 3000;

    private final TaskFinished<Boolean> mCallback;

    InternetConnectionCheckTask(TaskFinished<Boolean> callback) {
        mCallback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiConstants.MIGYM_API_BASE_URL).openConnection();
            // Only the connect step is bounded; no request is sent and no response is read, so
            // reaching the server is enough to succeed.
            connection.setConnectTimeout(TIMEOUT);
            connection.connect();
            connection.disconnect();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean isConnected) {
        // This runs on the main thread after doInBackground, and the callback must not be null.
        mCallback.onTaskFinished(isConnected);
    }
}
