/*
 * Requests a signed JWT for a member card from the server and passes the parsed result to this
 * object's observers. generateJwtFromServer URL-encodes its five arguments into a POST URL and
 * runs a MiGymNetworkService whose only observer is the inner handler. When the reply arrives, the
 * handler turns it into a JWTModel through parseResponse, notifies this object's observers, then
 * removes all of them, so listeners must be added again before each request.
 */
package com.syterel.com.android.migym.google.pay.dao;

import android.content.Context;
import android.net.Uri;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.google.pay.model.JWTModel;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class GenerateJwtDAO extends Observable {

    private static final String USER_ID = "user_id";
    private String STATUS_CODE = "status_code";
    private String GENERATED_JWT = "jwt";
    private String STATUS_MESSAGE = "status_message";

    private Context context;
    private MiGymNetworkService mindbodyNetworkService;
    private GenerateJwtDAOHandler generateJwtDAOHandler;

    public GenerateJwtDAO(Context context) {
        this.context = context;
        generateJwtDAOHandler = new GenerateJwtDAOHandler();

    }

    /**
     * A reply carrying the "API_RESPONSE_FAILED" key is treated as an error and fills only the
     * error fields. Otherwise the jwt, status code and status message are copied, and any absent
     * key becomes "". A JSONException is logged and the partly filled model is still returned.
     */
    private JWTModel parseResponse(JSONObject result) {
        JWTModel jwtModel = new JWTModel();
        try {
            if (result.has("API_RESPONSE_FAILED")) {
                jwtModel.isErrorResponse = true;

                jwtModel.errorMessage = result.has("error_message") ? result.getString("error_message") : "";
                jwtModel.errorTitle = result.has("error_title") ? result.getString("error_title") : "";

            } else {
                jwtModel.generatedJwt = result.has(GENERATED_JWT) ? result.getString(GENERATED_JWT) : "";
                jwtModel.statusCode = result.has(STATUS_CODE) ? result.getString(STATUS_CODE) : "";
                jwtModel.statusMessage = result.has(STATUS_MESSAGE) ? result.getString(STATUS_MESSAGE) : "";

            }

        } catch (JSONException e) {
            LogUtil.d("Generate JWT Response", "" + e.toString());

        }

        return jwtModel;
    }


    /**
     * Values go into the query by position: userId fills gym_id, barcode fills barcode,
     * barcodeType fills barcode_text, nameOfTheUser fills account_name and accountId fills
     * account_id.
     */
    public void generateJwtFromServer(String userId, String barcode, String barcodeType, String nameOfTheUser, String accountId) {

        String encodedNameOfTheUser = Uri.encode(userId);
        String encodedBarcode = Uri.encode(barcode);
        String encodedBarcodeType = Uri.encode(barcodeType);
        String encodednameOfTheUser = Uri.encode(nameOfTheUser);
        String encodedAccountId = Uri.encode(accountId);


        try {
            // %1s sets a minimum width of one, so an empty argument becomes a single space, which
            // the whitespace removal then deletes. Uri.encode already turns spaces in the
            // arguments into %20.
            String url = String.format(
                    ApiConstants.MIGYM_API_BASE_URL + "membercard/jwt?gym_id=%1s&barcode=%2s&barcode_text=%3s&account_name=%4s&account_id=%5s",
                    encodedNameOfTheUser, encodedBarcode, encodedBarcodeType, encodednameOfTheUser, encodedAccountId).replaceAll("\\s+", "");
            mindbodyNetworkService = new MiGymNetworkService(url, context, true, false);
            // Clearing any observers leaves the handler as the only receiver of the reply.
            if (mindbodyNetworkService.countObservers() > GymConstants.ZERO) {
                mindbodyNetworkService.deleteObservers();
            }

            mindbodyNetworkService.addObserver(generateJwtDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.POST);

        } catch (Exception e) {
            LogUtil.d(context, "GenerateJwtDAO Exception: " + e);
        }

    }


    /**
     * Receives the network service's result, whose toString must be JSON. If parsing fails, the
     * error is logged and no observer is notified.
     */
    class GenerateJwtDAOHandler implements Observer {

        @Override
        public void update(Observable obj, Object arg) {
            try {
                JSONObject result = new JSONObject(arg.toString());
                // Observable ignores notifyObservers unless setChanged comes first.
                setChanged();
                JWTModel jwtModel = parseResponse(result);
                notifyObservers(jwtModel);
                clearChanged();
                // Dropping every observer after one notification makes each subscription one-shot.
                deleteObservers();
            } catch (JSONException e) {
                LogUtil.d("Generate JWT Response", "" + e.toString());
            }
        }
    }
}
