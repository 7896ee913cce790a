/*
 * Static helpers that open HTTP or HTTPS connections with shared headers, timeouts and cache
 * rules, read the reply into one string, write the HTTP status into that JSON text, and then
 * interpret it. Callers chain getHTTP(S)URLConnection, then setHTTP(S)CacheMechanism, then
 * getHTTP(S)InputStreamAndProcess, and pass the text to processAPIResult, which hands error and
 * result objects to APIErrorManager. The status is written twice: as a top-level status_code key
 * spliced into the raw text, and inside the result object when one exists. The class keeps no
 * state, and the private constructor prevents instances.
 */
package com.syterel.com.android.migym.api.util;

import android.content.Context;

import com.amazonaws.mobile.push.PushNotificationPreference;
import com.syterel.com.android.migym.util.network.CheckConnectivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class APIManager {

    public static final String FAILURE = "FAILURE";
    public static final String SUCCESS = "SUCCESS";
    public static final String STATUS_CODE_TWO_ZERO_ONE = "201";
    public static final String STATUS_CODE_TWO_ZERO_ZERO = "200";
    /**
     * Key used both at the top level of a reply and inside its result object, always holding the
     * code as a string such as "200".
     */
    public static final String STATUS_CODE = "status_code";
    public static final String METHOD_POST = "POST";

    static final String METHOD_DELETE = "DELETE";
    static final String METHOD_GET = "GET";
    static final String METHOD_PUT = "PUT";

    /**
     * Milliseconds: 90000 gives 90 s to connect, and READ_TIMEOUT gives 60 s between reads.
     */
    private static final int CONNECTION_TIMEOUT = 90000;

    private static final int READ_TIMEOUT = 60000;

    private static final String HEADER_KEY_OS = "OS";

    private static final String HEADER_VALUE_ANDROID = "Android";

    private static final String HEADER_KEY_DEVICE_ID = "Device-ID";

    private static final String HEADER_KEY_ARN_ENDPOINT_ID = "ARN-Endpoint-ID";

    private static final String UTF_8 = "UTF-8";

    private static final String API_RESULT = "result";

    private static final String API_ERROR = "error";

    /**
     * In processAPIResult, a reply whose status_code equals this value is never sent down the
     * error branch, even when it carries an error object.
     */
    private static final String STATUS_CODE_FOUR_ZERO_TWO = "402";

    /**
     * Body used when no stream is available. It holds no brace and is not JSON, so both
     * status-stamping steps return it unchanged.
     */
    private static final String TEXT_DID_NOT_WORK = "Did not work!";

    private static final String TEXT_CACHE_CONTROL = "Cache-Control";

    private APIManager() {}

    /**
     * Parses the text and, if it has a result object without status_code, adds the code there. If
     * parsing succeeded, the re-serialized root is returned. Otherwise the input comes back as is.
     * Example: 200 with {"result":{"id":1}} gives a result holding id 1 and status_code "200".
     */
    private static String addStatusCodeInsideResult(int statusCode, String responseFromServer) {
        JSONObject rootObject = null;
        if (responseFromServer != null && !responseFromServer.isEmpty()) {
            try {
                rootObject = new JSONObject(responseFromServer);
                if (rootObject.has(API_RESULT)) {
                    if (rootObject.getJSONObject(API_RESULT) != null) {
                        JSONObject resultObject = rootObject.getJSONObject(API_RESULT);
                        if (!resultObject.has(STATUS_CODE)) {
                            resultObject.put(STATUS_CODE, statusCode + "");
                        }
                    }
                }
            } catch (JSONException e) {
                // A non-JSON body leaves rootObject null, so the original text is returned below.
                // If the root parsed but result is not an object, the parsed root is still
                // re-serialized.
                e.printStackTrace();
            }
        }
        if (rootObject != null) {
            responseFromServer = rootObject.toString();
        }
        return responseFromServer;
    }

    /**
     * Splices the status in as the first key by replacing the first "{". Example: 201 with
     * {"result":{}} gives {"status_code":"201","result":{}}. Null, empty or "null" bodies and text
     * with no brace pass through untouched.
     */
    private static String addStatusCodeObject(int statusCode, String responseFromServer) {
        if (responseFromServer != null && !responseFromServer.equals("") && !responseFromServer.equalsIgnoreCase("Null")) {
            String statusCodeString = "{\"" + STATUS_CODE + "\":\"" + statusCode + "\",";
            // A 404 reply discards the server body and substitutes a fixed error object, with the
            // code inside error and no top-level status_code.
            if (statusCode == 404) {
                responseFromServer = "{\"error\": {\"code\": \"" + statusCode + "\",\"message\": {\"en\": \"Service Not Implemented\"}}}";
            } else {
                responseFromServer = responseFromServer.replaceFirst("\\{", statusCodeString);
            }
            return responseFromServer;
        } else
            return responseFromServer;
    }

    /**
     * Joins all lines with no separators between them, decoding with the platform default charset.
     * A null stream yields TEXT_DID_NOT_WORK instead of throwing.
     */
    public static String convertInputStreamToData(InputStream inputStream) throws IOException {
        StringBuilder sb1 = new StringBuilder();
        String line;
        if (inputStream != null) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = bufferedReader.readLine()) != null)
                sb1.append(line);
            inputStream.close();
        } else {
            sb1 = new StringBuilder(TEXT_DID_NOT_WORK);
        }
        return sb1.toString();
    }

    /**
     * getResponseCode sends the request if it has not been sent yet. Codes 200–399 are read from
     * the normal stream and all others from the error stream, which may be null and then gives the
     * placeholder text. The top-level splice runs on the raw text first, and then the JSON pass
     * adds the code inside result.
     */
    public static String getHTTPInputStreamAndProcess(HttpURLConnection httpURLConnection) throws IOException {
        InputStream inputStream;
        StringBuilder sb1 = new StringBuilder();
        int statusCode = httpURLConnection.getResponseCode();
        if (statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_BAD_REQUEST)
            inputStream = httpURLConnection.getInputStream();
        else
            inputStream = httpURLConnection.getErrorStream();
        if (inputStream != null) {
            String line;
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = bufferedReader.readLine()) != null)
                sb1.append(line);
            inputStream.close();
        } else
            sb1 = new StringBuilder(TEXT_DID_NOT_WORK);
        StringBuilder statusCodeIncludedTextResult = new StringBuilder(APIManager.addStatusCodeObject(statusCode, sb1.toString()));
        statusCodeIncludedTextResult = new StringBuilder(APIManager.addStatusCodeInsideResult(statusCode, statusCodeIncludedTextResult.toString()));
        return statusCodeIncludedTextResult.toString();
    }

    /**
     * Same flow as getHTTPInputStreamAndProcess for an HttpsURLConnection. Changes to one belong
     * in both.
     */
    public static String getHTTPSInputStreamAndProcess(HttpsURLConnection httpsURLConnection) throws IOException {
        InputStream inputStream;
        StringBuilder sb1 = new StringBuilder();
        int statusCode = httpsURLConnection.getResponseCode();
        if (statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_BAD_REQUEST)
            inputStream = httpsURLConnection.getInputStream();
        else
            inputStream = httpsURLConnection.getErrorStream();
        if (inputStream != null) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bufferedReader.readLine()) != null)
                sb1.append(line);
            inputStream.close();
        } else
            sb1 = new StringBuilder(TEXT_DID_NOT_WORK);
        StringBuilder statusCodeIncludedTextResult = new StringBuilder(APIManager.addStatusCodeObject(statusCode, sb1.toString()));
        statusCodeIncludedTextResult = new StringBuilder(APIManager.addStatusCodeInsideResult(statusCode, statusCodeIncludedTextResult.toString()));
        return statusCodeIncludedTextResult.toString();
    }

    /**
     * Opens but does not connect, so callers can still add headers and change settings before the
     * first read. The cast throws ClassCastException when the URL is not https.
     */
    public static HttpsURLConnection getHTTPSURLConnection(String url, final String method, Context context) throws IOException {
        URL url2 = new URL(url);
        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url2.openConnection();
        httpsURLConnection.setReadTimeout(READ_TIMEOUT);
        httpsURLConnection.setConnectTimeout(CONNECTION_TIMEOUT);
        httpsURLConnection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
        httpsURLConnection.setRequestProperty("Accept", "application/json");
        httpsURLConnection.setRequestProperty(HEADER_KEY_OS, HEADER_VALUE_ANDROID);
        // With a null context the device headers are left out and only the common headers are
        // sent.
        if (context != null) {
            httpsURLConnection.setRequestProperty(HEADER_KEY_DEVICE_ID, PushNotificationPreference.getDeviceToken(context));
            httpsURLConnection.setRequestProperty(HEADER_KEY_ARN_ENDPOINT_ID, PushNotificationPreference.getARNEndpointID(context));
        }
        httpsURLConnection.setRequestMethod(method);
        return httpsURLConnection;
    }

    /**
     * HTTP counterpart of getHTTPSURLConnection, with identical headers and timeouts.
     */
    public static HttpURLConnection getHTTPURLConnection(String url, final String method, Context context) throws IOException {
        URL url1 = new URL(url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url1.openConnection();
        httpURLConnection.setReadTimeout(READ_TIMEOUT);
        httpURLConnection.setConnectTimeout(CONNECTION_TIMEOUT);
        httpURLConnection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
        httpURLConnection.setRequestProperty("Accept", "application/json");
        httpURLConnection.setRequestProperty(HEADER_KEY_OS, HEADER_VALUE_ANDROID);
        if (context != null) {
            httpURLConnection.setRequestProperty(HEADER_KEY_DEVICE_ID, PushNotificationPreference.getDeviceToken(context));
            httpURLConnection.setRequestProperty(HEADER_KEY_ARN_ENDPOINT_ID, PushNotificationPreference.getARNEndpointID(context));
        }
        httpURLConnection.setRequestMethod(method);
        return httpURLConnection;
    }

    /**
     * Calling this sends the request if it has not gone out yet, and later calls return the same
     * code.
     */
    public static int getHttpStatusCode(HttpsURLConnection httpsUrlConnection) throws IOException {
        return httpsUrlConnection.getResponseCode();
    }

    /**
     * Chooses the stream with the same 200–399 rule as the processing methods. The error stream
     * may be null, and the caller must close whatever is returned.
     */
    public static InputStream getInputStreamData(HttpsURLConnection httpsUrlConnection) throws IOException {
        InputStream inputStream;
        int statusCode = getHttpStatusCode(httpsUrlConnection);
        if (statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_BAD_REQUEST)
            inputStream = httpsUrlConnection.getInputStream();
        else
            inputStream = httpsUrlConnection.getErrorStream();
        return inputStream;
    }

    /**
     * Builds a form-encoded string in map iteration order. Example: {"a":"b c","d":"&"} gives
     * a=b+c&d=%26. An empty map gives "", and a null key or value makes URLEncoder throw.
     */
    public static String getQuery(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        return result.toString();
    }

    /**
     * Inserts the status field at a character offset. Example: "{\"a\":1}" at position 6 with
     * "200" gives {"a":1,"status_code":"200"}. A position outside 0..length throws
     * StringIndexOutOfBoundsException.
     */
    static String includeStatusCodeWithResponse(String previousResult, int position, String testStatusCode) {
        String statusCode = ",\"status_code\":\"" + testStatusCode + "\"";
        String firstPart = previousResult.substring(0, position);
        String secondPart = previousResult.substring(position);
        return firstPart + statusCode + secondPart;
    }

    /**
     * When returnStatusCodeInResponse is set, the stamped text is returned untouched after the
     * recovery check. Otherwise an error object becomes the message text from APIErrorManager, a
     * result object is unwrapped to its own JSON, and anything else, including non-JSON text, is
     * returned as received.
     */
    public static String processAPIResult(String result, Context context, boolean showAlertDialogInErrorResponse, boolean showToastInErrorResponse,
                                          boolean returnStatusCodeInResponse, boolean autoRecoveryEnabled) {
        String statusCode;
        if (returnStatusCodeInResponse) {
            APIErrorManager.checkAutoRecoverySuccess(context);
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has(STATUS_CODE) && jsonObject.getString(STATUS_CODE) != null)
                statusCode = jsonObject.getString(STATUS_CODE);
            else
                statusCode = "";
            // With status 402, a reply holding error skips this branch and is handled as a result
            // or returned raw.
            if (jsonObject.has(API_ERROR) && !statusCode.equalsIgnoreCase(STATUS_CODE_FOUR_ZERO_TWO)) {
                JSONObject resultObject = jsonObject.getJSONObject(API_ERROR);
                String errorMessage = APIErrorManager.processAPIErrorResponse(resultObject);
                boolean isAutoRecoveryActivated = APIErrorManager.haveToProcessAutoRecovery(context, autoRecoveryEnabled, resultObject);
                if (isAutoRecoveryActivated) {
                    APIErrorManager.processAutoRecoveryMode(context, errorMessage);
                } else {
                    if (showAlertDialogInErrorResponse || showToastInErrorResponse) {
                        APIErrorManager.showAPIErrorMessage(context, errorMessage, showAlertDialogInErrorResponse, showToastInErrorResponse);
                    }
                }
                // Callers receive the plain message here, not JSON.
                result = errorMessage;
            } else if (jsonObject.has("result")) {
                JSONObject resultObject = jsonObject.getJSONObject("result");
                boolean isAutoRecoveryActivated = APIErrorManager.haveToProcessAutoRecovery(context, autoRecoveryEnabled, resultObject);
                if (isAutoRecoveryActivated) {
                    // This branch passes the whole reply text to recovery, while the error branch
                    // passes only the extracted message.
                    APIErrorManager.processAutoRecoveryMode(context, result);
                } else
                    APIErrorManager.checkAutoRecoverySuccess(context);
                // Unwrapping drops the top-level keys, but the result still carries the
                // status_code added by addStatusCodeInsideResult.
                result = resultObject.toString();
            } else {
                APIErrorManager.checkAutoRecoverySuccess(context);
                return result;
            }
        } catch (JSONException e) {
            APIErrorManager.checkAutoRecoverySuccess(context);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sets the cache policy before the request is sent. When loadFromCache is set or the device is
     * offline, answers up to 86400 s (60*60*24, one day) stale are accepted. When online with no
     * cache request, max-age=0 asks for a fresh reply.
     */
    public static HttpURLConnection setHTTPCacheMechanism(HttpURLConnection httpURLConnection, Context context, boolean loadFromCache) {
        CheckConnectivity checkConnectivity = new CheckConnectivity();
        if (loadFromCache) {
            httpURLConnection
                    .addRequestProperty(TEXT_CACHE_CONTROL, "max-stale=" + 60 * 60 * 24);
            httpURLConnection.setUseCaches(true);
        } else if (!checkConnectivity
                .checkNow(context)) {
            httpURLConnection
                    .addRequestProperty(TEXT_CACHE_CONTROL, "max-stale=" + 60 * 60 * 24);
            httpURLConnection.setUseCaches(true);
        } else {
            httpURLConnection.addRequestProperty(TEXT_CACHE_CONTROL, "max-age=0");
        }
        return httpURLConnection;
    }

    /**
     * HTTPS counterpart of setHTTPCacheMechanism with the same three cases.
     */
    public static HttpsURLConnection setHTTPSCacheMechanism(HttpsURLConnection httpsURLConnection, Context context, boolean loadFromCache) {
        CheckConnectivity checkConnectivity = new CheckConnectivity();
        if (loadFromCache) {
            httpsURLConnection
                    .addRequestProperty(TEXT_CACHE_CONTROL, "max-stale=" + 60 * 60 * 24);
            httpsURLConnection.setUseCaches(true);
        } else if (!checkConnectivity
                .checkNow(context)) {
            httpsURLConnection
                    .addRequestProperty(TEXT_CACHE_CONTROL, "max-stale=" + 60 * 60 * 24);
            httpsURLConnection.setUseCaches(true);
        } else {
            httpsURLConnection.addRequestProperty(TEXT_CACHE_CONTROL, "max-age=0");
        }
        return httpsURLConnection;
    }

}
