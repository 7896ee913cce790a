/*
 * Builds the summary step from the parent's shared static lists each time its view is created, so
 * returning from a sub-step always shows the latest picks. setupRow gives each row its text,
 * colour and click handler. A click asks the enclosing FavoritesSetupParentFragment to switch to
 * that step. The only-free switch reads and writes that parent's isOnlyFreeSelected directly, so
 * the choice lives in the parent and not in this view.
 */
package com.syterel.com.android.migym.favorites.view.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The first step of the favourites setup. Its rows show the picked locations, classes and
 * instructors and open their steps; classes and instructors are offered once a location is picked.
 * A switch keeps only free classes. Done saves the favourites through the parent fragment, which
 * holds the setup's state.
 */
public class SetFavoritesFragment extends FavoritesSetupParentFragment {

    public SetFavoritesFragment() {
    }

    /**
     * @param isLocationSelected whether a location is picked already; the rows follow the shared
     *                           picks, so they show it on every return from a step as well
     */
    public static SetFavoritesFragment newInstance(boolean isLocationSelected) {
        return new SetFavoritesFragment();
    }

    private FavoritesSetupParentFragment parent() {
        // This step must be nested in a FavoritesSetupParentFragment. Any other parent makes the
        // cast throw ClassCastException, and with no parent the callers fail with
        // NullPointerException.
        return (FavoritesSetupParentFragment) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.init(this);
        View rootView = inflater.inflate(R.layout.fragment_set_favorites, container, false);
        rootView.setBackgroundColor(backgroundColor);
        // The classes and instructors rows depend on this. The locations row is always enabled, so
        // the first location can still be picked.
        boolean isLocationSelected = !ALL_SELECTED_LOCATIONS_LIST.isEmpty();

        List<String> locationNames = new ArrayList<>();
        for (RealmGym gym : ALL_SELECTED_LOCATIONS_LIST) {
            // The short name is preferred. A gym whose short name is null or empty shows its full
            // name instead.
            locationNames.add(TextUtils.isEmpty(gym.getShortName()) ? gym.getName() : gym.getShortName());
        }
        setupRow(rootView, R.id.set_favorites_locations, R.id.set_favorites_locations_text, locationNames, true,
                view -> parent().goToFavoriteLocationsFragment());
        // A class is kept as "category\nsubcategory".
        List<String> classNames = new ArrayList<>();
        // The classes list is null-checked here, while the locations list above is read without a
        // check.
        if (ALL_SELECTED_CLASSES_LIST != null) {
            for (String className : ALL_SELECTED_CLASSES_LIST) {
                // The category and subcategory lines are joined by a space; for example, Yoga on
                // one line and Hot on the next show as "Yoga Hot".
                classNames.add(className.replace("\n", " "));
            }
        }
        setupRow(rootView, R.id.set_favorites_classes, R.id.set_favorites_classes_text, classNames, isLocationSelected,
                view -> parent().goToFavoriteClassesFragment());
        // Instructor names are shown as stored, and a null list shows the None text through
        // setupRow.
        setupRow(rootView, R.id.set_favorites_instructors, R.id.set_favorites_instructors_text, ALL_SELECTED_INSTRUCTORS_LIST, isLocationSelected,
                view -> parent().goToFavoriteInstructorsFragment());

        CompoundButton onlyFreeSwitch = (CompoundButton) rootView.findViewById(R.id.set_favorites_only_free_switch);
        onlyFreeSwitch.setTextColor(appTextColor);
        // The switch reads the parent's flag on every view creation, so the choice survives moving
        // between steps.
        onlyFreeSwitch.setChecked(parent().isOnlyFreeSelected);
        onlyFreeSwitch.setOnCheckedChangeListener((button, isChecked) -> parent().isOnlyFreeSelected = isChecked);
        return rootView;
    }

    /**
     * Shows a row's picks ("None" without any); a disabled row is dimmed and opens nothing.
     */
    private void setupRow(View rootView, int rowId, int textId, List<String> picks, boolean isEnabled, View.OnClickListener listener) {
        View row = rootView.findViewById(rowId);
        TextView picksTextView = (TextView) rootView.findViewById(textId);
        // For example, picks A and B show as "A, B"; a null or empty list shows the None string.
        picksTextView.setText(picks == null || picks.isEmpty() ? getString(R.string.myschedule_none_selected) : TextUtils.join(", ", picks));
        int textColor = isEnabled ? appTextColor : disabledColor;
        // The same colour also goes to the row's first child, cast to TextView, so the row layout
        // must keep its label as the first child.
        picksTextView.setTextColor(textColor);
        ((TextView) ((ViewGroup) row).getChildAt(0)).setTextColor(textColor);
        // Views are inflated fresh each time, so a disabled row has no listener at all and tapping
        // it does nothing.
        if (isEnabled) {
            row.setOnClickListener(listener);
        }
    }

    /**
     * Done on this step: saves the favourites and opens the favourite classes list.
     */
    public void onGoBackKeyPressed() {
        parent().setFavoriteSchedule();
    }
}
