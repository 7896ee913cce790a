package com.syterel.com.android.migym.favorites.view.interfaces;

import com.syterel.com.android.migym.realm.model.RealmGym;

/**
 * Interface for implementing callback to Favorite Locations fragment
 *
 */
public interface FavoriteLocationsListener {

    void allLocationsCleared();

    /**
     * @param isFavorite
     * @param selectedGymObj
     *
     */
    void favoriteLocationSelected(boolean isFavorite, RealmGym selectedGymObj);

    void locationsChosen();

    /**
     * @param selectedLocationsCount
     *
     */
    void selectedLocationsCount(int selectedLocationsCount);

}
