package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.service.dao.DeleteEventFromCalendarDAO;

import java.util.Observable;
import java.util.Observer;

/*
 * This is the Implementation class of DeleteEventFromCalendarService to delete an 
 * event from logged in member's calendar service
 */

public class DeleteEventFromCalendarService extends Observable {
	
	private DeleteEventFromCalendarHandler deleteEventFromCalendarHandler = null;
	private DeleteEventFromCalendarDAO deleteEventFromCalendarDAO = null;

	/**
	 * The handler is made the DAO's only observer so deletion results are relayed once through
	 * this service.
	 */
	public DeleteEventFromCalendarService(Context context) {
		// Initialized handlers and DAO Implementation classes
		deleteEventFromCalendarHandler = new DeleteEventFromCalendarHandler();
		deleteEventFromCalendarDAO = new DeleteEventFromCalendarDAO(context);
		if(deleteEventFromCalendarDAO.countObservers() > 0){
			deleteEventFromCalendarDAO.deleteObservers();
		}
		deleteEventFromCalendarDAO.addObserver(deleteEventFromCalendarHandler);
	}

	/*
	 * This method will delete an event from calendar for 
	 * logged in member.
	 */
	public void deleteEventFromCalendarAPI(String calId) {
		// The result comes back asynchronously through DeleteEventFromCalendarHandler.
		deleteEventFromCalendarDAO.deleteEventFromCalendar(calId);
	}

	/*
	 * This is the Observer handler class for Observer pattern 
	 * implementation for response from DeleteEventFromCalendarDAO 
	 */
	class DeleteEventFromCalendarHandler implements Observer{

		/**
		 * Forwards the DAO data, then drops every observer, so callers must re-register before
		 * each delete request.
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
