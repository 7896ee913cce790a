package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.reservationflow.dao.BookingDetailsDAO;
import com.syterel.com.android.migym.reservationflow.model.BookingDetailsModel;

import java.util.Observable;
import java.util.Observer;

/**
 * Service for fetching one event's details; observers receive a BookingDetailsModel once.
 */
public class BookingDetailsService extends Observable {

	private BookingDetailsDAO mindbodyBookingDetailsDAO;
	private MindbodyBookingDetailsServiceHandler bookingDetailsServiceHandler;
	
	public BookingDetailsService(Context ctx) {
		
		bookingDetailsServiceHandler = new MindbodyBookingDetailsServiceHandler();
		mindbodyBookingDetailsDAO = new BookingDetailsDAO(ctx);
		
		if (mindbodyBookingDetailsDAO.countObservers() > 0) {
			mindbodyBookingDetailsDAO.deleteObservers();
		}
		mindbodyBookingDetailsDAO.addObserver(bookingDetailsServiceHandler);
	}
	/**
	 * To fetch the details for the event selected.
	 * 
	 * @param id Id for the event selected
	 * @param status Status for the event selected
	 */
	public void getTheEventDetails(String id, String status) {
		
		// Result arrives later through the handler, not as a return value.
		mindbodyBookingDetailsDAO.getTheEventDetails(id, status);
	}

	
	/**
	 * Passes the event details on to this service's observers,
	 * then drops them.
	 */
    class MindbodyBookingDetailsServiceHandler implements Observer {	
    	
    	public void update(Observable o, Object arg) {
    		BookingDetailsModel model = (BookingDetailsModel) arg;
    		setChanged();
			notifyObservers(model);
			clearChanged();
			// Observers are removed after the first result, so each caller must register again
			// before the next fetch.
			deleteObservers();
    	}
    }
}
