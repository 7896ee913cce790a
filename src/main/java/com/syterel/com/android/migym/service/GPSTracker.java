/*
 * Looks up the device's last known position, once at construction and again on any later
 * getLocation call, preferring the network provider and consulting GPS only when no fix is held
 * yet. getLocation stores the fix in the location field and copies its coordinates into latitude
 * and longitude, which the two getters re-read from the stored Location when one exists. Updates
 * are requested and then removed before returning, so callbacks never refresh the result, and the
 * listener methods do nothing.
 */
package com.syterel.com.android.migym.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.migym.memberme.R;

/*
 * This class is to get the current location of device using GPS and Network connection
 */
public class GPSTracker extends Service implements LocationListener{

	// flag for GPS status
	private boolean isGPSEnabled = false;

	// flag for network status
	private boolean isNetworkEnabled = false;

	/**
	 * Stays null when no provider gives a fix, in which case latitude and longitude keep 0.0.
	 */
	private Location location; // location
	private double latitude; // latitude
	private double longitude; // longitude

	protected LocationManager locationManager = null;

	// The minimum distance to 10 meters
	private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; 

	// The minimum time 1 minute
	private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; 

	private final Context mContext;

	public GPSTracker(Context context) {
		this.mContext = context;
		location = null;
		latitude = 0.0;
		longitude = 0.0;
		getLocation();
	}

	public Location getLocation() {
		try {
			//Get the system service local manager
			locationManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);

			// getting GPS status
			isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// getting network status
			isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			// With both providers disabled no lookup is made and an alert is shown instead; any
			// earlier fix in location is kept and returned.
			if (isGPSEnabled || isNetworkEnabled) {
				// First get location from Network Provider
				if (isNetworkEnabled) {
					// The network lookup needs either fine or coarse permission; without one,
					// location is left as it was.
					if(ContextCompat.checkSelfPermission(
							mContext,
							Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
							ContextCompat.checkSelfPermission(
									mContext,
									Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
						locationManager.requestLocationUpdates(
								LocationManager.NETWORK_PROVIDER,
								MIN_TIME_BW_UPDATES,
								MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
						if (locationManager != null) {
							location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						}
					}
					if (location != null) {
						latitude = location.getLatitude();
						longitude = location.getLongitude();
					}
				}
				// if GPS Enabled get lat/long using GPS Services
				if (isGPSEnabled) {
					// GPS is consulted only when location is still null, so a network fix takes
					// precedence.
					if (location == null && locationManager != null) {
						if(ContextCompat.checkSelfPermission(
								mContext,
								Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
								ContextCompat.checkSelfPermission(
										mContext,
										Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
							locationManager.requestLocationUpdates(
									LocationManager.GPS_PROVIDER,
									MIN_TIME_BW_UPDATES,
									MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
							if (locationManager != null) {
								location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
							}
						}
						if (location != null) {
							latitude = location.getLatitude();
							longitude = location.getLongitude();
						}
					}
				}
			}else{
				new AlertDialogController(mContext).showAlertDialog("", 
						mContext.getResources().getString(R.string.alert_text_unavailable_while_offline), 
						mContext.getResources().getString(R.string.ok));
			}
			// Unregistering right after the requests means only getLastKnownLocation results are
			// used.
			locationManager.removeUpdates(this);

		} catch (Exception e) {
			// Failures such as a denied permission or a null LocationManager end here, and the
			// method returns the current location, possibly null.
			e.printStackTrace();
		}
		return location;
	}

	/**
	 * Function to get latitude
	 * */
	public double getLatitude(){
		// Falls back to the stored coordinate, which is 0.0 if no fix was ever found.
		if(location != null){
			latitude = location.getLatitude();
		}

		// return latitude
		return latitude;
	}

	/**
	 * Function to get longitude
	 * */
	public double getLongitude(){
		if(location != null){
			longitude = location.getLongitude();
		}

		// return longitude
		return longitude;
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so the tracker exposes no IBinder.
		return null;
	}

}
