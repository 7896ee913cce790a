/*
 * Fetches the list of booked events through an events DAO and forwards its result, uncast, to this
 * service's observers. An inner handler registered in the constructor forwards one result and then
 * removes every observer, so each subscription receives one list.
 */
package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.reservationflow.dao.EventsListDAO;

import java.util.Observable;
import java.util.Observer;

public class ReservationListService extends Observable {

	
	/**
	 * Holds the events-list DAO, whatever its field name suggests.
	 */
	private EventsListDAO mindbodyBookingDetailsDAO;
	private MindbodyBookingDetailsServiceHandler bookingDetailsServiceHandler;
	
	public ReservationListService(Context ctx) {
		
		bookingDetailsServiceHandler = new MindbodyBookingDetailsServiceHandler();
		mindbodyBookingDetailsDAO = new EventsListDAO(ctx);
		
		if (mindbodyBookingDetailsDAO.countObservers() > 0) {
			mindbodyBookingDetailsDAO.deleteObservers();
		}
		mindbodyBookingDetailsDAO.addObserver(bookingDetailsServiceHandler);
	}
	
	/**
	 * To fetch the list of booked events/classes.
	 */
	public void getBookedEventsList() {
		
		mindbodyBookingDetailsDAO.getBookedEventsList();
	}
	
	/**
	 * Passes the booked events list on to this service's observers,
	 * then drops them.
	 */
    class MindbodyBookingDetailsServiceHandler implements Observer {	
    	
    	/**
    	 * Any argument type, including null, is forwarded unchanged.
    	 */
    	public void update(Observable o, Object arg) {
    		setChanged();
			notifyObservers(arg);
			clearChanged();
			// Callers must subscribe again before a second getBookedEventsList call to get its
			// result.
			deleteObservers();
    	}
    }
}
