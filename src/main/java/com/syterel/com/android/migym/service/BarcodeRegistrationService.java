/*
 * Registers a gym's barcode on the server and relays the result. registerBarcodeToServer hands the
 * gym name to BarcodeRegistrationDAO, and the DAO's response reaches the inner handler, which
 * re-publishes it to this service's observers. Observers are never removed here, so they stay
 * registered across repeated calls.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.service.dao.BarcodeRegistrationDAO;

import java.util.Observable;
import java.util.Observer;

/*
 * This class registers the Barcode details on the server.
 */

public class BarcodeRegistrationService extends Observable {
	// BarcodeRegistrationServiceHandler 
	private BarcodeRegistrationServiceHandler barcodeRegistrationServiceHandler;
	// BarcodeRegistrationDAO 
	private BarcodeRegistrationDAO barcodeRegistrationDAO;
	
	public BarcodeRegistrationService(Context context) {
		barcodeRegistrationServiceHandler = new BarcodeRegistrationServiceHandler();
		barcodeRegistrationDAO = new BarcodeRegistrationDAO(context);
		// Clearing first leaves the handler as the DAO's only observer, so each response is
		// relayed once.
		if(barcodeRegistrationDAO.countObservers() > 0){
			barcodeRegistrationDAO.deleteObservers();
		}
		barcodeRegistrationDAO.addObserver(barcodeRegistrationServiceHandler);
	}
	
	/*
	 * This method will initiate the registration of the Barcode
	 * over the server.
	 */
	public void registerBarcodeToServer(String gymName){
		barcodeRegistrationDAO.registerBarcode(gymName);
	}


	class BarcodeRegistrationServiceHandler implements Observer{
		@Override
		public void update(Observable aObservable, Object aObject) {
			setChanged();
			notifyObservers(aObject);
			clearChanged();
		}
	}
}
