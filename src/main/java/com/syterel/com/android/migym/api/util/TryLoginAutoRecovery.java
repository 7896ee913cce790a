/*
 * Logs in again for the selected gym while a progress dialog is shown, then passes the reply
 * through APIManager.processAPIResult so APIErrorManager can react to it. The calls run in order:
 * onPreExecute shows the dialog and sets the retry count to 1 before any network work,
 * doInBackground builds the login URL and POSTs it over HTTPS, and onPostExecute dismisses the
 * dialog. The context must be an Activity, because the dialog controller casts it.
 */
package com.syterel.com.android.migym.api.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;
import com.syterel.com.migym.memberme.R;

/**
 * Calls the login API again with the stored credentials for auto recovery.
 */

public class TryLoginAutoRecovery extends AsyncTask<String, Void, String> {
    private ProgressBarController mProgressBarController;
    private final Context context;
    private String urlString;
    /**
     * These flags mirror MiGymNetworkService's defaults, so processAPIResult shows no dialog or
     * toast and allows recovery.
     */
    private boolean loadFromCache = false;
    private boolean returnStatusCodeInResponse = false;
    private boolean showAlertDialogInErrorResponse = false;
    private boolean showToastInErrorResponse = false;
    private boolean autoRecoveryEnabled = true;

    public TryLoginAutoRecovery(Context context) {
        this.context = context;
    }

    private void dismissDialog() {
        mProgressBarController.dismiss();
    }

    /**
     * The cast throws ClassCastException if the context is not an Activity.
     */
    private void showDialog(Context context) {
        mProgressBarController = new ProgressBarController((Activity) context);
        mProgressBarController.show(context.getResources().getString(R.string.please_wait));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showDialog(context);
        // The retry count is stored before the request starts, so it is already set if recovery
        // runs again from the reply.
        Preferences.setAutoRecoveryRetryCount(1, context);
    }

    @Override
    protected String doInBackground(String... params) {
        String result = "{\"status_code\":\"API_RESPONSE_FAILED\",\"status_message\":\"Your connection time out\"}";
        String gymID = Preferences.getSelectedGymIDFromPreference(context);
        String userName = Preferences.getEZFacilityUserName(context, gymID);
        String password = Preferences.getEZFacilityUserPassword(context, gymID);
        String encodedUserName = UTFEncoding.encode(userName);
        String encodedPassword = UTFEncoding.encode(password);
        // %1s only sets a minimum width of 1, so an empty value becomes a single space, which
        // replaceAll then strips along with every other whitespace in the URL.
        urlString = String.format(ApiConstants.MIGYM_API_BASE_URL + "login?username=%1s&password=%2s&gym_id=%3s", encodedUserName, encodedPassword, gymID).replaceAll("\\s+", "");
        try {
            // Always uses HTTPS, whatever scheme the base URL has.
            result = APIManager.getHTTPSInputStreamAndProcess(APIManager.setHTTPSCacheMechanism(APIManager.getHTTPSURLConnection(urlString, APIManager.METHOD_POST, context), context, loadFromCache));
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        dismissDialog();
        // The returned text is not kept, so only the effects inside APIErrorManager result from
        // this call.
        APIManager.processAPIResult(result, context, showAlertDialogInErrorResponse, showToastInErrorResponse, returnStatusCodeInResponse, autoRecoveryEnabled);
    }

}
