/*
 * Logs a user in to a gym and turns the reply into a UserModel for observers. The constructor
 * fixes the credentials and gym id that the inner handler will save, and callLoginAPI sends a POST
 * request. On reply the handler parses it, stores the login data through LoginUtil and notifies
 * observers once before detaching them. The values given to the constructor and to callLoginAPI
 * must match, because the first are saved while the second are sent.
 */
package com.syterel.com.android.migym.reservationflow.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.reservationflow.model.UserModel;
import com.syterel.com.android.migym.util.login.LoginUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDAO extends Observable {

    private String STATUS_CODE="status_code";
    private String FIRST_NAME="first_name";
    private String AUTH_TOKEN="auth_token";
    private String LAST_NAME="last_name";
    private String FAVORITE_ID="favorite_result_id";
    private String REMOTE_USER_ID="remote_user_id";
    private String STATUS_MESSAGE="status_message";
    private static final String USER_ID = "user_id";
    private static final String MESSAGE = "message";


    private Context context;
    private MiGymNetworkService mindbodyNetworkService;
    private String PARAM_KEY ="loginInfo";



    private MindbodyLoginDAOHandler mindbodyLoginDAOHandler;

    public LoginDAO(Context context, String userName, String password, String strIdSite) {
        this.context = context;
        mindbodyLoginDAOHandler=new MindbodyLoginDAOHandler(userName,password,strIdSite);
    }

    /**
     * Both credentials pass through UTFEncoding.encode before formatting, and whitespace is then
     * stripped from the whole URL. Any exception is logged, and no request is sent.
     */
    public void callLoginAPI(String strUserName, String strPassword, String strIdSite,boolean isShowProgressBar){

        try {
            String strEncodeUserName=UTFEncoding.encode(strUserName);
            String strEncodePassword= UTFEncoding.encode(strPassword);

            String strUTL=String.format(ApiConstants.MIGYM_API_BASE_URL + "login?username=%1s&password=%2s&gym_id=%3s",strEncodeUserName,strEncodePassword,strIdSite);
            strUTL = strUTL.replaceAll("\\s+", "");

            mindbodyNetworkService= new MiGymNetworkService(false,strUTL, context,isShowProgressBar,false);
            if(mindbodyNetworkService.countObservers()> GymConstants.ZERO){
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(mindbodyLoginDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.POST);
        } catch (Exception e) {
            LogUtil.d(context, "LoginDAO "+"callLoginAPI Exception" + e);
        }
    }


    /**
     * Every reply without the failure marker is saved through LoginUtil.saveLoginData, whatever
     * status_code holds. A reply rejected only by its status code therefore still stores whatever
     * token and user id it carries, which are empty when absent. A JSONException skips the save
     * and returns the fields read so far.
     */
    private UserModel parseResponse(JSONObject jsonObject, String strUserName, String strPassword, String id_site) {
        UserModel userModel=new UserModel();

        try {
            if(jsonObject.has("API_RESPONSE_FAILED")) {
                userModel.isErrorResponse = true;
                userModel.errorMessage = jsonObject.has("error_message") ? jsonObject.getString("error_message") : "";
                userModel.errorTitle = jsonObject.has("error_title") ? jsonObject.getString("error_title") : "";
            } else {
             userModel.firstName=jsonObject.has(FIRST_NAME)?jsonObject.getString(FIRST_NAME):"";
                userModel.lastName=jsonObject.has(LAST_NAME)?jsonObject.getString(LAST_NAME):"";
                userModel.favoriteResultId=jsonObject.has(FAVORITE_ID)?jsonObject.getString(FAVORITE_ID):"";
                userModel.remotUserId=jsonObject.has(REMOTE_USER_ID)?jsonObject.getString(REMOTE_USER_ID):"";
                // org.json returns "null" for a JSON null, so a null remote_user_id falls back to
                // user_id. An absent remote_user_id gives "" and does not fall back.
                if (userModel.remotUserId == null || userModel.remotUserId.equalsIgnoreCase("Null")) {
                    userModel.remotUserId = jsonObject.has(USER_ID) ? jsonObject.getString(USER_ID) : "";
                }
                userModel.statusCode=jsonObject.has(STATUS_CODE)?jsonObject.getString(STATUS_CODE):"";
                userModel.statusMessage=jsonObject.has(STATUS_MESSAGE)?jsonObject.getString(STATUS_MESSAGE):"";

                userModel.user_auth_token = jsonObject.has(AUTH_TOKEN)?jsonObject.getString(AUTH_TOKEN): "";
                LoginUtil.saveLoginData(context,id_site,strUserName,strPassword,userModel.remotUserId,userModel.user_auth_token);
            }

        } catch (JSONException e) {
            LogUtil.d(context, "Login Response " + e.toString());
        }
        return userModel;
    }



    /**
     * Holds the credentials given to the LoginDAO constructor. These values, not the callLoginAPI
     * arguments, are what reach parseResponse and get saved.
     */
    class MindbodyLoginDAOHandler implements Observer {
        private final String userName;
        private  final String password;
        private final String gymResultId;

        public MindbodyLoginDAOHandler(String userName, String password, String strIDSite) {
            this.userName=userName;
            this.password=password;
            this.gymResultId=strIDSite;
        }

        @Override
        public void update(Observable observable, Object data) {
            try {
                JSONObject response = new JSONObject(data.toString());

                 // the response carries the auth token, so only the status code is logged
                 LogUtil.d(context,"Login Response:  " + response.optString(STATUS_CODE));

                // setChanged must precede notifyObservers. The deleteObservers call afterwards
                // means each listener gets exactly one login result.
                setChanged();
                UserModel userModel=parseResponse(response,userName,password,gymResultId);

                notifyObservers(userModel);
                clearChanged();
                deleteObservers();
            } catch (JSONException e) {
                LogUtil.d(context,"Login Response: " + e.toString());
            }
        }
    }
}
