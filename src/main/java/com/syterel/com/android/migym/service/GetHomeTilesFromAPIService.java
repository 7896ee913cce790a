/*
 * Requests the home tiles for the gym selected in preferences and relays the DAO's response object
 * to this service's observers. The gym ID is read once in the constructor, so the DAO stays bound
 * to that gym, and a new service is needed after the selection changes. The handler drops all
 * observers after the first response, so observers must re-register before each
 * getupdatedHomeTilesFromAPI call.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.service.dao.GetHomeTilesFromAPIDAO;

import java.util.Observable;
import java.util.Observer;

/*
 * This class get the updated Home tiles from API
 */
public class GetHomeTilesFromAPIService extends Observable {
	private final GymManager gymManager;
	private GetHomeTilesHandler getHomeTilesHandler;
	private GetHomeTilesFromAPIDAO getHomeTilesFromAPIDAO;

	public GetHomeTilesFromAPIService(Context context, GymManager gymManager) {
		this.gymManager = gymManager;
		String gymId = Preferences.getSelectedGymIDFromPreference(context);
		getHomeTilesHandler = new GetHomeTilesHandler(gymId);
		getHomeTilesFromAPIDAO = new GetHomeTilesFromAPIDAO(context, gymId);
		if (getHomeTilesFromAPIDAO.countObservers() > 0) {
			getHomeTilesFromAPIDAO.deleteObservers();
		}
		getHomeTilesFromAPIDAO.addObserver(getHomeTilesHandler);
	}


	/*
	 * This method will initiate the actual management of getting the Updated Home Tiles
	 * over the server.
	 */
	public void getupdatedHomeTilesFromAPI() {
		getHomeTilesFromAPIDAO.getUpdatedHomeTiles();
	}

	class GetHomeTilesHandler implements Observer {
		private final String gymResultId;

		GetHomeTilesHandler(String gymResultId) {
			this.gymResultId = gymResultId;
		}

		@Override
		public void update(Observable aObservable, Object aObject) {
			// setChanged is required, otherwise notifyObservers delivers nothing.
			setChanged();
			notifyObservers(aObject);
			clearChanged();
			deleteObservers();
		}
	}


}
