package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.service.dao.GetEventsFromCalendarDAO;

import java.util.Observable;
import java.util.Observer;

/*
 * This is the Implementation class of GetEventsFromCalendarService to get 
 * Logged in Member's events from calendar service
 */

public class GetEventsFromCalendarService extends Observable {
	
	private GetEventsFromCalendarHandler updateLocationConfigHandler = null;
	private GetEventsFromCalendarDAO getEventsFromCalendarDAO = null;

	/**
	 * Leaves this handler as the DAO's only observer so calendar results flow through this
	 * service.
	 */
	public GetEventsFromCalendarService(Context context) {
		// Initialized handlers and DAO Implementation classes
		updateLocationConfigHandler = new GetEventsFromCalendarHandler();
		getEventsFromCalendarDAO = new GetEventsFromCalendarDAO(context);
		if(getEventsFromCalendarDAO.countObservers() > 0){
			getEventsFromCalendarDAO.deleteObservers();
		}
		getEventsFromCalendarDAO.addObserver(updateLocationConfigHandler);
	}

	/*
	 * This method will bypass the request of getting 
	 * logged in member's calendar events for the given range and search text.
	 */
	public void getEventsFromCalendarAPI(String startDate, String endDate, String searchText) {
		// The three arguments go to the DAO unchanged; events arrive later through
		// GetEventsFromCalendarHandler.
		getEventsFromCalendarDAO.getEventsFromCalendar(startDate, endDate, searchText);
	}

	/*
	 * This is the Observer handler class for Observer pattern 
	 * implementation for response from GetEventsFromCalendarDAO 
	 */
	class GetEventsFromCalendarHandler implements Observer{

		/**
		 * Forwards the data once, then unregisters all observers, so each subscription covers a
		 * single request.
		 */
		@Override
		public void update(Observable observable, Object data) {
			setChanged();
			notifyObservers(data);
			clearChanged();
			deleteObservers();
		}
	}
}
