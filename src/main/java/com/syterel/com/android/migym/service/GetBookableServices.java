package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.service.dao.GetBookableServicesDAO;

import java.util.Observable;
import java.util.Observer;

/*
 * This class Helps to get the Bookable Details For Events
 */
public class GetBookableServices extends Observable {
	// Intializing the DAO and Handler Implementation classes for the class
	private GetBookableServicesDAO getBookableServicesDAO;
	private GetBookableServicesHandler getBookableServicesHandler;

	/**
	 * serviceName is fixed at construction, so each instance serves one service name.
	 */
	public GetBookableServices(Context context, String serviceName) {
		// Initialized Handlers, Service and DAO Implementation classes
		getBookableServicesHandler = new GetBookableServicesHandler();
		getBookableServicesDAO = new GetBookableServicesDAO(context, serviceName);
		if(getBookableServicesDAO.countObservers() > 0){
			getBookableServicesDAO.deleteObservers();
		}
		// The handler becomes the DAO's sole observer.
		getBookableServicesDAO.addObserver(getBookableServicesHandler);
	}

	/*
	 * This method will initiate the actual management of bookable service details from server.
	 */
	public void getBookableServices(){
		// Results come back through GetBookableServicesHandler.
		getBookableServicesDAO.getBookableServices();
	}
	
	/*
	 * This is the Observer handler class for Observer pattern 
	 * implementation for response from GetBookableServicesDAO 
	 */

	class GetBookableServicesHandler implements Observer{
		/**
		 * Forwards the data, then removes every observer; a caller must re-register before the
		 * next request to hear its result.
		 */
		@Override
		public void update(Observable aObservable, Object aObject) {
			setChanged();
			notifyObservers(aObject);
			clearChanged();
			deleteObservers();
		}
	}

}
