/*
 * Gives the schedule list the setup's shared picks, but the locations come from saved preferences
 * instead of from the setup. init runs the parent's init first and then overwrites
 * ALL_SELECTED_LOCATIONS_LIST with the stored gyms whose ids were saved.
 */
package com.syterel.com.android.migym.favorites.view.fragments;

import androidx.fragment.app.Fragment;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.controller.FavoriteController;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Base of the favourite classes list. It keeps the list's scroll position in a FavoriteController
 * and takes the saved favourite locations as the selected ones, so that a refresh fetches their
 * events. The action bar belongs to the hosting FavoritesEventListActivity.
 */
public class FavoriteEventListParentFragment extends FavoritesSetupParentFragment {

    /**
     * Each fragment instance has its own controller, because the field is not static.
     */
    protected final FavoriteController favoriteController = new FavoriteController();

    @Override
    protected void init(Fragment currentFragment) {
        super.init(currentFragment);
        Map<String, String[]> mySchedule = Preferences.getMyScheduleObjects(getActivity());
        // With no saved map or no locations key, the shared list stays as the parent's init left
        // it.
        if (mySchedule != null && mySchedule.containsKey(Preferences.KEY_MYSCHEDULES_MAP_LOCATIONS)) {
            // A new ArrayList replaces the shared static list rather than filling it, so anything
            // still holding the old list object keeps the old contents.
            ALL_SELECTED_LOCATIONS_LIST = new ArrayList<>(RealmGymManager.getInstance().getFilteredGymsForResultIds(
                    Arrays.asList(mySchedule.get(Preferences.KEY_MYSCHEDULES_MAP_LOCATIONS)), getActivity()));
        }
    }

    /**
     * Leaves the activity's title and Edit button in place of the setup's Done and Cancel.
     */
    @Override
    protected void setPageTitleWithDoneCancelText(final int totalSelected) {
    }
}
