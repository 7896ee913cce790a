/*
 * Removes a client from a class waitlist through a DAO and republishes each result to this
 * service's observers. The constructor attaches an inner handler as the DAO's observer; the
 * handler casts the result to WaitListDetailsModel and notifies subscribers.
 */
package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.reservationflow.dao.RemoveFromWaitListDAO;
import com.syterel.com.android.migym.reservationflow.model.WaitListDetailsModel;

import java.util.Observable;
import java.util.Observer;

public class RemoveFromWaitListService extends Observable {
	
	private RemoveFromWaitListDAO removeFromWaitListDAO;
	
	private RemoveFromWaitListServiceHandler removeFromWaitListServiceHandler;

	public RemoveFromWaitListService(
			Context ctx) {
	
		removeFromWaitListServiceHandler = new RemoveFromWaitListServiceHandler();
		removeFromWaitListDAO = new RemoveFromWaitListDAO(ctx);
		
		// Any observers already on the DAO are dropped so the handler is the only one.
		if (removeFromWaitListDAO.countObservers() > 0) {
			removeFromWaitListDAO.deleteObservers();
		}
		removeFromWaitListDAO.addObserver(removeFromWaitListServiceHandler);
		
	}

	/**
	 * Only starts the DAO call; the result reaches subscribers through the handler.
	 */
	public void removeFromWaitList(String classId, String clientId) {
		
		removeFromWaitListDAO.removeFromWaitList(classId, clientId);
	}
	
	/**
	 * Passes the remove-from-waitlist result on to this service's observers.
	 */
    class RemoveFromWaitListServiceHandler implements Observer {	
    	
    	/**
    	 * Observers remain registered afterwards, so they also receive results of later removals.
    	 * A result of another type throws ClassCastException.
    	 */
    	public void update(Observable o, Object arg) {
    		WaitListDetailsModel model = (WaitListDetailsModel) arg;
    		setChanged();
			notifyObservers(model);
			clearChanged();
    	}
    }
}
