package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.service.dao.EventCategorySubcategoryAPIResultListDAO;

import java.util.Observable;
import java.util.Observer;

/*
 * This class Helps to get the Event Categories and Subcategories for a Gym
 */
public class EventCategorySubcategoryAPIService  extends Observable {

	private EventCategorySubcategoryAPIResultListDAO mindbodyBookingDetailsDAO = null;
	private EventCategoriesServiceHandler eventCategoriesServiceHandler = null;

	/**
	 * Clears the DAO's observers and attaches only this handler, so category results pass through
	 * this service.
	 */
	public EventCategorySubcategoryAPIService(Context context) {
		
		// Intializing Handler and Service Implementations
		eventCategoriesServiceHandler = new EventCategoriesServiceHandler();
		// Getting the Event Categories from server.
		mindbodyBookingDetailsDAO = new EventCategorySubcategoryAPIResultListDAO(context);
		if(mindbodyBookingDetailsDAO.countObservers() > 0){
			mindbodyBookingDetailsDAO.deleteObservers();
		}
		mindbodyBookingDetailsDAO.addObserver(eventCategoriesServiceHandler);
	}

	/*
	 *  This method will initiate getting all the event categories and  subcategory details from server.
	 */
	public void getEventCategories(String GymID){
		// Categories arrive through EventCategoriesServiceHandler, not as a return value.
		mindbodyBookingDetailsDAO.getEventCategories(GymID);
	}
	

	/*
	 * This is the Observer handler class for Observer pattern 
	 * implementation for response from EventCategorySubcategoryAPIResultListDAO 
	 */
	class EventCategoriesServiceHandler implements Observer{

		/**
		 * Forwards the data once, then removes all observers; a listener must add itself again for
		 * another request.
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
