/*
 * Asks an UpdateLocationConfigDAO for fresh location configuration and forwards its result to this
 * service's observers. The GymManager given to the constructor goes only to the DAO. The inner
 * handler is subscribed to that DAO, and getupdatedLocationConfigFromAPI passes the loader flag
 * through.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.service.dao.UpdateLocationConfigDAO;

import java.util.Observable;
import java.util.Observer;

public class UpdateLocationConfigService extends Observable
{
    private UpdateLocationConfigService.UpdateLocationConfigHandler updateLocationConfigHandler;
    private UpdateLocationConfigDAO updateLocationConfigDAO;

    public UpdateLocationConfigService(Context context, GymManager gymManager)
    {
        this.updateLocationConfigHandler = new UpdateLocationConfigService.UpdateLocationConfigHandler();
        this.updateLocationConfigDAO = new UpdateLocationConfigDAO(context, gymManager);

        // Leaves the handler as the DAO's single subscriber.
        if (updateLocationConfigDAO.countObservers() > 0){
            updateLocationConfigDAO.deleteObservers();
        }

        updateLocationConfigDAO.addObserver(updateLocationConfigHandler);
    }

    class UpdateLocationConfigHandler implements Observer
    {
        public UpdateLocationConfigHandler() { }

        @Override
        public void update(Observable observable, Object data)
        {
            UpdateLocationConfigService.this.setChanged();
            UpdateLocationConfigService.this.notifyObservers(data);
            UpdateLocationConfigService.this.clearChanged();
            // Observers are cleared after the first relay, so every subscription covers one
            // response; register again before calling getupdatedLocationConfigFromAPI.
            UpdateLocationConfigService.this.deleteObservers();
        }
    }

    public void getupdatedLocationConfigFromAPI(boolean isLoaderNedded) {
        updateLocationConfigDAO.getupdatedLocationConfigFromAPI(isLoaderNedded);
    }
}
