/*
 * Runs one request against urlString on a background AsyncTask and hands the processed reply to
 * its observers on the main thread. The constructor overloads only choose which flags are set.
 * Those flags then steer APIManager: loadFromCache sets the cache header, the two show flags
 * decide how errors are surfaced, returnStatusCodeInResponse delivers the stamped raw JSON, and
 * autoRecoveryEnabled allows recovery. Observers must be registered before Execute, because the
 * notification fires once, when the task finishes.
 */
package com.syterel.com.android.migym.api.util;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Observable;

public class MiGymNetworkService extends Observable {

    private String urlString;
    private Context context;
    private boolean showAlertDialogInErrorResponse = false;
    private boolean showToastInErrorResponse = false;
    private boolean returnStatusCodeInResponse = false;
    private boolean loadFromCache = false;
    /**
     * The only flag on by default. Only the overload taking it as the first argument can turn it
     * off.
     */
    private boolean autoRecoveryEnabled = true;

    public MiGymNetworkService(String urlString, Context context, boolean showAlertDialogInErrorResponse, boolean showToastInErrorResponse) {
        this.urlString = urlString;
        this.context = context;
        this.showAlertDialogInErrorResponse = showAlertDialogInErrorResponse;
        this.showToastInErrorResponse = showToastInErrorResponse;
    }

    /**
     * Putting the boolean first keeps this signature distinct from the other five-argument
     * overload, which ends with loadFromCache.
     */
    public MiGymNetworkService(boolean autoRecoveryEnabled, String urlString, Context context, boolean showAlertDialogInErrorResponse, boolean showToastInErrorResponse) {
        this.urlString = urlString;
        this.context = context;
        this.showAlertDialogInErrorResponse = showAlertDialogInErrorResponse;
        this.showToastInErrorResponse = showToastInErrorResponse;
        this.autoRecoveryEnabled = autoRecoveryEnabled;
    }

    public MiGymNetworkService(String urlString, Context context) {
        this.urlString = urlString;
        this.context = context;
    }

    public MiGymNetworkService(String urlString, Context context, boolean showAlertDialogInErrorResponse, boolean showToastInErrorResponse, boolean loadFromCache) {
        this.urlString = urlString;
        this.context = context;
        this.showAlertDialogInErrorResponse = showAlertDialogInErrorResponse;
        this.showToastInErrorResponse = showToastInErrorResponse;
        this.loadFromCache = loadFromCache;
    }

    public MiGymNetworkService(String urlString, Context context, boolean showAlertDialogInErrorResponse, boolean showToastInErrorResponse, boolean loadFromCache, boolean returnStatusCodeInResponse) {
        this.urlString = urlString;
        this.context = context;
        this.showAlertDialogInErrorResponse = showAlertDialogInErrorResponse;
        this.showToastInErrorResponse = showToastInErrorResponse;
        this.loadFromCache = loadFromCache;
        this.returnStatusCodeInResponse = returnStatusCodeInResponse;
    }

    public Context getContext() {
        return context;
    }

