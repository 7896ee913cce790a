package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.service.dao.ChainGymsDAO;

import java.util.Observable;
import java.util.Observer;

/*
 * This class Helps to get the List of Chain Gyms
 */

public class ChainGymsService extends Observable {
	// ChainGymsServiceHandler 
	private ChainGymsServiceHandler chainGymsServiceHandler = null;
	// ChainGymsDAO 
	private ChainGymsDAO chainGymsDAO = null;
	
	/**
	 * Any observers already on the DAO are removed, leaving this handler as its sole listener.
	 */
	public ChainGymsService(Context context) {
		chainGymsServiceHandler = new ChainGymsServiceHandler();
		
		// Getting the gyms for Chain from server
		chainGymsDAO = new ChainGymsDAO(context);
		if(chainGymsDAO.countObservers() > 0){
			chainGymsDAO.deleteObservers();
		}
		chainGymsDAO.addObserver(chainGymsServiceHandler);
	}
	
	/*
	 * This method will get all the gyms for a Chain from server.
	 */
	public void getGymsListForChain(String chainID, String searchCity, String searchState, String searchCountry){
		// Completion is signalled through ChainGymsServiceHandler.
		chainGymsDAO.getGymsListForChain(chainID, searchCity, searchState, searchCountry);
	}


	class ChainGymsServiceHandler implements Observer{
		/**
		 * notifyObservers() sends no payload, so observers receive null data and must read the gym
		 * list from elsewhere. Observers stay registered.
		 */
		@Override
		public void update(Observable aObservable, Object aObject) {
			setChanged();
			notifyObservers();
			clearChanged();
		}
	}
}
