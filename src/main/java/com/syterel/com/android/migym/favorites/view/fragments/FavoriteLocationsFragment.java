/*
 * Builds the locations step from all gyms of the current chain and orders them by distance when
 * coordinates came in the arguments. The picks list given to newInstance is shared with the caller
 * and changed in place. onCreateView takes a snapshot of it so that Cancel can put it back. The
 * listener must be set before the view is built, because onCreateView reports the count to it at
 * once. locationsChosen then tells the listener the step has ended.
 */
package com.syterel.com.android.migym.favorites.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.adapter.FavoriteLocationsRecyclerAdapter;
import com.syterel.com.android.migym.favorites.view.interfaces.FavoriteLocationsListener;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.locale.LocaleUtil;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The locations step of the favourites setup: the chain's gyms, nearest first when the device's
 * position is known, each toggled as a favourite location. The picks are the shared
 * FavoritesSetupParentFragment.ALL_SELECTED_LOCATIONS_LIST; Cancel puts back the picks the step
 * opened with.
 */
public class FavoriteLocationsFragment extends FavoritesSetupParentFragment implements FavoritesSetupParentFragment.LocationRemovedMessageInterface {

    private static final String EXTRA_LONGITUDE = "longitude";
    private static final String EXTRA_LATITUDE = "latitude";

    private FavoriteLocationsListener locationsListener;
    private ArrayList<RealmGym> selectedLocations;
    /**
     * This is the picks as they were when the view was built; onGoBackKeyPressed copies it back on
     * Cancel.
     */
    private ArrayList<RealmGym> temporaryLocationsList = new ArrayList<>();

    public FavoriteLocationsFragment() {
    }

    /**
     * @param selectedLocations the shared picks, changed in place by the step
     * @param longitude         the device's longitude, 0 when unknown
     * @param latitude          the device's latitude, 0 when unknown
     */
    public static FavoriteLocationsFragment newInstance(ArrayList<RealmGym> selectedLocations, double longitude, double latitude) {
        FavoriteLocationsFragment fragment = new FavoriteLocationsFragment();
        Bundle args = new Bundle();
        args.putDouble(EXTRA_LONGITUDE, longitude);
        args.putDouble(EXTRA_LATITUDE, latitude);
        fragment.setArguments(args);
        // The list itself is kept, not a copy, so every change shows in the caller's list.
        fragment.selectedLocations = selectedLocations;
        return fragment;
    }

    /**
     * The object must implement FavoriteLocationsListener or this cast throws ClassCastException.
     */
    public void setLocationsListener(Object listener) {
        this.locationsListener = (FavoriteLocationsListener) listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.init(this);
        View rootView = inflater.inflate(R.layout.fragment_favorite_selcection_layout, container, false);
        rootView.setBackgroundColor(backgroundColor);
        // The layout's pull-to-refresh is switched off for this step.
        rootView.findViewById(R.id.swipeToRefresh).setEnabled(false);
        // The copy is taken on every view creation, so Cancel returns to the picks as they stood
        // when the view was last built, not when the fragment was made.
        temporaryLocationsList = new ArrayList<>(selectedLocations);

        List<RealmGym> allLocations = RealmGymManager.getInstance().getAllGyms(Preferences.getCurrentChainIDFromPreference(getActivity()));
        // getDouble returns 0.0 for a missing key, so missing arguments act like an unknown
        // position.
        double latitude = getArguments().getDouble(EXTRA_LATITUDE);
        double longitude = getArguments().getDouble(EXTRA_LONGITUDE);
        // Both values must be non-zero. A position exactly on latitude 0 or longitude 0 counts as
        // unknown, and the gyms keep the order getAllGyms returned.
        if (latitude != 0 && longitude != 0) {
            // setGymDistance gives each gym its distance from the point, using the locale's
            // country, and the sort then puts the nearest gym first.
            allLocations = RealmGymManager.getInstance().getSortGymListByDistance(RealmGymManager.getInstance()
                    .setGymDistance(allLocations, latitude, longitude, LocaleUtil.getLocale(getActivity()).getCountry()));
        }
        RecyclerView recyclerView = RecyclerviewUtil.initializeRecyclerView(rootView, R.id.recyclerView, getActivity());
        // The adapter receives the shared picks list itself, not the snapshot.
        recyclerView.setAdapter(new FavoriteLocationsRecyclerAdapter(getActivity(), allLocations, selectedLocations, locationsListener));
        // This reports the starting count before any toggle. It throws NullPointerException if
        // setLocationsListener was not called first.
        locationsListener.selectedLocationsCount(selectedLocations.size());
        return rootView;
    }

    @Override
    public void showSelectedLocationRemovedMessage(RealmGym rGym) {
        ToastController.showToastMessage(getActivity(), getString(R.string.myschedule_location_removed_message, rGym.getName()));
    }

    /**
     * Done keeps the picks; Cancel puts back those the step opened with.
     */
    public void onGoBackKeyPressed(boolean isDoneButtonClicked) {
        if (!isDoneButtonClicked) {
            // The list is cleared and refilled rather than reassigned, so the caller's list, which
            // is the same object, gets the old picks back.
            selectedLocations.clear();
            selectedLocations.addAll(temporaryLocationsList);
        }
        // This runs on Done and on Cancel alike.
        locationsListener.locationsChosen();
    }
}
