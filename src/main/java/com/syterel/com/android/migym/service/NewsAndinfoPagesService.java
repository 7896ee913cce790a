/*
 * Passes news and info page requests to a NewsAndInfoPagesDAO and relays each result to this
 * service's observers. The constructor subscribes an inner handler to the new DAO.
 * getNewsInfoPages hands the key and loader flag to the DAO. When the DAO publishes, the handler
 * republishes the same object, and observers stay registered, so one registration receives every
 * later response.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.service.dao.NewsAndInfoPagesDAO;

import java.util.Observable;
import java.util.Observer;

public class NewsAndinfoPagesService extends Observable
{
    private NewsAndinfoPagesService.NewsAndInfoPagesServiceHandler newsAndInfoPagesServiceHandler;
    private NewsAndInfoPagesDAO newsAndInfoPagesDAO;

    public NewsAndinfoPagesService(Context context)
    {
        this.newsAndInfoPagesServiceHandler = new NewsAndinfoPagesService.NewsAndInfoPagesServiceHandler();
        this.newsAndInfoPagesDAO = new NewsAndInfoPagesDAO(context);

        // Clears any observers already on the DAO so the handler added below is its only
        // subscriber and each result is relayed once.
        if (newsAndInfoPagesDAO.countObservers() > 0)
        {
            newsAndInfoPagesDAO.deleteObservers();
        }

        newsAndInfoPagesDAO.addObserver(newsAndInfoPagesServiceHandler);
    }

    public void getNewsInfoPages(String key, boolean isLoaderNeeded) {

        newsAndInfoPagesDAO.getNewsInfoPages(key, isLoaderNeeded);
    }

    class NewsAndInfoPagesServiceHandler implements Observer
    {
        public NewsAndInfoPagesServiceHandler() {
        }

        @Override
        public void update(Observable observable, Object data)
        {
            // setChanged must come first because Observable.notifyObservers does nothing while the
            // changed flag is unset.
            NewsAndinfoPagesService.this.setChanged();
            NewsAndinfoPagesService.this.notifyObservers(data);
            NewsAndinfoPagesService.this.clearChanged();
        }
    }

}
