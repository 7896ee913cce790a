/*
 * Posts member details to a chain-specific login endpoint on a background task and reports the
 * parsed result to the caller. The caller passes an Observer to callMemberShipLoginService, which
 * stores it and starts the task. The task writes the JSON request as one form field, reads the
 * response text, and on the main thread parses it into a MembershipLogin that is handed to that
 * Observer. Network failures are turned into a fixed timeout response, so the Observer still gets
 * a result carrying that status code.
 */
package com.syterel.com.android.migym.trp.login.service;

import android.content.Context;
import android.os.AsyncTask;

import com.syterel.com.android.migym.api.util.APIManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.trp.login.info.MembershipLogin;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberShipLoginService extends Observable {
    /**
     * The whole JSON request object is sent as the value of this single form parameter.
     */
    private static final String PARAM_KEY = "loginInfo";

    /**
     * The response returns the member number under this key, while the request sends it under
     * MEMBERSHIP_ID.
     */
    private static final String BARCODE = "barcode";
    private static final String MEMBERSHIP_ID = "membership_id";

    private static final String FIRST_NAME = "first_name";
    private static final String LAST_NAME = "last_name";
    private static final String EMAIL = "email";
    private static final String MOBILE_NUMBER = "mobile_phone";
    private static final String ZIP_CODE = "zip";
    private static final String ADDRESS = "address";

    private static final String STATUS_MESSAGE = "status_message";
    private static final String STATUS_CODE = "status_code";
    private static final String REMOTE_USER_ID = "remote_user_id";
    private static final String FAVORITE_RESULT_ID = "favorite_result_id";

    private Context myActivity;
    private String memShipLoginApi;
    /**
     * Only the observer from the most recent call is kept, so overlapping calls report to the last
     * one given.
     */
    private Observer observer;

    public MemberShipLoginService(Context myActivity) {
        this.myActivity = myActivity;
    }

    /**
     * The observer must be stored before the task starts, since onPostExecute reads it.
     */
    public void callMemberShipLoginService(MembershipLogin memberShipLogin, Observer observer) {
        this.observer = observer;
        new MemberShipLoginRegisterTask(myActivity, memberShipLogin).execute();
    }

    public class MemberShipLoginRegisterTask extends AsyncTask<String, Void, String> {
        private MembershipLogin memberShipLogin;

        /**
         * The endpoint is written to the outer field, with the current chain name put into the
         * path.
         */
        MemberShipLoginRegisterTask(Context myActivity, MembershipLogin memberShipLogin) {
            this.memberShipLogin = memberShipLogin;
            memShipLoginApi = String.format("https://services.example/GymServices/%1$s/login",
                    GymConfig.getInstance().getCurrentChainName());
        }

        @Override
        protected String doInBackground(String... params) {
            return doPost();
        }

        @Override
        protected void onPostExecute(String jsonResponse) {
            try {
                // The raw response passes through the shared API result handling before it is
                // parsed as JSON.
                jsonResponse = APIManager.processAPIResult(jsonResponse, myActivity, false, false, false, true);
                LogUtil.d("TRP login response", jsonResponse);
                JSONObject jObject = new JSONObject(jsonResponse);
                MembershipLogin loginInfo = parseResponse(jObject);
                // setChanged and notifyObservers alert any Observers registered on this
                // Observable, with no argument; the stored observer is then called on its own with
                // the parsed result.
                setChanged();
                notifyObservers();
                observer.update(MemberShipLoginService.this, loginInfo);

                super.onPostExecute(jsonResponse);
            } catch (JSONException e) {
                LogUtil.d("TRP login error", "" + e.toString());
            }

        }

        private String doPost() {
            HttpsURLConnection connection = null;
            OutputStream os;
            OutputStreamWriter wr;
            BufferedWriter bwr;

            // This default is what gets returned when any step below throws, so the caller sees
            // status code CONNECTION_TIMOUT instead of an exception.
            String responseStr = "{\"" + STATUS_CODE + "\":\"CONNECTION_TIMOUT\",\"" + STATUS_MESSAGE + "\":\"Your connection time out\"}";
            try {
                connection = APIManager.getHTTPSURLConnection(memShipLoginApi, "POST", null);
                connection.setDoOutput(true);

                JSONObject memberShipJsonObj = new JSONObject();
                // On a fresh object, accumulate stores each first value just as put would.
                memberShipJsonObj.accumulate(MEMBERSHIP_ID, memberShipLogin.memeberShipNumber);
                memberShipJsonObj.accumulate(EMAIL, memberShipLogin.email);
                memberShipJsonObj.accumulate(FIRST_NAME, memberShipLogin.fName);
                memberShipJsonObj.accumulate(LAST_NAME, memberShipLogin.lName);
                memberShipJsonObj.accumulate(ZIP_CODE, memberShipLogin.postalCode);
                memberShipJsonObj.accumulate(ADDRESS, memberShipLogin.street);
                memberShipJsonObj.accumulate(MOBILE_NUMBER, memberShipLogin.mobileNumber);

                HashMap<String, String> params = new HashMap<>();
                params.put(PARAM_KEY, memberShipJsonObj.toString());
                os = connection.getOutputStream();
                wr = new OutputStreamWriter(os, StandardCharsets.UTF_8);
                bwr = new BufferedWriter(wr);
                // APIManager.getQuery turns the parameter map into the form-encoded request body.
                bwr.write(APIManager.getQuery(params));
                bwr.flush();
                bwr.close();
                os.close();

                // Opening the output stream has already connected, so this call has no further
                // effect.
                connection.connect();

                responseStr = APIManager.getHTTPSInputStreamAndProcess(connection);
            } catch (Exception e) {
                // Any failure is reported as a connection time out
            }
            return responseStr;
        }

        private MembershipLogin parseResponse(JSONObject jObject) {
            MembershipLogin membershipLogin = new MembershipLogin();
            try {
                // A missing status_code throws at once, so an empty MembershipLogin with null
                // statusCode is returned.
                String status_code = jObject.getString(STATUS_CODE);
                status_code = status_code.trim();
                // The code is trimmed and compared ignoring case, so " success " counts as
                // success.
                if ("SUCCESS".equalsIgnoreCase(status_code)) {
                    // Every one of these keys must be present; if one is missing, the fields read
                    // before it are kept but statusCode stays null, because it is set last.
                    membershipLogin.memeberShipNumber = jObject.getString(BARCODE);
                    membershipLogin.fName = jObject.getString(FIRST_NAME);
                    membershipLogin.lName = jObject.getString(LAST_NAME);
                    membershipLogin.email = jObject.getString(EMAIL);
                    membershipLogin.mobileNumber = jObject.getString(MOBILE_NUMBER);
                    membershipLogin.postalCode = jObject.getString(ZIP_CODE);
                    membershipLogin.street = jObject.getString(ADDRESS);
                    membershipLogin.favoriteResultId = jObject.getString(FAVORITE_RESULT_ID);
                    membershipLogin.remoteUserId = jObject.getString(REMOTE_USER_ID);
                    membershipLogin.statusCode = status_code;
                    membershipLogin.statusMessage = "";
                } else {
                    membershipLogin.statusCode = status_code;
                    membershipLogin.statusMessage = jObject.getString(STATUS_MESSAGE);
                }
            } catch (JSONException e) {
                LogUtil.d("JSONException", "" + e.toString());
            }
            return membershipLogin;
        }
    }
}
