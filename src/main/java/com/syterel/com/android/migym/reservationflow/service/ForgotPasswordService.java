/*
 * Requests forgot-password details through a DAO and forwards the DAO's result, uncast, to this
 * service's observers. The inner handler, registered in the constructor, removes all observers
 * after the first result, so each subscriber hears once per subscription.
 */
package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.reservationflow.dao.ForgotPasswordDAO;

import java.util.Observable;
import java.util.Observer;

public class ForgotPasswordService extends Observable {	
	private MindbodyForgetPasswordServiceHandler forgetPasswordServiceHandler;
	private ForgotPasswordDAO mindbodyForgetPasswordDAO;
	
	public ForgotPasswordService(Context ctx) {
		forgetPasswordServiceHandler = new MindbodyForgetPasswordServiceHandler();
		mindbodyForgetPasswordDAO = new ForgotPasswordDAO(ctx);
		if(mindbodyForgetPasswordDAO.countObservers() > 0) {
			mindbodyForgetPasswordDAO.deleteObservers();
		}
		mindbodyForgetPasswordDAO.addObserver(forgetPasswordServiceHandler);
	}
	
	/**
	 * Only starts the DAO request; the result comes back through the handler's update.
	 */
	public void getForgetPasswordDetails()
    {
    	mindbodyForgetPasswordDAO.retrieveForgetPasswordAndSignUpURL();
    }
    
    
    
    /**
	 * This class does all the backend management for the
	 * Mindbody forget password flow.
	 */
    class MindbodyForgetPasswordServiceHandler implements Observer {	
    	/**
    	 * Forwards the argument of whatever type the DAO sends.
    	 */
    	public void update(Observable o, Object arg){ 		    		
    		setChanged();
			notifyObservers(arg);
			clearChanged();
			// After this, a later request reaches no one unless observers are added again.
			deleteObservers();
    	}
    }

}
