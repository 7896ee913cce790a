/*
 * Starts class bookings through a DAO and hands each booking result on to whoever observes this
 * service. An inner handler, attached as the DAO's observer in the constructor, casts the result
 * to BookClassModel and notifies this service's observers.
 */
package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.reservationflow.dao.BookClassDAO;
import com.syterel.com.android.migym.reservationflow.model.BookClassModel;

import java.util.Observable;
import java.util.Observer;

public class BookClassService extends Observable {
	
	private BookClassDAO bookClassDAO;
	private MindbodyBookClassServiceHandler bookClassServiceHandler;
	
	public BookClassService(Context ctx) {
		
		bookClassServiceHandler = new MindbodyBookClassServiceHandler();
		bookClassDAO = new BookClassDAO(ctx);
		
		// Removes existing DAO observers so only the handler below is registered.
		if (bookClassDAO.countObservers() > 0) {
			bookClassDAO.deleteObservers();
		}
		bookClassDAO.addObserver(bookClassServiceHandler);
	}
	
	public void bookClass(String userToken, String clientId) {
		
		bookClassDAO.bookClass(userToken, clientId);
	}
	
	/**
	 * Passes the class booking result on to this service's observers.
	 */
    class MindbodyBookClassServiceHandler implements Observer {	
    	
    	/**
    	 * The handler is a non-static inner class, so setChanged and notifyObservers act on the
    	 * enclosing service, not on the DAO that called it.
    	 */
    	public void update(Observable o, Object arg) {

    		BookClassModel model = (BookClassModel) arg;
    		setChanged();
			notifyObservers(model);
			clearChanged();
    	}
    	
    }

}
