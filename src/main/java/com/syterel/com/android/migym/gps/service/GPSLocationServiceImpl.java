/*
 * Finds the user's location by listening to the GPS and network providers for a short window, then
 * storing the chosen fix in GymManager. getUserLocation registers one or both GPSLocationManager
 * listeners, whose callbacks write fixes into shared fields. It then starts a thread that waits
 * 500 ms and chooses a GPS fix, a network fix or the last known location, calling the caller's
 * Observer with true once coordinates are stored, or false when there is none. Listeners are only
 * removed through unRegisterListeners or removeLocationUpdates.
 */
package com.syterel.com.android.migym.gps.service;

import android.content.Context;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.LocationData;
import com.syterel.com.android.migym.gps.GPSUtilityAgent;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;

import java.util.Observable;
import java.util.Observer;

public class GPSLocationServiceImpl extends Observable implements GPSLocationService {
    private GPSLocationManager gpsLocationManager;
    private GPSLocationManager networkLocationManager;
    /**
     * Read once in the constructor and used as the baseline that fresh fixes must beat; later
     * calls do not refresh it.
     */
    private LocationData lastKnownLocation;
    /**
     * Set by the provider callbacks and cleared once reported, so the same fix is not reported
     * twice.
     */
    private LocationData ntwrkLocation;
    private LocationData gpsLocation;

    private Thread locationThread;
    private Context context;
    private GPSUtilityAgent gpsUtilityAgent;

    /**
     * Both managers must exist before getLastKnownLocation runs, because that method queries them.
     */
    public GPSLocationServiceImpl(LocationData locationData) {
        this.context = locationData.getContext();
        gpsLocationManager = new GPSLocationManager();
        networkLocationManager = new GPSLocationManager();
        lastKnownLocation = getLastKnownLocation(this.context);
    }

    /**
     * Removes only the GPS listener; the network listener stays registered.
     */
    public void removeLocationUpdates() {
        if (gpsLocationManager != null) {
            gpsLocationManager.unRegisterListener();
        }
    }

    @Override
    public void unRegisterListeners() {
        try {
            // If the first call throws, the network listener is not removed, and the exception is
            // recorded.
            gpsLocationManager.unRegisterListener();
            networkLocationManager.unRegisterListener();
        } catch (Exception e) {
            FirebaseController.recordException(e);
        }
    }

    @Override
    public LocationData getLastKnownLocation(Context context) {
        // A GPS fix is preferred over a network fix regardless of age; null is returned when
        // neither provider has one.
        LocationData gpsLocation = gpsLocationManager.getLastKnownLocation("gps", context);
        LocationData networkLocation = networkLocationManager.getLastKnownLocation("network", context);
        if (gpsLocation != null) {
            return gpsLocation;
        } else if (networkLocation != null)
            return networkLocation;
        else
            return null;
    }

    @Override
    public void getUserLocation(LocationData locationData, Observer locationServiceHandler) {
        try {
            gpsUtilityAgent = new GPSUtilityAgent(context);
            // With GPS enabled, both providers are registered and stale fixes are reset first.
            // Otherwise only the network provider is used.
            if (gpsUtilityAgent.checkGpsStatus()) {
                gpsLocation = null;
                ntwrkLocation = null;

                // Each provider gets its own LocationData carrying the context and provider name;
                // the caller's locationData contributes only its context.
                final LocationData gpsLocationData = new LocationData();
                gpsLocationData.setContext(locationData.getContext());
                gpsLocationData.setProvider("gps");

                LocationData ntwrkLocationData = new LocationData();
                ntwrkLocationData.setContext(locationData.getContext());
                ntwrkLocationData.setProvider("network");

                registerManagerGPS(gpsLocationManager, gpsLocationData);

                registerManagerNtwrk(networkLocationManager, ntwrkLocationData);

                createAndRunLocationThread(locationServiceHandler);
            } else {
                LocationData networkLocationData = new LocationData();
                networkLocationData.setContext(locationData.getContext());
                networkLocationData.setProvider("network");

                registerManagerNtwrk(networkLocationManager, networkLocationData);

                createAndRunLocationThread(locationServiceHandler);

            }
        } catch (Exception e) {
            FirebaseController.recordException(e);
        }
    }

    private void registerManagerGPS(GPSLocationManager gpsLocationManager, final LocationData gpsLocationData) {
        gpsLocationManager.registerLocationManager(gpsLocationData, new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                // Each callback overwrites the field, so the newest fix at decision time wins.
                gpsLocation = (LocationData) o;
            }
        });
    }

    private void registerManagerNtwrk(GPSLocationManager networkLocationManager, LocationData networkLocationData) {
        networkLocationManager.registerLocationManager(networkLocationData, new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                ntwrkLocation = (LocationData) o;
            }
        });
    }

    /**
     * A new thread is started on each call, and any earlier one keeps running.
     */
    private void createAndRunLocationThread(final Observer locationServiceHandler) {
        locationThread = new Thread() {
            @Override
            public void run() {
                try {

                    // give the location listeners a moment to report
                    synchronized (this) {
                        // The 500 ms wait sets the window; fixes that arrive afterwards are not
                        // reported by this run.
                        Thread.sleep(500L);
                    }

                } catch (InterruptedException e) {
                    FirebaseController.recordException(e);
                    // Restores the interrupt flag that catching InterruptedException cleared.
                    currentThread().interrupt();
                } finally {
                    // Runs in finally, so the handler is notified even after an interrupt. A new
                    // fix only wins when it beats the stored last known location; without that
                    // baseline, any new fix is used.
                    if (gpsLocation != null && gpsUtilityAgent.checkGpsStatus() && (lastKnownLocation == null || Utilities.isBetterLocation(gpsLocation, lastKnownLocation))) {
                        LogUtil.d("gpsLocation", "returning gpsLocation");
                        setLocationGymManager(gpsLocation);
                        locationServiceHandler.update(GPSLocationServiceImpl.this, true);
                        gpsLocation = null;

                    } else if (ntwrkLocation != null && (lastKnownLocation == null || Utilities.isBetterLocation(ntwrkLocation, lastKnownLocation))) {
                        LogUtil.d("ntwrkLocation", "returning ntwrkLocation");
                        setLocationGymManager(ntwrkLocation);

                        locationServiceHandler.update(GPSLocationServiceImpl.this, true);
                        ntwrkLocation = null;
                    } else if (lastKnownLocation != null) {
                        // The cached fix is reported but not cleared, so it stays available as the
                        // fallback.
                        LogUtil.d("last known location", "returning last location");
                        setLocationGymManager((lastKnownLocation));
                        locationServiceHandler.update(GPSLocationServiceImpl.this, true);

                    } else {
                        // false means no coordinates were stored, and GymManager keeps its
                        // previous values.
                        locationServiceHandler.update(GPSLocationServiceImpl.this, false);
                    }
                }

            }
        };
        locationThread.start();
    }

    /**
     * Only latitude and longitude are copied into the GymManager singleton.
     */
    private void setLocationGymManager(LocationData latLongBundle) {
        GymManager gymManager = GymManager.getInstance(context);
        gymManager.setLatitude(latLongBundle.getLatitude());
        gymManager.setLongitude(latLongBundle.getLongitude());
    }

}
