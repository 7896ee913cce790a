/*
 * Logs a user out through a DAO built from a base URL and user name, and passes the UserModel it
 * reports to this service's observers. The inner handler forwards one result and then removes all
 * observers, so each subscription covers a single logout call.
 */
package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.reservationflow.dao.LogoutDAO;
import com.syterel.com.android.migym.reservationflow.model.UserModel;

import java.util.Observable;
import java.util.Observer;

public class LogoutService extends Observable {
	
	private LogoutDAO logoutDAO;
	private MindbodyLogoutServiceHandler mindbodyLogoutServiceHandler;
	
	public LogoutService(Context ctx, String baseURL, String userName) {
		
		logoutDAO = new LogoutDAO(ctx,  baseURL, userName);
		mindbodyLogoutServiceHandler = new MindbodyLogoutServiceHandler();
		
		if (logoutDAO.countObservers() > 0) {
			logoutDAO.deleteObservers();
		}
		
		logoutDAO.addObserver(mindbodyLogoutServiceHandler);
	}
	
	/**
	 * The URL goes straight to the DAO; no result is returned here.
	 */
	public void logoutUser(String url) {
		
		logoutDAO.callLogoutAPI(url);
	}
	
	/**
	 * This class does all the backend management for the
	 * Mindbody logout flow.
	 */
    class MindbodyLogoutServiceHandler implements Observer {	
    	
    	/**
    	 * The argument is cast to UserModel after setChanged; any other type throws
    	 * ClassCastException.
    	 */
    	public void update(Observable o, Object arg) {

    		setChanged();
    		UserModel model = (UserModel)arg;
			notifyObservers(model);
			clearChanged();
			// Later logout results reach no one unless observers are added again.
			deleteObservers();
    	}
    	
    }

}
