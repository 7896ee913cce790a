/*
 * Loads contact information for the one gym given at construction through GymContactInfoDAO and
 * signals this service's observers when the DAO responds. Observers are kept after each response.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.service.dao.GymContactInfoDAO;

import java.util.Observable;
import java.util.Observer;

public class GymContactInfoService extends Observable {

	// @MiGym GymContactInfoServiceHandler Handler
	private GymContactInfoServiceHandler chainGymsServiceHandler = null;
	// GymContactInfoDAO
	private GymContactInfoDAO gymContactInfoDAO = null;

	public GymContactInfoService(Context context, String gymID) {
		chainGymsServiceHandler = new GymContactInfoServiceHandler();

		// Getting the gym contact information from server
		gymContactInfoDAO = new GymContactInfoDAO(context, gymID);
		// Clearing leaves the handler as the DAO's only observer once it is added.
		if(gymContactInfoDAO.countObservers() > 0){
			gymContactInfoDAO.deleteObservers();
		}
		gymContactInfoDAO.addObserver(chainGymsServiceHandler);
	}

	/*
	 * This method will get all the contact information from server.
	 */
	public void getGymContactInfo(){
		gymContactInfoDAO.getGymContactInfo();
	}

	class GymContactInfoServiceHandler implements Observer{
		@Override
		public void update(Observable aObservable, Object aObject) {
			setChanged();
			// No argument is passed, so observers receive null as the data argument; the DAO's
			// response object is not forwarded.
			notifyObservers();
			clearChanged();
		}
	}
}
