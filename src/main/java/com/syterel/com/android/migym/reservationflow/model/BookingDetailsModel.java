/*
 * Carries the details of one event: capacity and waitlist counts, instructor data, booking and
 * cancellation windows, price and error fields. It also offers a helper that turns a date string
 * into a Date.
 */
package com.syterel.com.android.migym.reservationflow.model;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BookingDetailsModel implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public boolean bookable = false;
	public String cmsEventId;  
	public String gymName;
	public String className;
	/**
	 * Capacity and waitlist counts are strings, so they must be parsed before any comparison or
	 * arithmetic.
	 */
	public String maxCapacity;
	public String currentCapacity;
	public String currentWaitlist;
	public String instructorName;
	public String resourceName = "";
	public String instructorPhone;
	public String instructor;
	public String instructorDescription;
	public String instructorPictureURL;
	public boolean isInstructorBioExist;
	public String bookableStartDate;
	public String bookingStatus;
	public String bookableEndDate;
	
	public String startDate;
	public String endDate;
	public String cancellableEndDate;
	
	public String description;
	public boolean isErrorResponse = false;
	public String client_id;
	public String gymResultId;
	public String statusCode;
	public String statusMessage;
	public String errorTitle;
	public String errorMessage;
	public boolean waitlistEnabled;
	
	public double price = 0;

	
	
	/**
	 * Parses the argument it is given, not any field of this object, with the pattern
	 * year-month-day hour:minute in the default locale and time zone. Any failure, including a
	 * null argument, is caught and returns null, so callers must check for null before using the
	 * result.
	 */
	public Date getStartingDate(String dateValue){
	 	    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
	 	    
	 	    Date date = null;
	 	    try {
	 	    	date = format.parse(dateValue);
				
			} catch (Exception e) {
				// unparseable or missing value yields null
			}
	 	    
			return date;
   }
	
	
}
