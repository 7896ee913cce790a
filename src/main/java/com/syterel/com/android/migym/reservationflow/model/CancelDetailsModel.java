/*
 * Holds the result of a class cancellation: an error flag, status code and message, and an error
 * title and text; without an explicit serialVersionUID, the JVM derives one from the field layout.
 */
package com.syterel.com.android.migym.reservationflow.model;

import java.io.Serializable;

public class CancelDetailsModel implements Serializable {
	
	public boolean isErrorResponse = false;
	public String statusMessage;
	public String statusCode;
	public String message;
	public String errorMessage;
	public String errorTitle;

}
