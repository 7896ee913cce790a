/*
 * Runs the favorites setup screen, where the user picks favorite locations, classes and
 * instructors. onCreateView calls init to apply theme colors and record this fragment in
 * FavoritesBaseActivity's static fields, starts a one-time device location lookup, then shows
 * SetFavoritesFragment, first fetching the chain's gyms from the API if none are stored locally.
 * The location, class and instructor child fragments report each choice through the listener
 * callbacks, which edit static lists shared by every instance of this class. The action-bar Done
 * and Cancel texts act on whichever page FavoritesBaseActivity.CURRENT_FRAGMENT_NAME names.
 * setFavoriteSchedule saves the choices, updates push subscriptions and opens the favorites event
 * list.
 */
package com.syterel.com.android.migym.favorites.view.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.model.LocationData;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.SearchFilterView;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesBaseActivity;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.favorites.view.interfaces.FavoriteClassesListener;
import com.syterel.com.android.migym.favorites.view.interfaces.FavoriteInstructorsListener;
import com.syterel.com.android.migym.favorites.view.interfaces.FavoriteLocationsListener;
import com.syterel.com.android.migym.gps.service.GPSLocationServiceImpl;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.service.ChainGymsService;
import com.syterel.com.android.migym.service.EventsService;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.migym.memberme.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class FavoritesSetupParentFragment extends Fragment implements FavoriteLocationsListener, FavoriteClassesListener, FavoriteInstructorsListener {

    /**
     * Created per instance but not read anywhere in this class.
     */
    Gson gson = new Gson();
    protected GymConfig gymConfig;
    protected GymManager gymManager;
    /**
     * -1 until init runs; onCreateView calls init before applying this background, so the view
     * never gets the -1 value.
     */
    protected int backgroundColor = -1;
    protected int iconTintColor = -1;
    /**
     * Static, so these selection lists are shared by every instance and subclass and outlive a
     * single fragment; goToSetFavoritesPage replaces them with fresh lists each time the main page
     * is built.
     */
    static ArrayList<RealmGym> ALL_SELECTED_LOCATIONS_LIST = new ArrayList<>();
    /**
     * Locations the user deselected during this setup; setupFavoriteNotificationSubscription
     * unsubscribes their push topics on save.
     */
    private static ArrayList<RealmGym> ALL_REMOVED_LOCATIONS_LIST = new ArrayList<>();
    /**
     * May be set to null when locations change; every reader here treats null like an empty list.
     */
    static ArrayList<String> ALL_SELECTED_INSTRUCTORS_LIST = new ArrayList<>();
    static ArrayList<String> ALL_SELECTED_CLASSES_LIST = new ArrayList<>();
    /**
     * Set to true whenever the main page is built or locations change; locationsChosen also needs
     * locationsChangedSinceOpened before it discards class and instructor choices.
     */
    static boolean REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API = false;
    protected RealmGym selectedGym;
    /**
     * Both colors are the app text color with a different alpha applied by MiGymColorUtil.
     */
    private int enabledColor = -1;
    int disabledColor = -1;
    protected int appTextColor;
    private ActionBar actionBar;
    boolean isOnlyFreeSelected;
    /**
     * Stay 0.0 until the location callback succeeds, and are forced back to 0.0 when either value
     * is missing, so 0.0 means "no usable position".
     */
    private double deviceLatitude;
    private double deviceLongitude;
    /**
     * Static, so only the most recently registered receiver gets removal messages, whichever
     * instance calls favoriteLocationSelected.
     */
    static LocationRemovedMessageInterface locationRemovedMessageInterface;
    private GPSLocationServiceImpl locationProvider;
    /**
     * Reset when the locations page opens and set by any location toggle, so locationsChosen can
     * tell whether that visit changed anything.
     */
    private boolean locationsChangedSinceOpened;

    public FavoritesSetupParentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view only supplies the background and the favorites_frame container; child
        // fragments fill it.
        View viewRootElementFromXML = inflater.inflate(R.layout.fragment_favorites_setup_parent, container, false);

        // Must run first: it sets backgroundColor and the current-fragment name that the
        // action-bar title depends on.
        init(this);
        viewRootElementFromXML.setBackgroundColor(backgroundColor);
        // The lookup is asynchronous, so coordinates may still be 0.0 when the locations page is
        // opened.
        startLocationProvider();
        redirectToSetFavoritesFragment();

        return viewRootElementFromXML;
    }

    /**
     * Besides reading theme colors, it publishes currentFragment as the active page in static
     * fields of GymManager and FavoritesBaseActivity, which the Done/Cancel dispatch and count
     * callbacks compare against. Subclasses call it with themselves so the title and button
     * handling follow the visible page.
     */
    protected void init(Fragment currentFragment) {
        gymManager = GymManager.getInstance(getActivity());
        gymConfig = GymConfig.getInstance();
        selectedGym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(getActivity()));
        appTextColor = gymConfig.getTheme_text_color();
        iconTintColor = gymConfig.getIconTintColor();
        backgroundColor = MiGymColorUtil.getBackgroundColor();
        enabledColor = MiGymColorUtil.setAlphaToColor(appTextColor, 60f);
        disabledColor = MiGymColorUtil.setAlphaToColor(appTextColor, 95f);
        GymManager.CURRENT_OPEN_ACTIVITY = currentFragment.getClass().getName();
        FavoritesBaseActivity.CURRENT_FRAGMENT_NAME = currentFragment.getClass().getSimpleName();
        FavoritesBaseActivity.CURRENT_FRAGMENT_OBJECT = currentFragment;
        // Count 0 gives the page title without a " (n)" suffix.
        setPageTitleWithDoneCancelText(0);
    }

    public void goToFavoriteLocationsFragment() {
        // Passes the current coordinates, which are 0.0 if the location callback has not yet
        // delivered a usable position.
        FavoriteLocationsFragment favoriteLocationsListFragment = FavoriteLocationsFragment.newInstance(ALL_SELECTED_LOCATIONS_LIST, deviceLongitude, deviceLatitude);

        favoriteLocationsListFragment.setLocationsListener(this);
        // Cleared before the page opens so locationsChosen only sees toggles made during this
        // visit.
        locationsChangedSinceOpened = false;
        // Registers the new child as the target for location-removed messages; the target is held
        // in a static field.
        favoriteLocationsListFragment.setLocationRemovedMessageInterfaceObj(favoriteLocationsListFragment);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out);
        // Adding to the back stack lets popToSetFavoritesMainFragment, or the back key, return to
        // the main page.
        transaction.addToBackStack(null);
        transaction.replace(R.id.favorites_frame, favoriteLocationsListFragment, "tagSelectFavoriteLocationsFragment");
        transaction.commit();
    }

    public void goToFavoriteClassesFragment() {
        // Hands over the shared list so the child starts with the current class selection.
        FavoriteClassesFragment favoriteClassesListFragment = FavoriteClassesFragment.newInstance(ALL_SELECTED_CLASSES_LIST);
        favoriteClassesListFragment.setClassesListener(this);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out);
        transaction.addToBackStack(null);
        transaction.replace(R.id.favorites_frame, favoriteClassesListFragment, "tagFavoriteClassesFragment");
        transaction.commit();
    }

    public void goToFavoriteInstructorsFragment() {
        // Hands over the shared list so the child starts with the current instructor selection.
        FavoriteInstructorsFragment favoriteInstructorsListFragment = FavoriteInstructorsFragment.newInstance(ALL_SELECTED_INSTRUCTORS_LIST);
        favoriteInstructorsListFragment.setInstructorsListener(this);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out);
        transaction.addToBackStack(null);
        transaction.replace(R.id.favorites_frame, favoriteInstructorsListFragment, "tagFavoriteInstructorsFragment");
        transaction.commit();
    }

    private void onCancelTextClicked(final View view) {
        processCancelTextClickedEvent();
    }

    private void onDoneTextClicked(final View view) {
        processDoneTextClickedEvent();
    }

    /**
     * Rebuilds all selections from scratch: a chain with exactly one gym preselects it, and saved
     * schedule preferences are then merged in. For example, one gym G with saved location_ids [G]
     * still leaves a single G, because the contains check skips duplicates. Saved events and
     * instructors replace the lists outright.
     */
    private void goToSetFavoritesPage(List<RealmGym> allGymsList) {
        REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API = true;
        ALL_SELECTED_LOCATIONS_LIST = new ArrayList<>();
        ALL_SELECTED_INSTRUCTORS_LIST = new ArrayList<>();
        ALL_SELECTED_CLASSES_LIST = new ArrayList<>();
        if (allGymsList != null && allGymsList.size() == 1) {
            ALL_SELECTED_LOCATIONS_LIST.addAll(allGymsList);
        }
        if (Preferences.doesMyScheduleSettingsExist(getActivity())) {
            Map<String, String[]> myMap = Preferences.getMyScheduleObjects(getActivity());
            if (myMap != null) {
                List<RealmGym> retrievedSavedGyms = RealmGymManager.getInstance().getFilteredGymsForResultIds(Arrays.asList(myMap.get("location_ids")), getActivity());
                for (RealmGym savedGym : retrievedSavedGyms) {
                    if (!ALL_SELECTED_LOCATIONS_LIST.contains(savedGym)) {
                        ALL_SELECTED_LOCATIONS_LIST.add(savedGym);
                    }
                }
                if (myMap.containsKey("events")) {
                    ALL_SELECTED_CLASSES_LIST = new ArrayList<>(Arrays.asList(myMap.get("events")));
                }
                if (myMap.containsKey("instructors")) {
                    ALL_SELECTED_INSTRUCTORS_LIST = new ArrayList<>(Arrays.asList(myMap.get("instructors")));
                }
                // Only restored when saved settings exist; otherwise the current
                // isOnlyFreeSelected value is kept.
                isOnlyFreeSelected = Preferences.isOnlyShownFreeClasses(getActivity());
            }
        }
        // Tells the main page whether at least one location is already selected.
        SetFavoritesFragment setFavoritesFragment = SetFavoritesFragment.newInstance(ALL_SELECTED_LOCATIONS_LIST != null && !ALL_SELECTED_LOCATIONS_LIST.isEmpty());
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The back-stack name must match the one popToSetFavoritesMainFragment pops to.
        transaction.addToBackStack("tagSetFavoritesFragment");
        transaction.replace(R.id.favorites_frame, setFavoritesFragment, "tagSetFavoritesFragment");
        transaction.commit();
    }

    protected void popToSetFavoritesMainFragment() {
        // Flag 0 pops every entry above the named SetFavoritesFragment entry but keeps that entry,
        // so the main page becomes visible again.
        getChildFragmentManager().popBackStack("tagSetFavoritesFragment", 0);
    }

    protected void setupSearchFilter(final View viewRootElementFromXML) {
        // Uses the actionBar field, which is only set once setPageTitleWithDoneCancelText has run.
        SearchFilterView searchFilterView = new SearchFilterView(viewRootElementFromXML, getActivity(), actionBar, true, true, "");
        searchFilterView.setupSearchFilter();
        searchFilterView.setSearchFilterViewListener(this);
    }

    /**
     * On a sub-list page, Cancel calls the child's back handler with false. On the main page it
     * leaves for the event list with RefreshFavorites false. Any other page name does nothing.
     */
    private void processCancelTextClickedEvent() {
        if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_CLASSES_FRAGMENT)) {
            ((FavoriteClassesFragment) FavoritesBaseActivity.CURRENT_FRAGMENT_OBJECT).onGoBackKeyPressed(false);
        } else if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_INSTRUCTORS_FRAGMENT)) {
            ((FavoriteInstructorsFragment) FavoritesBaseActivity.CURRENT_FRAGMENT_OBJECT).onGoBackKeyPressed(false);
        } else if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_LOCATIONS_FRAGMENT)) {
            ((FavoriteLocationsFragment) FavoritesBaseActivity.CURRENT_FRAGMENT_OBJECT).onGoBackKeyPressed(false);
        } else if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SET_FAVORITES_FRAGMENT)) {
            // Finishes this activity, so any unsaved selections are dropped from the screen.
            goToFavoritesListActivity(false);
        }
    }

    /**
     * Mirrors the Cancel dispatch but passes true to sub-list pages; on the main page it hands
     * control to SetFavoritesFragment's own back handler.
     */
    private void processDoneTextClickedEvent() {
        if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_CLASSES_FRAGMENT)) {
            ((FavoriteClassesFragment) FavoritesBaseActivity.CURRENT_FRAGMENT_OBJECT).onGoBackKeyPressed(true);
        } else if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_INSTRUCTORS_FRAGMENT)) {
            ((FavoriteInstructorsFragment) FavoritesBaseActivity.CURRENT_FRAGMENT_OBJECT).onGoBackKeyPressed(true);
        } else if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_LOCATIONS_FRAGMENT)) {
            ((FavoriteLocationsFragment) FavoritesBaseActivity.CURRENT_FRAGMENT_OBJECT).onGoBackKeyPressed(true);
        } else if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SET_FAVORITES_FRAGMENT)) {
            ((SetFavoritesFragment) FavoritesBaseActivity.CURRENT_FRAGMENT_OBJECT).onGoBackKeyPressed();
        }
    }

    /**
     * Rebuilds the custom action bar for the current page. A count of 3 on the classes page gives
     * the classes title followed by " (3)", and 0 adds nothing. Pages other than the three
     * sub-lists get the set-favorites title and "done" instead of "save", with no count. It is
     * called again from the count callbacks, so it reinflates the custom view and reattaches both
     * click listeners each time.
     */
    protected void setPageTitleWithDoneCancelText(final int totalSelected) {
        String doneText = getActivity().getResources().getString(R.string.save);
        String selectedCount = "";
        if (totalSelected > 0) {
            selectedCount = " (" + totalSelected + ")";
        }
        String headerTitle = "";
        if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_CLASSES_FRAGMENT)) {
            headerTitle = getActivity().getResources().getString(R.string.myschedule_select_favorite_classes_title) + selectedCount;
        } else if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_INSTRUCTORS_FRAGMENT)) {
            headerTitle = getActivity().getResources().getString(R.string.myschedule_select_favorite_instructors_title) + selectedCount;
        } else if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_LOCATIONS_FRAGMENT)) {
            headerTitle = getActivity().getResources().getString(R.string.myschedule_select_favorite_locations_title) + selectedCount;
        } else {
            headerTitle = getActivity().getResources().getString(R.string.myschedule_set_favorites_title);
            doneText = getActivity().getResources().getString(R.string.done);
        }

        // The hosting activity must be a FavoritesBaseActivity, or this cast throws.
        actionBar = ((FavoritesBaseActivity) getActivity()).getSupportActionBar();

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_with_done_cancel_text);
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(MiGymColorUtil.getSupportActionBarBackground()));
        actionBar.setBackgroundDrawable(new ColorDrawable(MiGymColorUtil.brandColor()));

        View view = actionBar.getCustomView();
        // The custom view's parent is assumed to be a Toolbar; clearing its padding and insets
        // lets the custom layout span the full width.
        Toolbar parent = (Toolbar) view.getParent();
        parent.setPadding(0, 0, 0, 0);
        parent.setContentInsetsAbsolute(0, 0);

        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        TextView pageTitleTextView = (TextView) view.findViewById(R.id.action_bar_main_title);
        pageTitleTextView.setText(headerTitle);
        pageTitleTextView.setTextColor(MiGymColorUtil.getTitleTextColor());

        TextView doneTextView = (TextView) view.findViewById(R.id.actionbar_additional_sub_title);
        doneTextView.setVisibility(View.VISIBLE);
        doneTextView.setText(doneText);
        doneTextView.setTextColor(MiGymColorUtil.getTitleTextColor());

        TextView cancelTextView = (TextView) view.findViewById(R.id.action_bar_sub_title_1);
        cancelTextView.setVisibility(View.VISIBLE);
        cancelTextView.setText(getActivity().getResources().getString(R.string.cancel));
        cancelTextView.setTextColor(MiGymColorUtil.getTitleTextColor());

        doneTextView.setOnClickListener((View view2) -> onDoneTextClicked(view2));
        cancelTextView.setOnClickListener((View view1) -> onCancelTextClicked(view1));

    }

    @Override
    public void onFavoriteClassesSelected() {
        // Returning to the main page is all that is needed here: the class choices are already in
        // the shared list through favoriteClassSelected.
        popToSetFavoritesMainFragment();
    }

    @Override
    public void onFavoriteInstructorsSelected() {
        popToSetFavoritesMainFragment();
    }


    @Override
    public void selectedClassesCount(final int totalSelected) {
        // Ignores counts that arrive while another page is current, so a late callback cannot
        // retitle the wrong page.
        if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_CLASSES_FRAGMENT)) {
            setPageTitleWithDoneCancelText(totalSelected);
        }
    }

    @Override
    public void selectedInstructorsCount(final int totalSelected) {
        if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_INSTRUCTORS_FRAGMENT)) {
            setPageTitleWithDoneCancelText(totalSelected);
        }
    }

    @Override
    public void favoriteClassSelected(final boolean isSelected, final String classID) {
        // The list may have been set to null by a location change, so it is recreated before use.
        if (ALL_SELECTED_CLASSES_LIST == null) {
            ALL_SELECTED_CLASSES_LIST = new ArrayList<>();
        }
        if (isSelected) {
            // The contains check keeps IDs unique; removing an absent ID has no effect.
            if (!ALL_SELECTED_CLASSES_LIST.contains(classID)) {
                ALL_SELECTED_CLASSES_LIST.add(classID);
            }
        } else {
            ALL_SELECTED_CLASSES_LIST.remove(classID);
        }
    }

    @Override
    public void favoriteInstructorSelected(final boolean isSelected, final String instructorName) {
        if (ALL_SELECTED_INSTRUCTORS_LIST == null) {
            ALL_SELECTED_INSTRUCTORS_LIST = new ArrayList<>();
        }
        if (isSelected) {
            // Same rule as for classes: names stay unique and removing an absent name is harmless.
            if (!ALL_SELECTED_INSTRUCTORS_LIST.contains(instructorName)) {
                ALL_SELECTED_INSTRUCTORS_LIST.add(instructorName);
            }
        } else {
            ALL_SELECTED_INSTRUCTORS_LIST.remove(instructorName);
        }
    }

    @Override
    public void selectedLocationsCount(final int totalSelected) {
        if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_LOCATIONS_FRAGMENT)) {
            setPageTitleWithDoneCancelText(totalSelected);
        }
    }

    @Override
    public void favoriteLocationSelected(final boolean isSelected, final RealmGym selectedGym) {
        REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API = true;
        locationsChangedSinceOpened = true;
        ALL_SELECTED_CLASSES_LIST = null;
        ALL_SELECTED_INSTRUCTORS_LIST = null;

        if (ALL_SELECTED_LOCATIONS_LIST == null) {
            ALL_SELECTED_LOCATIONS_LIST = new ArrayList<>();
        }
        if (ALL_REMOVED_LOCATIONS_LIST == null) {
            ALL_REMOVED_LOCATIONS_LIST = new ArrayList<>();
        }
        if (isSelected) {
            if (!ALL_SELECTED_LOCATIONS_LIST.contains(selectedGym)) {
                ALL_SELECTED_LOCATIONS_LIST.add(selectedGym);
            }
            ALL_REMOVED_LOCATIONS_LIST.remove(selectedGym);
        } else {
            if (!ALL_REMOVED_LOCATIONS_LIST.contains(selectedGym)) {
                ALL_REMOVED_LOCATIONS_LIST.add(selectedGym);
            }

            if (locationRemovedMessageInterface != null && FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_LOCATIONS_FRAGMENT)) {
                locationRemovedMessageInterface.showSelectedLocationRemovedMessage(selectedGym);
            }
            // Removed after the message call, so the receiver gets the gym while it is still in
            // the selected list.
            ALL_SELECTED_LOCATIONS_LIST.remove(selectedGym);
        }
    }

    @Override
    public void allLocationsCleared() {
        // Clears the existing lists in place rather than replacing them; lists that are already
        // null are skipped.
        REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API = true;
        if (ALL_SELECTED_LOCATIONS_LIST != null) {
            ALL_SELECTED_LOCATIONS_LIST.clear();
        }
        if (ALL_SELECTED_INSTRUCTORS_LIST != null) {
            ALL_SELECTED_INSTRUCTORS_LIST.clear();
        }
        if (ALL_SELECTED_CLASSES_LIST != null) {
            ALL_SELECTED_CLASSES_LIST.clear();
        }
        popToSetFavoritesMainFragment();
    }

    @Override
    public void locationsChosen() {
        // Only a visit that actually toggled a location discards class and instructor choices; a
        // visit that changed nothing keeps them.
        if (REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API && locationsChangedSinceOpened) {
            ALL_SELECTED_CLASSES_LIST = null;
            ALL_SELECTED_INSTRUCTORS_LIST = null;
        }
        popToSetFavoritesMainFragment();
    }

    interface LocationRemovedMessageInterface {
        void showSelectedLocationRemovedMessage(RealmGym rGym);
    }

    public void setLocationRemovedMessageInterfaceObj(LocationRemovedMessageInterface locationRemovedMessageInterfaceObj) {
        FavoritesSetupParentFragment.locationRemovedMessageInterface = locationRemovedMessageInterfaceObj;
    }

    /**
     * Opens the event list and finishes the current activity. The extra tells it whether favorites
     * were saved: true from setFavoriteSchedule, false from Cancel.
     */
    private void goToFavoritesListActivity(boolean doesFavoritesExists) {
        Intent intent = new Intent(getActivity(), FavoritesEventListActivity.class);
        intent.putExtra("RefreshFavorites", doesFavoritesExists);
        startActivity(intent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
    }

    /**
     * Subscriptions are updated before preferences are written, so they use the lists as they
     * stand at save time. When shouldResetCurrentFavoriteList is true, the saved schedule and the
     * favorite alert option are cleared. Otherwise, selected gym IDs, instructors, classes and the
     * free-only flag are stored and the alert option is set to 1.
     */
    public void setFavoriteSchedule() {
        setupFavoriteNotificationSubscription(ALL_SELECTED_LOCATIONS_LIST, ALL_REMOVED_LOCATIONS_LIST);

        if (shouldResetCurrentFavoriteList()) {
            Preferences.setMyScheduleObjects(getActivity(), null, null, null, false);
            Preferences.resetInformationAlertOption(getActivity(), "alert_on_the_favorite");
        } else {
            List<String> myScheduleGymIdList = new ArrayList<>();
            for (RealmGym realmGym : ALL_SELECTED_LOCATIONS_LIST) {
                myScheduleGymIdList.add(realmGym.getId());
            }
            Preferences.setMyScheduleObjects(getActivity(), myScheduleGymIdList, ALL_SELECTED_INSTRUCTORS_LIST, ALL_SELECTED_CLASSES_LIST, isOnlyFreeSelected);
            Preferences.setInformationAlertOption(getActivity(), "alert_on_the_favorite", 1);
        }
        goToFavoritesListActivity(true);
    }

    /**
     * Hook run when the chain-gyms broadcast arrives. It rebuilds the main page unless the
     * locations page is showing, in which case the progress dialog is also left as it is.
     */
    protected void chainGymsFromAPIAsyncTaskCompleted() {
        if (!FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_LOCATIONS_FRAGMENT)) {
            redirectToSetFavoritesFragment();
            dismissProgressDialog();
        }
    }

    private void redirectToSetFavoritesFragment() {
        // A null or empty local gym list sends control to the API fetch; the page is then built by
        // chainGymsFromAPIAsyncTaskCompleted when the broadcast arrives.
        List<RealmGym> fullGymsList = RealmGymManager.getInstance().getAllGyms(Preferences.getCurrentChainIDFromPreference(getActivity()));
        if (fullGymsList == null || fullGymsList.isEmpty()) {
            getChainGymsFromAPI(getActivity());
        } else {
            goToSetFavoritesPage(fullGymsList);
        }
    }

    public void getChainGymsFromAPI(Context context) {
        // The global flag stops a second fetch from starting; in that case no progress dialog is
        // shown and completion still depends on the broadcast.
        if (!GymConstants.IS_CHAIN_GYMS_ASYNC_RUNNING) {
            showProgressDialog();
            GymConstants.IS_CHAIN_GYMS_ASYNC_RUNNING = true;
            ChainGymsService chainGyms = new ChainGymsService(context);
            if (chainGyms.countObservers() > 0) {
                chainGyms.deleteObservers();
            }
            chainGyms.getGymsListForChain("", "", "", "");
        }
    }

    protected void showProgressDialog() {
        ((FavoritesBaseActivity) getActivity()).showCircularProgressDialog();
    }

    protected void dismissProgressDialog() {
        ((FavoritesBaseActivity) getActivity()).dismissCircularProgressDialog();
    }

    /**
     * Subscribes every selected gym and stores their IDs as a set; an empty or null selection
     * leaves the stored set untouched. The currently selected gym is always subscribed. Removed
     * gyms are unsubscribed, except that gym, so its topic stays active even when it was
     * deselected as a favorite.
     */
    private void setupFavoriteNotificationSubscription(final List<RealmGym> selectedLocationsList, final List<RealmGym> removedLocationsList) {

        if (selectedLocationsList != null && !selectedLocationsList.isEmpty()) {

            Set<String> myScheduleGymIdSet = new HashSet<>();

            for (RealmGym realmGym : selectedLocationsList) {
                myScheduleGymIdSet.add(realmGym.getId());
                subscribeLocationToPushNotification(realmGym.getId());
            }

            if (!myScheduleGymIdSet.isEmpty()) {
                Preferences.setMySchedulesGymResultIdSet(getActivity(), myScheduleGymIdSet);
            }
        }

        subscribeLocationToPushNotification(Preferences.getSelectedGymIDFromPreference(getActivity()));

        if (removedLocationsList != null && !removedLocationsList.isEmpty()) {
            for (RealmGym realmGym : removedLocationsList) {
                if (!realmGym.getId().equals(Preferences.getSelectedGymIDFromPreference(getActivity()))) {
                    PushNotificationUtil.cancelSubscriptionOfAWSTopic(getActivity(), realmGym.getId());
                }
            }
        }
    }

    /**
     * Returns true when nothing should be stored. Examples: no location gives true; a single-gym
     * config with one location and no classes or instructors gives true; two locations in a
     * multi-gym config give false.
     */
    private boolean shouldResetCurrentFavoriteList() {
        boolean onlyOneGym = GymConfig.getInstance().isOnlyOneGym();
        boolean isLocationSelected = ALL_SELECTED_LOCATIONS_LIST != null && !ALL_SELECTED_LOCATIONS_LIST.isEmpty();
        boolean isInstructorsSelected = ALL_SELECTED_INSTRUCTORS_LIST != null && !ALL_SELECTED_INSTRUCTORS_LIST.isEmpty();
        boolean isClassesSelected = ALL_SELECTED_CLASSES_LIST != null && !ALL_SELECTED_CLASSES_LIST.isEmpty();

        return !isLocationSelected || (onlyOneGym && !isInstructorsSelected && !isClassesSelected);
    }

    private void subscribeLocationToPushNotification(String gymId) {
        PushNotificationUtil.subscribeToAWSTopic(getActivity(), gymId);
    }

    /**
     * When no schedule fetch is running, it deletes all stored favorite events, sets the global
     * flag and requests events for the selected gym IDs, with completion arriving by broadcast.
     * When a fetch is already running, it calls the completion hook at once if the fragment is
     * still attached.
     */
    protected void startFavoriteScheduleAsyncTask() {
        if (!GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
            RealmGymManager.getInstance().deleteAllFavoriteEvents();
            GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING = true;
            ArrayList<String> scheduleGymIDList = new ArrayList<>();
            for (int i = 0; i < ALL_SELECTED_LOCATIONS_LIST.size(); i++) {
                scheduleGymIDList.add(ALL_SELECTED_LOCATIONS_LIST.get(i).getId());
            }
            EventsService eventsService = new EventsService(getActivity(), scheduleGymIDList);
            if (eventsService.countObservers() > 0) {
                eventsService.deleteObservers();
            }
            eventsService.getAllEventsfromAPI(scheduleGymIDList);
        } else {
            if (getActivity() != null && isAdded()) {
                favoriteScheduleAsyncTaskCompleted();
            }
        }
    }

    /**
     * Empty hook; subclasses override it to react to finished schedule loads.
     */
    protected void favoriteScheduleAsyncTaskCompleted() {
    }

    /**
     * Receives the chain-gyms completion broadcast registered in onStart.
     */
    private final BroadcastReceiver readChainGymsListAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only react while the fragment is still attached to its activity.
            if (getActivity() != null && isAdded()) {
                chainGymsFromAPIAsyncTaskCompleted();
            }
        }
    };

    /**
     * Receives the schedule-load completion broadcast registered in onStart.
     */
    private final BroadcastReceiver readFavoriteScheduleAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only react while the fragment is still attached to its activity.
            if (getActivity() != null && isAdded()) {
                favoriteScheduleAsyncTaskCompleted();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart and removal in onStop keep the two calls paired; broadcasts sent
        // while the fragment is stopped are not received.
        getActivity().registerReceiver(readChainGymsListAsyncListener,
                new IntentFilter("read_chain_gyms_async_task_finished"));
        getActivity().registerReceiver(readFavoriteScheduleAsyncListener,
                new IntentFilter("read_schedules_async_completed"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // relies on onStart having run.
        getActivity().unregisterReceiver(readChainGymsListAsyncListener);
        getActivity().unregisterReceiver(readFavoriteScheduleAsyncListener);
    }

    private void startLocationProvider() {
        try {
            LocationData locationData = new LocationData();
            locationData.setContext(getActivity());
            locationProvider = new GPSLocationServiceImpl(locationData);
            // Takes one result and then stops listening: listeners are unregistered and updates
            // removed on the first callback. Coordinates come from GymManager, not from the
            // callback argument, which only reports success.
            locationProvider.getUserLocation(locationData, new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    if (getActivity() != null && isAdded()) {
                        boolean lGPSResult = ((Boolean) arg);
                        locationProvider.unRegisterListeners();
                        if (lGPSResult) {
                            GymManager gymManager = GymManager.getInstance(getActivity());
                            deviceLongitude = gymManager.getLongitude();
                            deviceLatitude = gymManager.getLatitude();
                        }
                        //To ensure that lat and long is considered only when present
                        if ((deviceLatitude == 0 || deviceLongitude == 0) || !lGPSResult) {
                            deviceLatitude = 0.0;
                            deviceLongitude = 0.0;
                        }
                        locationProvider.removeLocationUpdates();
                    }
                }
            });

        } catch (Exception ex) {
            // A failure here is only logged; the coordinates keep their earlier values, 0.0 at
            // first.
            String message = ex.toString();
            LogUtil.e(FavoritesSetupParentFragment.class, "startLocationServices" + message);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null when startLocationProvider failed before creating the provider.
        if (locationProvider != null) {
            locationProvider.removeLocationUpdates();
        }
    }

}
