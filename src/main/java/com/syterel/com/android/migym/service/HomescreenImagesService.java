package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.service.dao.HomescreenImagesDAO;

import java.util.Observable;
import java.util.Observer;

/*
 * This class help to get the Gym Home Screen Images Details
 */

public class HomescreenImagesService extends Observable {
	// HomescreenImageServiceHandler 
	private HomescreenImageServiceHandler homescreenImageServiceHandler = null;
	// HomescreenImagesDAO 
	private HomescreenImagesDAO homescreenImagesDAO = null;
	
	/**
	 * Clears the DAO's observers and attaches only this handler.
	 */
	public HomescreenImagesService(Context context) {
		homescreenImageServiceHandler = new HomescreenImageServiceHandler();
		
		// Getting the home screen images details
		homescreenImagesDAO = new HomescreenImagesDAO(context);
		if(homescreenImagesDAO.countObservers() > 0){
			homescreenImagesDAO.deleteObservers();
		}
		homescreenImagesDAO.addObserver(homescreenImageServiceHandler);
	}
	
	/*
	 * This method will initiate the actual management of getting the
	 * Home Screen Images from server.
	 */
	public void getHomescreenImages(String hsImgUrlWithGymID){
		// The argument is handed to the DAO as given; completion comes through the handler.
		homescreenImagesDAO.getHomescreenImages(hsImgUrlWithGymID);
	}


	class HomescreenImageServiceHandler implements Observer{
		/**
		 * notifyObservers() carries no data, so observers see null and must read the images
		 * elsewhere. Observers are kept after each delivery.
		 */
		@Override
		public void update(Observable aObservable, Object aObject) {
			setChanged();
			notifyObservers();
			clearChanged();
		}
	}
}
