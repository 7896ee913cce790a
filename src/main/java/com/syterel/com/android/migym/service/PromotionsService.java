/*
 * Relays promotions data from a PromotionsDAO to this service's observers. The constructor creates
 * the DAO and subscribes the inner handler to it. getPromotionsDataFromAPI passes a location ID to
 * the DAO, and the handler forwards whatever object the DAO publishes.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.service.dao.PromotionsDAO;

import java.util.Observable;
import java.util.Observer;

public class PromotionsService extends Observable
{
    private PromotionsService.PromotionsHandler promotionsHandler;
    private  PromotionsDAO promotionsDAO;
    private final GymManager gymManager;

    public PromotionsService(Context context, GymManager gymManager)
    {
        this.gymManager = gymManager;
        this.promotionsHandler = new PromotionsService.PromotionsHandler();
        this.promotionsDAO = new PromotionsDAO(context);

        if (promotionsDAO.countObservers() > 0){
            promotionsDAO.deleteObservers();
        }

        promotionsDAO.addObserver(promotionsHandler);
    }

    class PromotionsHandler implements Observer
    {
        public PromotionsHandler() { }

        @Override
        public void update(Observable observable, Object data)
        {
            PromotionsService.this.setChanged();
            PromotionsService.this.notifyObservers(data);
            PromotionsService.this.clearChanged();
            // Dropping every observer after the first relay makes each subscription one-shot, so
            // callers must register again before the next request to hear its result.
            PromotionsService.this.deleteObservers();
        }
    }

    public void getPromotionsDataFromAPI(String locationID) {
        promotionsDAO.getPromotionsData(locationID);
    }
}
