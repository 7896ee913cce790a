/*
 * Holds a waitlist response, either item, purchase and package lists or status and error fields;
 * the add, remove and package-lookup services all cast their results to it.
 */
package com.syterel.com.android.migym.reservationflow.model;

import java.io.Serializable;
import java.util.ArrayList;

public class WaitListDetailsModel implements Serializable {
	
	public ArrayList<WaitListItemsModel> waitlistItems;
	public ArrayList<PurchaseModel> purchaseItems;
	public ArrayList<WaitlistPackagesModel> waitlistPackageModels;
	
	public String errorTitle;
	public String errorMessage;
	
	public String message = "";
	public String status_code = "";
	public String status_message = "";
	public String waitlists = "";
	
	public boolean isErrorResponse = false;

}
