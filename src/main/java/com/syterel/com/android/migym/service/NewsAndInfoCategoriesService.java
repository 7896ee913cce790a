/*
 * Fetches news and info categories through NewsAndInfoCategoriesDAO and forwards the DAO's
 * response object to this service's observers through the inner handler. The gym ID and the
 * all-gyms flag are supplied per call rather than at construction, so one instance can serve
 * requests for different gyms. Observers are not removed after a response.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.service.dao.NewsAndInfoCategoriesDAO;

import java.util.Observable;
import java.util.Observer;

public class NewsAndInfoCategoriesService extends Observable {

    // NewsAndInfoCategoriesServiceHandler
    private NewsAndInfoCategoriesServiceHandler newsAndInfoCategoriesServiceHandler = null;
    // NewsAndInfoCategoriesDAO
    private NewsAndInfoCategoriesDAO gymContactInfoDAO = null;

    public NewsAndInfoCategoriesService(Context context) {
        newsAndInfoCategoriesServiceHandler = new NewsAndInfoCategoriesServiceHandler();

        // Getting the news and info categories from server
        gymContactInfoDAO = new NewsAndInfoCategoriesDAO(context);
        // Clearing leaves the handler as the DAO's only observer before it is attached.
        if(gymContactInfoDAO.countObservers() > 0){
            gymContactInfoDAO.deleteObservers();
        }
        gymContactInfoDAO.addObserver(newsAndInfoCategoriesServiceHandler);
    }

    /*
     * This method will get all the news and info categories from server.
     */
    public void getNewsAndInfoCategories(String gymID, boolean isupdateForAllGyms){
        gymContactInfoDAO.getNewsAndInfoCategories(gymID, isupdateForAllGyms);
    }

    class NewsAndInfoCategoriesServiceHandler implements Observer{
        @Override
        public void update(Observable aObservable, Object aObject) {
            // setChanged is required, otherwise notifyObservers delivers nothing.
            setChanged();
            notifyObservers(aObject);
            clearChanged();
        }
    }
}
