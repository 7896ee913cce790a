/*
 * Authenticates a user through a login DAO built from a base URL, user name and site id, and hands
 * the resulting UserModel to this service's observers. An inner handler registered in the
 * constructor does the forwarding, then removes every observer, so subscribers hear only one login
 * result per subscription.
 */
package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.reservationflow.dao.LoginDAO;
import com.syterel.com.android.migym.reservationflow.model.UserModel;

import java.util.Observable;
import java.util.Observer;

public class LoginService extends Observable {
	
	private LoginDAO mindbodyLoginDAO;
	private MindbodyLoginServiceHandler mindbodyLoginServiceHandler;
	
	public LoginService(Context ctx, String baseURL, String userName, String siteId) {
		
		// The DAO is built before the handler, but registration waits until both exist.
		mindbodyLoginDAO = new LoginDAO(ctx,  baseURL, userName, siteId);
		mindbodyLoginServiceHandler = new MindbodyLoginServiceHandler();
		
		if (mindbodyLoginDAO.countObservers() > 0) {
			mindbodyLoginDAO.deleteObservers();
		}
		
		mindbodyLoginDAO.addObserver(mindbodyLoginServiceHandler);
	}
	
	public void authenticateUser(String url, String firstname, String lastname, boolean isCallFromLoginActivity) {
		
		mindbodyLoginDAO.callLoginAPI(url, firstname, lastname, isCallFromLoginActivity);
	}
	
	/**
	 * This class does all the backend management for the
	 * Mindbody login flow.
	 */
    class MindbodyLoginServiceHandler implements Observer {	
    	
    	/**
    	 * setChanged runs before the cast, so a ClassCastException leaves the changed flag set; a
    	 * null argument casts and is forwarded as null.
    	 */
    	public void update(Observable o, Object arg) {

    		setChanged();
    		UserModel model = (UserModel) arg;
			notifyObservers(model);
			clearChanged();
			// Subscribers must register again before the next authenticateUser call to see its
			// result.
			deleteObservers();
    	}
    	
    }
}
