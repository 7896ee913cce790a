/*
 * Turns server error responses into the app's flat failure JSON and shows them to the user. It
 * also runs a one-step automatic re-login when the saved session is rejected.
 * processAPIErrorResponse rewrites a raw error object into that JSON string. showAPIErrorMessage
 * reads the title, message and error_code back out and shows a dialog, a toast, or a dedicated
 * screen for code "404". haveToProcessAutoRecovery decides whether an error means the login is no
 * longer valid. processAutoRecoveryMode then either starts a recovery login or, if the stored
 * retry count is already non-zero, clears the saved credentials and asks the user to log in again.
 */
package com.syterel.com.android.migym.api.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.reservationflow.view.ReservationBaseActivity;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.file.FileUtil;
import com.syterel.com.android.migym.view.views.Error404AlertActivity;
import com.syterel.com.migym.memberme.R;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to handle API error scenarios
 */
public class APIErrorManager {

    public static final String API_RESPONSE_ERROR = "API_RESPONSE_FAILED";
    public static final String STATUS_CODE = "status_code";
    public static final String STATUS_CODE_FAILURE = "FAILURE";
    public static final String ERROR_CODE = "error_code";
    public static final String STATUS_MESSAGE = "status_message";
    public static final String ERROR_MESSAGE = "error_message";
    public static final String ERROR_TITLE = "error_title";
    /**
     * Quote-colon-quote and quote-comma-quote separators used to hand-build the JSON in
     * processAPIErrorResponse.
     */
    private static final String PUNCTUATION_COLON = "\":\"";
    private static final String PUNCTUATION_COMMA = "\",\"";
    public static final String API_ERROR_CODE = "code";
    public static final String API_MESSAGE = "message";
    public static final String API_ERROR = "error";
    public static final String API_LOCALE_EN = "en";
    public static final String DEFAULT_ERROR_TITLE = "Whoops";
    public static final String DEFAULT_ERROR_MESSAGE = "Error";


    /**
     * A retry count of 0 means no recovery login has been attempted since the last reset.
     */
    private static final int AUTO_RECOVERY_HIT_FIRST_TIME = 0;

    private APIErrorManager() {
    }


    /**
     * Method to trigger an auto recovery login in case if user login invalid
     *
     * @param context Application context
     * @param errorJson Error json string received
     */
    public static void processAutoRecoveryMode(final Context context, String errorJson) {

        int autoRecoveryRetryCount = Preferences.getAutoRecoveryRetryCount(context);

        // Only a count of exactly 0 starts a recovery login. Any other value is treated as a
        // recovery already tried, so the user is sent to the failure dialog instead of retrying
        // again.
        if (autoRecoveryRetryCount == AUTO_RECOVERY_HIT_FIRST_TIME) {

            TryLoginAutoRecovery tryLoginAutoRecovery = new TryLoginAutoRecovery(context);
            tryLoginAutoRecovery.execute();

        } else {

            showLoginAutoRecoveryFailedDialog(context,errorJson);
        }

    }

    /**
     * Method to clear user details from preference and hash map storage
     *
     * @param context Application context
     */
    private static void clearUserDetailsFromPreference(Context context) {

        // Resets the counter so that a later login error can try auto recovery again.
        Preferences.setAutoRecoveryRetryCount(0, context);

        RealmGym realmGym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(context));

