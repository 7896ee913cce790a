/*
 * Books a class with a chosen package through a DAO and delivers the response to this service's
 * observers as a JSONObject. The inner handler, attached to the DAO in the constructor, parses the
 * DAO's result from its string form and logs it. Observers always receive a JSONObject and stay
 * registered across calls.
 */
package com.syterel.com.android.migym.reservationflow.service;

import android.content.Context;

import com.syterel.com.android.migym.reservationflow.dao.PackageClassDAO;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageClassService extends Observable {
	
	/**
	 * Holds the package-booking DAO, whatever its field name suggests.
	 */
	private PackageClassDAO bookClassDAO;
	private MindbodyBookClassPackageServiceHandler bookClassServiceHandler;
	
	public PackageClassService(Context ctx) {
		bookClassServiceHandler = new MindbodyBookClassPackageServiceHandler();
		bookClassDAO = new PackageClassDAO(ctx);
		
		if (bookClassDAO.countObservers() > 0) {
			bookClassDAO.deleteObservers();
		}
		bookClassDAO.addObserver(bookClassServiceHandler);
	}
	
	/**
	 * Arguments reach the DAO in the same order; nothing is returned.
	 */
	public void bookClassWithSelectedPackage(String classId, String clientId, String userToken) {
		bookClassDAO.bookClassWithSelectedPackage(classId, clientId, userToken);
	}
	
	
	/**
	 * Parses the package booking response as JSON and passes it on
	 * to this service's observers.
	 */
    class MindbodyBookClassPackageServiceHandler implements Observer {	
    	
    	/**
    	 * Only JSONException is caught, so a null argument throws NullPointerException from
    	 * toString and no observer is notified. A string that is not a JSON object, such as a JSON
    	 * array, also fails to parse and takes the empty-object branch.
    	 */
    	public void update(Observable o, Object arg) {
    		
    		JSONObject bookClassObject;
			try 
    		{
				bookClassObject = new JSONObject(arg.toString());
				LogUtil.d("Book Class Response", bookClassObject.toString());
	    		setChanged();
				notifyObservers(bookClassObject);
				clearChanged();
			}
    		catch (JSONException e) 
			{
    			// On invalid JSON the error is logged and observers receive an empty JSONObject.
    			LogUtil.d("Book Class Error", e.toString());
    			setChanged();
    			notifyObservers(new JSONObject());
    			clearChanged();
			}
    	}
    }
}
