/*
 * Reuses the favourites host for the schedule list. createFragment puts the list fragment in the
 * container, and onCreate sets the title and an Edit button. Edit and back leave this screen
 * instead of cancelling a setup step.
 */
package com.syterel.com.android.migym.favorites.view.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.favorites.view.fragments.FavoriteEventListFragment;
import com.syterel.com.migym.memberme.R;

/**
 * My Schedule: the favourite classes by day (FavoriteEventListFragment), fetched again first when
 * started with RefreshFavorites. The toolbar's Edit opens the favourites setup; back goes home.
 */
public class FavoritesEventListActivity extends FavoritesBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        secondTitle = getString(R.string.title_activity_favorites);
        setTitleWithMenu(null, getString(R.string.edit));
    }

    @Override
    protected Fragment createFragment() {
        // The extra defaults to false, so a start without it shows the list without fetching it
        // again.
        return FavoriteEventListFragment.newInstance(getIntent().getBooleanExtra(GymConstants.INTENT_REFRESH_FAVORITES, false));
    }

    @Override
    public void onActionbarMenuButtonClicked() {
        startActivity(new Intent(this, FavoritesBaseActivity.class));
        // finish takes this list off the back stack, so back from the setup does not return to it.
        finish();
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }

    @Override
    public void onBackPressed() {
        startHomeActivity();
    }
}
