/*
 * Loads the event categories for one gym, saves them, and relays the raw response.
 * getEventCategories GETs the events/categories endpoint for the given gym ID through a
 * MiGymNetworkService held in a field. The inner handler parses the reply and passes the JSON text
 * to GymManager.saveCategoriesAsynchronously, then notifies and removes every observer.
 */
package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class EventCategorySubcategoryAPIResultListDAO  extends Observable
{

    private Context context;
    private EventCategoryDetailsDAOHandler eventCategoryDetailsDAOHandler;
    private MiGymNetworkService mindbodyNetworkService;

    public EventCategorySubcategoryAPIResultListDAO(Context applicationcontext)
    {

        this.context = applicationcontext;
        this.eventCategoryDetailsDAOHandler = new EventCategoryDetailsDAOHandler();

    }

    public void getEventCategories(String loggedInGymID){

        try{

            String url = String.format(ApiConstants.MIGYM_API_BASE_URL + "events/categories?gym_id=%1s", loggedInGymID);

            mindbodyNetworkService = new MiGymNetworkService(url, context, false, false);

            if (mindbodyNetworkService.countObservers() > 0)
            {
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(eventCategoryDetailsDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);

        }catch (Exception e)
        {
            // Errors building or starting the request are only logged, and observers are not
            // notified.
            LogUtil.d(context, "MindbodyBookingDetailsDAO getEventCategories Exception: " + e);
        }
    }

    class EventCategoryDetailsDAOHandler implements Observer {

        public void update(Observable observable, Object data)
        {
            try
            {
                JSONObject bookingResultJSON = new JSONObject(data.toString());
                // Only a reply that parses as a JSON object reaches the save. The string saved is
                // the JSONObject's own serialisation, not the original text.
                GymManager.getInstance(context).saveCategoriesAsynchronously(context, bookingResultJSON.toString());

            }
            catch(JSONException e)
            {
                LogUtil.d(context, "Booking Details Error: " + e.toString());
            }
            finally
            {
                // Notifies even when parsing fails, passing the original data object, then drops
                // all observers so each registration hears one response.
                setChanged();
                notifyObservers(data);
                clearChanged();
                deleteObservers();
            }
        }
    }

}
