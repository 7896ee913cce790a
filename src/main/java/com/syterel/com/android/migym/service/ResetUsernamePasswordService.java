/*
 * Wraps a ResetUsernamePasswordDAO so that its published result reaches this service's observers.
 * The constructor creates the DAO and makes the inner handler its sole subscriber. The handler
 * then forwards the DAO's data object unchanged.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.service.dao.ResetUsernamePasswordDAO;

import java.util.Observable;
import java.util.Observer;

public class ResetUsernamePasswordService extends Observable
{
    private ResetUsernamePasswordService.ResetUsernamePasswordHandler resetUsernamePasswordHandler;
    private ResetUsernamePasswordDAO resetUsernamePasswordDAO;

    public ResetUsernamePasswordService(Context context)
    {
        this.resetUsernamePasswordHandler = new ResetUsernamePasswordService.ResetUsernamePasswordHandler();
        this.resetUsernamePasswordDAO = new ResetUsernamePasswordDAO(context);

        // Ensures the handler is the DAO's only subscriber once it is added below.
        if (resetUsernamePasswordDAO.countObservers() > 0){
            resetUsernamePasswordDAO.deleteObservers();
        }

        resetUsernamePasswordDAO.addObserver(resetUsernamePasswordHandler);
    }

    class ResetUsernamePasswordHandler implements Observer
    {
        public ResetUsernamePasswordHandler() { }
        @Override
        public void update(Observable observable, Object data)
        {
            ResetUsernamePasswordService.this.setChanged();
            ResetUsernamePasswordService.this.notifyObservers(data);
            ResetUsernamePasswordService.this.clearChanged();
            // Removing all observers after forwarding means each registration receives at most one
            // result.
            ResetUsernamePasswordService.this.deleteObservers();
        }
    }
}
