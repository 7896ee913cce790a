/*
 * Removes a calendar entry by its log ID with a DELETE request and relays the server's response to
 * this DAO's observers. deleteEventFromCalendar keeps the new MiGymNetworkService in a field,
 * subscribes the inner handler and executes the request. The handler tries to parse the reply as
 * JSON, then notifies and removes every observer.
 */
package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteEventFromCalendarDAO extends Observable
{

    private Context context;
    private DeleteFromCalendarDAOHandler deleteFromCalendarDAOHandler;
    private MiGymNetworkService mindbodyNetworkService;


    public DeleteEventFromCalendarDAO(Context applicationcontext)
    {

        this.context = applicationcontext;
        this.deleteFromCalendarDAOHandler = new DeleteFromCalendarDAOHandler();

    }

    public void deleteEventFromCalendar(String logID){

        try{
            // The log ID is inserted as given, with no encoding and no whitespace stripping.
            String url = String.format(ApiConstants.MIGYM_API_BASE_URL + "calendar?log_id_id=%1s", logID);

            mindbodyNetworkService = new MiGymNetworkService(url, context, false, false);

            if (mindbodyNetworkService.countObservers() > 0)
            {
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(deleteFromCalendarDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.DELETE);

        }catch (Exception e)
        {
            LogUtil.d(context, "DeleteEventFromCalendarDAO Exception: " + e);
        }
    }

    class DeleteFromCalendarDAOHandler implements Observer {

        public void update(Observable observable, Object data)
        {
            try
            {
                JSONObject bookingResultJSON = new JSONObject(data.toString());

            }
            catch(JSONException e)
            {
                // A reply that is not valid JSON is only logged; the finally block still forwards
                // the raw data.
                LogUtil.d(context, "DeleteFromCalendar Error: " + e.toString());
            }
            finally
            {
                // Because this runs in finally, observers hear every response, parsed or not, and
                // are then all removed, so each registration covers one delete.
                setChanged();
                notifyObservers(data);
                clearChanged();
                deleteObservers();
            }
        }
    }

}