        if(realmGym.getId()!=null){
            String gymId = realmGym.getId();

            Preferences.clearEZFacilityUserFromPreference(gymId,context);
            // An empty token makes haveToProcessAutoRecovery return false for this gym, so later
            // errors no longer trigger recovery.
            Preferences.saveAuthToken(context,gymId,"");

            //clear the stored entry for this gym in the hash map
            Map<String, String> hashMap = FileUtil.getMap(context);

            // Only an existing entry is blanked; it is set to "" rather than removed, and a null
            // map is skipped.
            if (hashMap != null && hashMap.containsKey(gymId)) {
                hashMap.put(gymId, "");
                FileUtil.saveHashmap(context, hashMap);
            }
        }

    }

    /**
     * Method to check if auto recovery was attempted, if so reset the retry count and ask the user to try again
     *
     * @param context   Application context
     */
    static void checkAutoRecoverySuccess(Context context) {
        int autoRecoveryRetryCount = Preferences.getAutoRecoveryRetryCount(context);

        // Any positive count means a recovery login ran. Resetting it to 0 re-arms recovery for
        // the next failure.
        if (autoRecoveryRetryCount > 0) {
            Preferences.setAutoRecoveryRetryCount(AUTO_RECOVERY_HIT_FIRST_TIME, context);
            ToastController.showToastMessage(context,"Please try again");
        }

    }


    /**
     * Method to clear user details and show alert dialog on auto recovery failure
     *
     * @param context Application context
     * @param error   Error json string
     */
    private static void showLoginAutoRecoveryFailedDialog(final Context context, String error) {

        String errorMessage = DEFAULT_ERROR_MESSAGE;
        String errorTitle = DEFAULT_ERROR_TITLE;

        // Credentials are cleared before the error JSON is parsed, so they are wiped even when
        // parsing fails.
        clearUserDetailsFromPreference(context);

        try {

            // If the string is not valid JSON, the defaults "Whoops" and "Error" stay in place.
            JSONObject jsonObject = new JSONObject(error);
            if (jsonObject.has(ERROR_TITLE)) {
                errorTitle = jsonObject.getString(ERROR_TITLE);
            } else {
                errorTitle = DEFAULT_ERROR_TITLE;
            }
            if (jsonObject.has(ERROR_MESSAGE)) {
                errorMessage = jsonObject.getString(ERROR_MESSAGE);
            } else {
                errorMessage = DEFAULT_ERROR_MESSAGE;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (errorMessage != null && !errorMessage.equals("")) {

            // Example: "Session expired" becomes "Session expired. " plus please_login_again,
            // while "Session expired." gets only a space before it.
            if (!errorMessage.endsWith(".")) {
                errorMessage = errorMessage + ". " + context.getResources().getString(R.string.please_login_again);
            } else {
                errorMessage = errorMessage + " " + context.getResources().getString(R.string.please_login_again);
            }

        } else {

            // An empty message is replaced by the please-login-again text alone.
            errorMessage = context.getResources().getString(R.string.please_login_again);
        }

        AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int requestCode) {

                // OK opens ReservationBaseActivity flagged as the auto-recovery-failed login path.
                // The Activity cast below requires the context to be an Activity, or it throws
                // ClassCastException.
                Intent loginIntent = new Intent(context, ReservationBaseActivity.class);
                loginIntent.putExtra("isSettings", true);
                loginIntent.putExtra("autoRecoveryFailedScenario", true);
                context.startActivity(loginIntent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
            }

            @Override
            public void onNegativeClick(int requestCode) {

            }

            @Override
            public void onNeutralClick(int requestCode) {

            }
        };

        AlertDialogController alertDialogController = new AlertDialogController(context, alertDialogListener);
        alertDialogController.showAlertDialog(errorTitle, errorMessage, context.getResources().getString(R.string.ok));

    }

    /**
     * Method to check if the error can be auto recovered or message to be displayed
     *
     * @param context               Application context
     * @param showAutoRecoveryError Boolean param whether to show auto recovery error
     * @param jsonObject            Error json object
     * @return true if the error should trigger auto recovery
     */
    protected static boolean haveToProcessAutoRecovery(Context context, boolean showAutoRecoveryError, JSONObject jsonObject) {

        try {

            String selectedGymId = Preferences.getSelectedGymIDFromPreference(context);

            // Recovery is considered only when a gym is selected (not null or "0"), that gym has a
            // non-empty saved token, and the caller allows it.
            if (selectedGymId != null && !selectedGymId.equals("0") && !Preferences.getAuthToken(context,selectedGymId).equals("") && showAutoRecoveryError) {

                // Returns true for these six "code" values, which all signal missing or rejected
                // credentials.
                if ((jsonObject.has(API_ERROR_CODE) && jsonObject.getString(API_ERROR_CODE) != null) &&
                        (jsonObject.getString(API_ERROR_CODE).equals("mg_invalid_login") || jsonObject.getString(API_ERROR_CODE).equals("mg_empty_credentials") ||
                                jsonObject.getString(API_ERROR_CODE).equals("mg_invalid_auth_token") || jsonObject.getString(API_ERROR_CODE).equals("mg_empty_auth_token")
                                || jsonObject.getString(API_ERROR_CODE).equals("mg_forbidden_request") || jsonObject.getString(API_ERROR_CODE).equals("mg_not_found_user"))) {
                    return true;
                } else if (jsonObject.has(STATUS_CODE) && jsonObject.getString(STATUS_CODE) != null && jsonObject.getString(STATUS_CODE).equals("USER_NOT_FOUND")) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Method to show API error message
     *
     * @param context         Application context
     * @param error           Error string
     * @param showErrorDialog Boolean param whther to show error dialog
     * @param showErrorToast  Boolean param whther to show error toast
     */
    public static void showAPIErrorMessage(Context context, String error, boolean showErrorDialog, boolean showErrorToast) {

        String errorMessage = DEFAULT_ERROR_MESSAGE;
        String errorTitle = DEFAULT_ERROR_TITLE;
        // Stays null if the string cannot be parsed; createOkAlert then uses error code "0".
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(error);

            if (jsonObject.has(ERROR_TITLE)) {
                errorTitle = jsonObject.getString(ERROR_TITLE);
            } else {
                errorTitle = DEFAULT_ERROR_TITLE;
            }

            if (jsonObject.has(ERROR_MESSAGE)) {
                errorMessage = jsonObject.getString(ERROR_MESSAGE);
            } else {
                errorMessage = DEFAULT_ERROR_MESSAGE;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog takes precedence over the toast. With both flags false, nothing is shown.
        if (showErrorDialog) {
            createOkAlert(jsonObject, errorMessage, errorTitle, context);
        } else if (showErrorToast) {
            ToastController.showToastMessage(context, errorMessage);
        }
    }

    /**
     * Method to create ok alert dialog
     *
     * @param errorJsonObject Error json object
     * @param errorMessage    Error message to be displayed
     * @param errorTitle      Error title to be displayed
     * @param context         Application context
     */
    private static void createOkAlert(JSONObject errorJsonObject, String errorMessage, String errorTitle, final Context context) {

        // Defaults to "0" when there is no parsed object or no error_code key.
        String errorCode = "0";
        if (errorJsonObject != null) {
            try {
                if (errorJsonObject.has(ERROR_CODE)) {
                    errorCode = errorJsonObject.getString(ERROR_CODE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        final String finalErrorCode = errorCode;

        if (errorCode != null && errorCode.equals("404")) {

            // The static flag stops a second 404 screen from opening while one is showing. This
            // method sets the flag but never clears it.
            if (!GymConstants.IS_404_ERROR_ACTIVITY_SHOWING) {
                GymConstants.IS_404_ERROR_ACTIVITY_SHOWING = true;
                Intent intent = new Intent(context, Error404AlertActivity.class);
                intent.putExtra("message", errorMessage);
                intent.putExtra("title", errorTitle);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The current screen is finished after the 404 screen starts, so the context must
                // be an Activity.
                context.startActivity(intent);
                ((Activity) context).finish();
            }

        } else {
            AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {
                @Override
                public void onPositiveClick(int requestCode) {

                    if (finalErrorCode.equals("404")) {
                        ((Activity) context).finishAffinity();
                    }

                }

                @Override
                public void onNegativeClick(int requestCode) {

                }

                @Override
                public void onNeutralClick(int requestCode) {

                }
            };

            AlertDialogController alertDialogController = new AlertDialogController(context, alertDialogListener);
            alertDialogController.showAlertDialog(errorTitle, errorMessage, context.getResources().getString(R.string.ok));

        }

    }

    /**
     * Method to process the error response
     *
     * @param error Error json object
     * @return Error json string in the app's failure format
     */
    public static String processAPIErrorResponse(JSONObject error) {

        String errorMessage = "";
        String errorCode = "";
        String errorTitle = "";
        // The device's language code, for example "de", is used to pick the matching translation.
        String langCode = Locale.getDefault().getLanguage();

        try {

            if (error.has(API_ERROR_CODE)) {
                errorCode = error.getString(API_ERROR_CODE);
            }
            // The "message" value is itself a JSON string keyed by language code. If it is missing
            // or not parseable, the catch leaves the message and title as "", though errorCode may
            // already be set.
            JSONObject errorObject = new JSONObject(error.getString(API_MESSAGE));

            // Example: with language "de" and message {"en":"Class full"}, there is no "de" key,
            // so the English text "Class full" is used. A message with neither key becomes
            // "Error".
            if (errorObject.has(langCode)) {
                errorMessage = errorObject.getString(langCode);
            }
            if (errorMessage == null || errorMessage.equals("")) {
                if (errorObject.has(API_LOCALE_EN)) {
                    errorMessage = errorObject.getString(API_LOCALE_EN);
                } else {
                    errorMessage = DEFAULT_ERROR_MESSAGE;
                }
            }

            // Example: "mg_event_is_full" gives "Event Is Full", and an absent code ("") gives
            // "Server Error". An unlisted code gets the "Forbidden Request" title.
            errorTitle = APIErrorUtil.apiErrorTitleMap.get(errorCode);

            if (errorTitle == null) {
                errorTitle = APIErrorUtil.apiErrorTitleMap.get("mg_forbidden_request");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Example output:
        // {"API_RESPONSE_FAILED":"true","status_code":"FAILURE","error_code":"mg_event_is_full","status_message":"Class
        // full","error_message":"Class full","error_title":"Event Is Full"}. Every value,
        // including true, is written as a quoted string, and the message is repeated under two
        // keys.
        StringBuilder result = new StringBuilder();
        result.append("{");
        result.append("\"" + API_RESPONSE_ERROR + PUNCTUATION_COLON);
        result.append("true" + PUNCTUATION_COMMA);
        result.append(STATUS_CODE + PUNCTUATION_COLON);
        result.append(STATUS_CODE_FAILURE + PUNCTUATION_COMMA);
        result.append(ERROR_CODE + PUNCTUATION_COLON);
        result.append(errorCode + PUNCTUATION_COMMA);
        result.append(STATUS_MESSAGE + PUNCTUATION_COLON);
        result.append(errorMessage + PUNCTUATION_COMMA);
        result.append(ERROR_MESSAGE + PUNCTUATION_COLON);
        result.append(errorMessage + PUNCTUATION_COMMA);
        result.append(ERROR_TITLE + PUNCTUATION_COLON);
        result.append(errorTitle + "\"");
        result.append("}");

        return result.toString();

    }

}
