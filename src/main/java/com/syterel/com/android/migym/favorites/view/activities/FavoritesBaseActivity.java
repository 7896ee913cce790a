/*
 * Hosts the favourites setup in one container and lets each step swap a spinner in over that
 * container while its data loads. onCreate runs the base screen's init and then places the
 * fragment from createFragment, but only on a fresh start. Subclasses choose their screen by
 * overriding createFragment alone. The steps and their action bar handlers share state through the
 * static fields below. Back is handed to whatever the showing step put behind the action bar's
 * first subtitle.
 */
package com.syterel.com.android.migym.favorites.view.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.syterel.com.android.migym.favorites.view.fragments.FavoriteClassesFragment;
import com.syterel.com.android.migym.favorites.view.fragments.FavoriteInstructorsFragment;
import com.syterel.com.android.migym.favorites.view.fragments.FavoriteLocationsFragment;
import com.syterel.com.android.migym.favorites.view.fragments.FavoritesSetupParentFragment;
import com.syterel.com.android.migym.favorites.view.fragments.SetFavoritesFragment;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.migym.memberme.R;

/**
 * Hosts the favourites setup ("My Schedule"): FavoritesSetupParentFragment with its steps (set
 * favourites, locations, classes, instructors). The static fields tell the steps' action bar
 * handlers which step is showing; the spinner covers the steps while their data loads.
 */
public class FavoritesBaseActivity extends BaseSherlockActivity {

    /**
     * The tags are the steps' simple class names, the same form that CURRENT_FRAGMENT_NAME holds,
     * so a handler can compare the two directly.
     */
    public static final String TAG_SET_FAVORITES_FRAGMENT = SetFavoritesFragment.class.getSimpleName();
    public static final String TAG_SELECT_FAVORITE_LOCATIONS_FRAGMENT = FavoriteLocationsFragment.class.getSimpleName();
    public static final String TAG_SELECT_FAVORITE_CLASSES_FRAGMENT = FavoriteClassesFragment.class.getSimpleName();
    public static final String TAG_SELECT_FAVORITE_INSTRUCTORS_FRAGMENT = FavoriteInstructorsFragment.class.getSimpleName();

    /**
     * The simple class name of the step that ran init last, and that step; set by the steps.
     */
    public static String CURRENT_FRAGMENT_NAME = "";
    /**
     * Static, so one value is shared by every instance of this activity and of its subclass.
     */
    public static Fragment CURRENT_FRAGMENT_OBJECT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
        // On a restore the fragment manager brings back the earlier fragment, and replacing it
        // again would throw away that fragment's state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.favorites_container, createFragment()).commit();
        }
    }

    /**
     * The screen this activity shows: the favourites setup.
     */
    protected Fragment createFragment() {
        return new FavoritesSetupParentFragment();
    }

    @Override
    public void activityInitialization() {
        // Index 0 makes this layout the drawer layout's first child, which is where DrawerLayout
        // keeps the main content beneath the drawer.
        mDrawerLayout.addView(getLayoutInflater().inflate(R.layout.activity_favorites_base, mDrawerLayout, false), 0);
    }

    @Override
    public void refreshScreen() {
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        // Back does not go home here, because onBackPressed below turns it into the step's Cancel.
        return false;
    }

    /**
     * Back does what the showing step's Cancel does.
     */
    @Override
    public void onBackPressed() {
        // This needs an action bar custom view that holds action_bar_sub_title_1; the click runs
        // whatever listener the showing step set on it.
        getSupportActionBar().getCustomView().findViewById(R.id.action_bar_sub_title_1).performClick();
    }

    public void showCircularProgressDialog() {
        findViewById(R.id.favorites_container).setVisibility(View.GONE);
        // The container is hidden rather than just covered, so the step cannot be tapped while the
        // spinner shows.
        ProgressBarController.generateCustomProgressBar((ProgressBar) findViewById(R.id.favorites_progressbar)).setVisibility(View.VISIBLE);
    }

    public void dismissCircularProgressDialog() {
        // This only sets visibility, so calling it without an earlier show changes nothing that
        // matters.
        findViewById(R.id.favorites_container).setVisibility(View.VISIBLE);
        findViewById(R.id.favorites_progressbar).setVisibility(View.GONE);
    }
}
