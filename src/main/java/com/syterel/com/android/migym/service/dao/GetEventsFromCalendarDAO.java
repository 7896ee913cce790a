package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DAO class to get the calendar events from the API
 */
public class GetEventsFromCalendarDAO extends Observable {

    private final Context context;
    private final GetEventsFromCalendarDAO.GetEventsFromCalendarDAOHandler getEventsFromCalendarDAOHandler;
    private MiGymNetworkService mindbodyNetworkService;

    public GetEventsFromCalendarDAO(Context ctx) {
        this.context = ctx;
        this.getEventsFromCalendarDAOHandler = new GetEventsFromCalendarDAO.GetEventsFromCalendarDAOHandler();
    }

    /**
     * Get the url response string to the API query for calendar event listings
     * @param deviceId The device id sent with the query.
     * @param startDateString The beginning date of the time frame for the query
     * @param endDateString The ending date of the time frame for the query
     */
    public void getEventsFromCalendar(String deviceId, String startDateString, String endDateString) {
        try {
        // A width such as "%2s" pads a shorter value with leading spaces. For example, "5" becomes
        // " 5" before the whitespace is stripped.
        String url = String.format(ApiConstants.MIGYM_API_BASE_URL + "calendar?device_id=%1s&start_date=%2s&end_date=%3s", deviceId, startDateString, endDateString);
            // This removes every whitespace character in the whole URL, including the format
            // padding and any spaces inside the date values. Those spaces are dropped, not
            // encoded.
            String trimmedUrl = url.replaceAll("\\s+","");
            mindbodyNetworkService = new MiGymNetworkService(trimmedUrl, context, false, false);
            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            // Register to get updates from the Service
            mindbodyNetworkService.addObserver(getEventsFromCalendarDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d(context, "MindbodyBookingDetailsDAO getBookedEventsList Exception: " + e);
        }
    }

    /**
     * The GetEventsFromCalendarDAOHandler class implements the Observer class.
     * This handler checks that the response is valid JSON, logging an error otherwise, and
     * notifies observers with the response by calling setChanged(), notifyObservers(data), and clearChanged().
     */
    class GetEventsFromCalendarDAOHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            // The response is only parsed to check it. Invalid JSON is logged but still forwarded
            // below.
            try {
                // Only parsed to check the response is valid JSON
                new JSONObject(data.toString());
            } catch (JSONException e) {
                // If data is null, toString throws a NullPointerException rather than a
                // JSONException. The finally block still runs, but that exception then propagates
                // out of update.
                LogUtil.d(context, "Booking Details Error: " + e.toString() );
            } finally {
                // Because this is in finally, observers are notified whether or not the response
                // parsed as JSON.
                setChanged();
                notifyObservers(data);
                clearChanged();
                // Observers are removed after one delivery, so each request needs them registered
                // again.
                deleteObservers();
            }

        }
    }
}
