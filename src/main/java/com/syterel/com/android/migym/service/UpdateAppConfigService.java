/*
 * Requests an updated app configuration through an UpdateAppConfigDAO and hands the outcome to
 * this service's observers. The constructor passes the given GymManager into the DAO and
 * subscribes the inner handler. getupdatedAppConfigFromAPI forwards the loader flag to the DAO,
 * and the handler republishes the DAO's data object.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.service.dao.UpdateAppConfigDAO;

import java.util.Observable;
import java.util.Observer;

public class UpdateAppConfigService extends Observable
{
    private UpdateAppConfigService.UpdateAppConfigHandler updateAppConfigHandler;
    private UpdateAppConfigDAO updateAppConfigDAO;
    private final GymManager gymManager;

    public UpdateAppConfigService(Context context, GymManager gymManager)
    {
        this.gymManager = gymManager;
        this.updateAppConfigHandler = new UpdateAppConfigService.UpdateAppConfigHandler();
        this.updateAppConfigDAO = new UpdateAppConfigDAO(context, gymManager);

        if (updateAppConfigDAO.countObservers() > 0){
            updateAppConfigDAO.deleteObservers();
        }

        updateAppConfigDAO.addObserver(updateAppConfigHandler);
    }

    class UpdateAppConfigHandler implements Observer
    {
        public UpdateAppConfigHandler() { }

        @Override
        public void update(Observable observable, Object data)
        {
            UpdateAppConfigService.this.setChanged();
            UpdateAppConfigService.this.notifyObservers(data);
            UpdateAppConfigService.this.clearChanged();
            // Each observer is dropped after one relay, so a caller must register again before
            // every getupdatedAppConfigFromAPI call whose result it needs.
            UpdateAppConfigService.this.deleteObservers();
        }
    }

    public void getupdatedAppConfigFromAPI(boolean isLoaderNedded) {
        updateAppConfigDAO.getupdatedAppConfigFromAPI(isLoaderNedded);
    }
}
