/*
 * Forwards gym searches within a chain to a SearchChainGymsDAO and relays the DAO's results to
 * this service's observers. searchChainGyms passes the chain ID, key and search text straight
 * through. The inner handler, subscribed to the DAO in the constructor, republishes each result
 * object. Observers are not removed after a result, so one registration hears every search.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.service.dao.SearchChainGymsDAO;

import java.util.Observable;
import java.util.Observer;

public class SearchChainGymsService extends Observable
{
    private SearchChainGymsServiceHandler searchChainGymsServiceHandler;
    private SearchChainGymsDAO searchChainGymsDAO;

    public SearchChainGymsService(Context context)
    {
        this.searchChainGymsServiceHandler = new SearchChainGymsService.SearchChainGymsServiceHandler();
        this.searchChainGymsDAO = new SearchChainGymsDAO(context);

        if (searchChainGymsDAO.countObservers() > 0)
        {
            searchChainGymsDAO.deleteObservers();
        }

        searchChainGymsDAO.addObserver(searchChainGymsServiceHandler);
    }

    public void searchChainGyms(String chainID ,String key ,String searchKey) {

        searchChainGymsDAO.searchChainGyms(chainID, key, searchKey);
    }

    class SearchChainGymsServiceHandler implements Observer
    {
        public SearchChainGymsServiceHandler() {
        }

        @Override
        public void update(Observable observable, Object data)
        {
            // Without setChanged, Observable.notifyObservers would skip notification.
            SearchChainGymsService.this.setChanged();
            SearchChainGymsService.this.notifyObservers(data);
            SearchChainGymsService.this.clearChanged();
        }
    }
}
