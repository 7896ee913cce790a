package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.service.dao.AddEventToCalendarDAO;

import java.util.Observable;
import java.util.Observer;

/*
 * This is the Implementation class of AddEventToCalendarService to add an 
 * event to logged in member's service
 */

public class AddEventToCalendarService extends Observable {
	
	private AddEventToCalendarHandler addEventToCalendarHandler = null;
	private AddEventToCalendarDAO updateLocationConfigDAO = null;

	/**
	 * The handler is made the DAO's only observer, so each DAO result is relayed exactly once
	 * through this service.
	 */
	public AddEventToCalendarService(Context context) {
		// Initialized handlers and DAO Implementation classes
		addEventToCalendarHandler = new AddEventToCalendarHandler();
		updateLocationConfigDAO = new AddEventToCalendarDAO(context);
		if(updateLocationConfigDAO.countObservers() > 0){
			updateLocationConfigDAO.deleteObservers();
		}
		updateLocationConfigDAO.addObserver(addEventToCalendarHandler);
	}

	/*
	 * This method will add an event to calendar for 
	 * logged in member.
	 */
	public void addEventToCalendar(String GymName, String ClassName, String clientName,
			String mEventStartTime, String mEventEndTime, String currentTimezoneID,
			String NumberofWeeks) {
		// The result arrives later through AddEventToCalendarHandler, not as a return value.
		updateLocationConfigDAO.addEventToCalendar(GymName, ClassName, clientName, 
				mEventStartTime, mEventEndTime, currentTimezoneID, NumberofWeeks);
	}

	/*
	 * This is the Observer handler class for Observer pattern 
	 * implementation for response from AddEventToCalendarDAO 
	 */
	class AddEventToCalendarHandler implements Observer{

		/**
		 * Relays the DAO data to this service's observers, then removes them all, so each listener
		 * hears one result and must register again before the next call.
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
