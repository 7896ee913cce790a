/*
 * Starts class cancellations through a DAO and passes each cancellation result to this service's
 * observers. The constructor wires an inner handler as the DAO's observer, and the handler casts
 * the result to CancelDetailsModel before republishing it.
 */
package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.reservationflow.dao.CancelClassDAO;
import com.syterel.com.android.migym.reservationflow.model.CancelDetailsModel;

import java.util.Observable;
import java.util.Observer;

public class CancelClassService extends Observable {

	/**
	 * Holds the cancellation DAO, whatever its field name suggests.
	 */
	private CancelClassDAO bookClassDAO;
	private MindbodyCancelClassServiceHandler cancelClassServiceHandler;
	
	public CancelClassService(Context ctx) {
		
		cancelClassServiceHandler = new MindbodyCancelClassServiceHandler();
		bookClassDAO = new CancelClassDAO(ctx);
		if(bookClassDAO.countObservers()>0)
		{
			bookClassDAO.deleteObservers();
		}
		bookClassDAO.addObserver(cancelClassServiceHandler);
		
	}

	/**
	 * Nothing is returned; the outcome arrives only through the handler's update.
	 */
	public void cancelClass(String client_id, String userToken) {
		bookClassDAO.cancelClass(client_id, userToken);
	}
	
	/**
	 * Passes the cancellation result on to this service's observers.
	 */
    class MindbodyCancelClassServiceHandler implements Observer {	
    	
    	/**
    	 * Observers are kept after notifying, so one subscription receives every later
    	 * cancellation result. A non-CancelDetailsModel argument throws ClassCastException.
    	 */
    	public void update(Observable o, Object arg) {
    		CancelDetailsModel model = (CancelDetailsModel) arg;
    		setChanged();
			notifyObservers(model);
			clearChanged();
    	}
    	
    }

}
