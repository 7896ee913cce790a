package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.service.dao.EventListDAO;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/*
 * This is the Implementation class of EventsService to get the 
 * logged in member's all event from service
 */

public class EventsService extends Observable {
	private EventServiceHandler eventServiceHandler = null;
	private EventListDAO eventResultListDAO = null;

	/**
	 * allGymCodes goes to the DAO constructor here and again to getAllEventsfromAPI on each
	 * request.
	 */
	public EventsService(Context context, ArrayList<String> allGymCodes) {
		// Initialized handlers and DAO Implementation classes
		eventServiceHandler = new EventServiceHandler();
		eventResultListDAO = new EventListDAO(context, allGymCodes);
		if(eventResultListDAO.countObservers() > 0){
			eventResultListDAO.deleteObservers();
		}
		// This handler is left as the DAO's sole observer.
		eventResultListDAO.addObserver(eventServiceHandler);
	}

	/*
	 * This method will bypass the request of getting 
	 * all events for the given gym codes.
	 */
	public void getAllEventsfromAPI(ArrayList<String> allGymCodes) {
		eventResultListDAO.getAllEventsfromAPI(allGymCodes);
	}

	/*
	 * This is the Observer handler class for Observer pattern 
	 * implementation for response from EventListDAO 
	 */
	class EventServiceHandler implements Observer{
		/**
		 * Passes the event data on, then unregisters every observer, making each subscription
		 * one-shot.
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
