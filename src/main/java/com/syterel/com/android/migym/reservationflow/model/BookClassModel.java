/*
 * Holds the outcome of a class booking: status fields, an error flag with its title and text, and
 * any purchase items that came back.
 */
package com.syterel.com.android.migym.reservationflow.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BookClassModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public String statusMessage;
	public String statusCode;
	public boolean isErrorResponse = false;
	public String Message;
	public String errorTitle;
	public String errorMessage;
	public ArrayList<PurchaseModel> purchaseItems;
}
