/*
 * Fetches articles for a category through GetArticlesDAO and forwards the DAO's response object
 * unchanged to this service's observers via the inner handler. Observers stay attached after a
 * response, so one registration receives the result of every getArticles call.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.service.dao.GetArticlesDAO;

import java.util.Observable;
import java.util.Observer;

public class GetArticlesService extends Observable {
	
	private GetArticlesDAO getArticlesDAO;
	private GetArticleServiceHandler getArticleServiceHandler;

	public GetArticlesService(Context context) {
		getArticleServiceHandler = new GetArticleServiceHandler();
		getArticlesDAO = new GetArticlesDAO(context);
		if(getArticlesDAO.countObservers() > 0){
			getArticlesDAO.deleteObservers();
		}
		getArticlesDAO.addObserver(getArticleServiceHandler);
	}
	
	/*
	 * This method will initiate the actual management of getting the Articles
	 * based on category from server.
	 */
	public void getArticles(String categoryId, boolean refresh) {
		// The refresh flag is passed through as-is; how it is applied is up to the DAO.
		getArticlesDAO.getArticlesFromAPI(categoryId, refresh);
	}

	
	class GetArticleServiceHandler implements Observer{
		@Override
		public void update(Observable aObservable, Object aObject) {
			setChanged();
			notifyObservers(aObject);
			clearChanged();
		}
	}

}
