/*
 * Relays add-to-waitlist requests to a DAO and republishes each result to this service's own
 * observers. The constructor registers an inner handler on the DAO, addToWaitList only starts the
 * call, and the outcome reaches subscribers through the handler's update.
 */
package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.reservationflow.dao.AddToWaitListDAO;
import com.syterel.com.android.migym.reservationflow.model.WaitListDetailsModel;

import java.util.Observable;
import java.util.Observer;

public class AddToWaitListService extends Observable {
	
	private AddToWaitListDAO addToWaitListDAO;
	
	private AddToWaitListServiceHandler addToWaitListServiceHandler;

	public AddToWaitListService(
			Context ctx) {
	
		addToWaitListServiceHandler = new AddToWaitListServiceHandler();
		addToWaitListDAO = new AddToWaitListDAO(ctx);
		
		// Drops any observers the DAO already has, so the handler is its only one at this point.
		if (addToWaitListDAO.countObservers() > 0) {
			addToWaitListDAO.deleteObservers();
		}
		addToWaitListDAO.addObserver(addToWaitListServiceHandler);
		
	}

	public void addToWaitList(String classId, String clientId, String packageId) {
		
		addToWaitListDAO.addToWaitList(classId, clientId, packageId);
	}
	
	/**
	 * Passes the add-to-waitlist result on to this service's observers.
	 */
    class AddToWaitListServiceHandler implements Observer {	
    	
    	/**
    	 * A result that is not a WaitListDetailsModel throws ClassCastException here. setChanged
    	 * must run first or notifyObservers does nothing, and observers stay registered for later
    	 * calls.
    	 */
    	public void update(Observable o, Object arg) {
    		WaitListDetailsModel model = (WaitListDetailsModel) arg;
    		setChanged();
			notifyObservers(model);
			clearChanged();
    	}
    }
}
