/*
 * Looks up the packages usable for a waitlist through a DAO and passes the resulting
 * WaitListDetailsModel to this service's observers. The constructor wires an inner handler to the
 * DAO, getEZFacilityWaitlistPackages starts the lookup, and the handler casts and republishes the
 * result.
 */
package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.reservationflow.dao.WaitlistPackagesDAO;
import com.syterel.com.android.migym.reservationflow.model.WaitListDetailsModel;

import java.util.Observable;
import java.util.Observer;

public class WaitListPackagesService extends Observable {

	private WaitlistPackagesDAO waitlistPackagesDAO;
	
	private WaitlistPackagesServiceHandler waitlistPackagesServiceHandler;
	
	public WaitListPackagesService (Context ctx){
		
		waitlistPackagesServiceHandler = new WaitlistPackagesServiceHandler();
		waitlistPackagesDAO = new WaitlistPackagesDAO(ctx);
		
		// Existing DAO observers are removed so only the handler is registered.
		if(waitlistPackagesDAO.countObservers() > 0){
			waitlistPackagesDAO.deleteObservers();
		}
		waitlistPackagesDAO.addObserver(waitlistPackagesServiceHandler);
	}
	
	/**
	 * Nothing is returned; the package list arrives through the handler's update.
	 */
	public void getEZFacilityWaitlistPackages(String cmsId, String clientId){
		
		waitlistPackagesDAO.getEZFacilityWaitlistPackages(cmsId, clientId);
	}
	
	/**
	 * This class does all the backend management for retrieving
	 * the list of packages used for waitlist for ezfacility flow.
	 */
	class WaitlistPackagesServiceHandler implements Observer{
		
		/**
		 * Observers are kept after notifying, so each later lookup reaches the same subscribers. A
		 * non-WaitListDetailsModel argument throws ClassCastException.
		 */
		public void update(Observable o, Object arg) {
			
			WaitListDetailsModel waitlistModel = (WaitListDetailsModel)arg;
			setChanged();
			notifyObservers(waitlistModel);
			clearChanged();
		}	
	}
}
