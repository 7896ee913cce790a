/*
 * Posts a class booking to the MiGym calendar endpoint and republishes the server's response to
 * this DAO's observers. addEventToCalendar builds the query URL, subscribes the inner handler to a
 * new MiGymNetworkService and executes a POST. When the reply arrives, the handler notifies and
 * then drops all observers, so each registration covers one call.
 */
package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;

import java.util.Observable;
import java.util.Observer;

public class AddEventToCalendarDAO extends Observable
{

    private Context context;
    private AddEventToCalendarDAOHandler addEventToCalendarDAOHandler;

    public AddEventToCalendarDAO(Context applicationcontext)
    {

        this.context = applicationcontext;
        this.addEventToCalendarDAOHandler = new AddEventToCalendarDAOHandler();

    }

    public void addEventToCalendar(String gymid, String userid, String classTitle, String classType, String instructorName, String scheduledDate, String scheduledTime){

        try{

            // Title, category and instructor name pass through UTFEncoding, while the IDs, date
            // and time go in as given. The final replaceAll strips every whitespace character from
            // the whole URL, including any inside those values.
            String url = String.format(ApiConstants.MIGYM_API_BASE_URL + "calendar?gym_id=%1s&device_id=%2s&class_name=%3s&class_category=%4s&class_instructor_name=%5s&class_start_date=%6s&class_start_time=%7s", gymid, userid, UTFEncoding.encode(classTitle), UTFEncoding.encode(classType), UTFEncoding.encode(instructorName), scheduledDate, scheduledTime).replaceAll("\\s+","");


            MiGymNetworkService mindbodyNetworkService = new MiGymNetworkService(url, context, false, false);

            if (mindbodyNetworkService.countObservers() > 0)
            {
                mindbodyNetworkService.deleteObservers();
            }

            mindbodyNetworkService.addObserver(addEventToCalendarDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.POST);

        }catch (Exception e)
        {
            // A failure while building or starting the request is only logged, and observers are
            // not notified.
            LogUtil.d(context, "MindbodyBookingDetailsDAO getBookedEventsList Exception: " + e);
        }
    }

    class AddEventToCalendarDAOHandler implements Observer {

        public void update(Observable observable, Object data)
        {

            // These calls reach the enclosing DAO because the handler is a non-static inner class.
            setChanged();
            notifyObservers(data);
            clearChanged();
            deleteObservers();

        }
    }

}