    /**
     * GET and POST run on the thread pool and may overlap. PUT and DELETE use execute(), which
     * runs tasks one after another on AsyncTask's serial executor. The empty array is ignored
     * because the tasks read the outer fields. AsyncTask expects this call on the main thread.
     */
    public void Execute(RequestMethod requestType) throws Exception {
        System.out.println(urlString);
        switch (requestType) {
            case GET:
                new GetServerAccess().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new MiGymNetworkService[0]);
                break;
            case POST:
                new PostServerAccess().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new MiGymNetworkService[0]);
                break;
            case PUT:
                new PutServerAccess().execute(new MiGymNetworkService[0]);
                break;
            case DELETE:
                new DeleteServerAccess().execute(new MiGymNetworkService[0]);
                break;
        }

    }

    public enum RequestMethod {
        GET, POST, PUT, DELETE
    }

    /**
     * Sends a POST and publishes the outcome. Every field is read from the enclosing service.
     */
    private class PostServerAccess extends AsyncTask<MiGymNetworkService, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(MiGymNetworkService... httpServices) {
            // Returned when any exception occurs, such as a timeout, a malformed URL or a failed
            // cast. processAPIResult finds neither error nor result in it and passes it on
            // unchanged.
            String result = "{\"status_code\":\"API_RESPONSE_FAILED\",\"status_message\":\"Your connection time out\"}";
            try {
                if (urlString.startsWith("http://"))
                    result = APIManager.getHTTPInputStreamAndProcess(APIManager.setHTTPCacheMechanism(APIManager.getHTTPURLConnection(urlString, APIManager.METHOD_POST, context), context, loadFromCache));
                else
                    result = APIManager.getHTTPSInputStreamAndProcess(APIManager.setHTTPSCacheMechanism(APIManager.getHTTPSURLConnection(urlString, APIManager.METHOD_POST, context), context, loadFromCache));
            } catch (Exception e) {

            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            result = APIManager.processAPIResult(result, context, showAlertDialogInErrorResponse, showToastInErrorResponse, returnStatusCodeInResponse, autoRecoveryEnabled);
            // Observable only notifies after setChanged, and clearChanged resets the flag for the
            // next reply.
            setChanged();
            notifyObservers(result);
            clearChanged();
        }
    }

    /**
     * Same flow as PostServerAccess, using DELETE.
     */
    public class DeleteServerAccess extends AsyncTask<MiGymNetworkService, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(MiGymNetworkService... httpService) {
            String result = "{\"status_code\":\"API_RESPONSE_FAILED\",\"status_message\":\"Your connection time out\"}";
            try {
                if (urlString.startsWith("http://"))
                    result = APIManager.getHTTPInputStreamAndProcess(APIManager.setHTTPCacheMechanism(APIManager.getHTTPURLConnection(urlString, APIManager.METHOD_DELETE, context), context, loadFromCache));
                else
                    result = APIManager.getHTTPSInputStreamAndProcess(APIManager.setHTTPSCacheMechanism(APIManager.getHTTPSURLConnection(urlString, APIManager.METHOD_DELETE, context), context, loadFromCache));
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            result = APIManager.processAPIResult(result, context, showAlertDialogInErrorResponse, showToastInErrorResponse, returnStatusCodeInResponse, autoRecoveryEnabled);
            setChanged();
            notifyObservers(result);
            clearChanged();
        }
    }

    /**
     * Same flow as PostServerAccess, using PUT.
     */
    public class PutServerAccess extends AsyncTask<MiGymNetworkService, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(MiGymNetworkService... httpService) {
            String result = "{\"status_code\":\"API_RESPONSE_FAILED\",\"status_message\":\"Your connection time out\"}";
            try {
                if (urlString.startsWith("http://"))
                    result = APIManager.getHTTPInputStreamAndProcess(APIManager.setHTTPCacheMechanism(APIManager.getHTTPURLConnection(urlString, APIManager.METHOD_PUT, context), context, loadFromCache));
                else
                    result = APIManager.getHTTPSInputStreamAndProcess(APIManager.setHTTPSCacheMechanism(APIManager.getHTTPSURLConnection(urlString, APIManager.METHOD_PUT, context), context, loadFromCache));
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            result = APIManager.processAPIResult(result, context, showAlertDialogInErrorResponse, showToastInErrorResponse, returnStatusCodeInResponse, autoRecoveryEnabled);
            setChanged();
            notifyObservers(result);
            clearChanged();
        }
    }

    /**
     * Same flow as PostServerAccess, using GET.
     */
    public class GetServerAccess extends AsyncTask<MiGymNetworkService, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(MiGymNetworkService... httpService) {
            String result = "{\"status_code\":\"API_RESPONSE_FAILED\",\"status_message\":\"Your connection time out\"}";
            try {
                if (urlString.startsWith("http://"))
                    result = APIManager.getHTTPInputStreamAndProcess(APIManager.setHTTPCacheMechanism(APIManager.getHTTPURLConnection(urlString, APIManager.METHOD_GET, context), context, loadFromCache));
                else
                    result = APIManager.getHTTPSInputStreamAndProcess(APIManager.setHTTPSCacheMechanism(APIManager.getHTTPSURLConnection(urlString, APIManager.METHOD_GET, context), context, loadFromCache));
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            result = APIManager.processAPIResult(result, context, showAlertDialogInErrorResponse, showToastInErrorResponse, returnStatusCodeInResponse, autoRecoveryEnabled);
            setChanged();
            notifyObservers(result);
            clearChanged();
        }
    }
}
