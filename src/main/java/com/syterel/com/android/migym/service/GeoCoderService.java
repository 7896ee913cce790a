package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.model.GeoLocation;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * This class Helps to get the GeoCode Details for an Address
 */
public class GeoCoderService extends Observable {

	//Private client instance objects for performing MiGym API integration
	private MiGymNetworkService networkService;
	private GeoCoderServiceHanler coderServiceHanler;
	private GeoLocation geoLocation;
	//Application context
	private Context context;

	/**
	 * The network service is created per request in getGeoCode, not here.
	 */
	public GeoCoderService(Context context) {
		// Keeping reference for context
		this.context = context;
		// Initializing MiGymAPI Handler
		coderServiceHanler = new GeoCoderServiceHanler();
	}

	/**
	 * Parses before notifying, so observers always receive the freshly built geoLocation, even
	 * when parsing failed. All observers are then removed, making each subscription one-shot.
	 */
	class GeoCoderServiceHanler implements Observer {
		@Override
		public void update(Observable aObservable, Object aObject) {
			setChanged();
			parseResponseData(aObject);
			notifyObservers(geoLocation);
			clearChanged();
			deleteObservers();
		}
	}

	/**
	 * ParseResponseData method is used to parse the response and retrieve the data accordingly.
	 * 
	 * @param data
	 */

	private void parseResponseData(Object data) {
		
		// Initializing Geo Location object
		geoLocation = new GeoLocation();
		// Note: The Response data
		String response = (String) data;
		// A new GeoLocation is built on every response; fields set before a parse error keep their
		// values and later ones keep their defaults.
		String mVal = null;
		try {
			// Getting the Geo location value object from json data.
			final JSONObject geoObj = new JSONObject(response);
			// Status is stored before results are read, so it is kept even when the results array
			// is empty or missing.
			mVal = geoObj.getString("status");
			geoLocation.setStatus(mVal);
			final JSONArray results = geoObj.getJSONArray("results");
			// Only the first result is used; an empty array throws and leaves latitude and
			// longitude unset.
			final JSONObject geoArray = results.getJSONObject(0);
			final JSONObject geonode = geoArray.getJSONObject("geometry");
			final JSONObject location = geonode.getJSONObject("location");

			// Retrieving values for Geo location
			mVal = location.getString("lat");
			// Coordinates are read as strings and parsed, so a non-numeric value ends parsing
			// here.
			geoLocation.setLatitude(Double.parseDouble(mVal));

			mVal = location.getString("lng");
			geoLocation.setLongitude(Double.parseDouble(mVal));
		} catch(Exception exp) {
			// Parse failures are only logged; the caller still gets notified.
			LogUtil.d(context, "GeoCoderService ParseException: " + exp.getMessage());
		}
	}

	/*
	 * This method will initiate the actual management to get Latitude and
	 * Longitude for the given selected address from server.
	 */
	public void getGeoCode(String aURLAddress) {
		// Creating the object for MiGym API
		networkService = new MiGymNetworkService(aURLAddress, context);
		// A new network service is made per call, and this handler is made its only observer.
		if(networkService.countObservers() > 0){
			networkService.deleteObservers();
		}
		networkService.addObserver(coderServiceHanler);
		// Making API call
		try {
			// Request errors are logged and no notification is sent, so observers wait without a
			// result.
			networkService.Execute(MiGymNetworkService.RequestMethod.GET);
		} catch (Exception e) {
			LogUtil.d(context, "GeoCoderService Exception: " + e.getMessage());
		}
	}

}
