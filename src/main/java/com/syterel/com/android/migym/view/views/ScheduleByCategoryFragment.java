/*
 * Shows a gym's schedule for one parent category as expandable groups, one per subcategory, each
 * holding that subcategory's events. onCreate reads the gym id and tab type from the arguments,
 * and onCreateView reads the parent category and inflates the list. onViewCreated then builds the
 * groups and binds them. Each build queries the ScheduleController for subcategories and then for
 * each one's events, and replaces mExpandableEventList with the groups that still have events.
 * updateCategoryAdapter then sorts that list and sets a new adapter, or hides the list. The list's
 * scroll position is stored in the controller under the category name between pause and resume.
 */
package com.syterel.com.android.migym.view.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.EventByCategoryExpandableRecyclerAdapter;
import com.syterel.com.android.migym.adapters.viewholders.schedules.ExpandableEventHeaderModel;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScheduleByCategoryFragment extends BaseScheduleFragment implements ExpandableListView.OnGroupExpandListener {

    /**
     * Argument key holding the parent category name whose subcategories become the groups.
     */
    public static String KEY_PARENT_CATEGORY = "subcategoryParent";
    TextView textviewComingSoon;
    /**
     * The current groups; each build assigns a new list, and updateCategoryAdapter sorts this list
     * in place and hands it to the adapter.
     */
    List<ExpandableEventHeaderModel> mExpandableEventList = new ArrayList<>();
    private String categoryName;
    private String selectedGymId;
    private GymManager gymManager;
    private GymConfig gymConfig;
    private EventByCategoryExpandableRecyclerAdapter adapter;
    private RecyclerView recyclerView;
    private LayoutInflater layoutInflater;

    /**
     * Runs after a filtered rebuild; when no group survived, it shows an alert titled with the
     * query and then restores the unfiltered list.
     */
    private void checkForResults(String query) {
        if (mExpandableEventList != null &&
                mExpandableEventList.size() < 1) {
            String alertTitle = query;
            String alertMsg = getString(R.string.schedule_filter_none_message);
            ((BaseSherlockActivity) ScheduleByCategoryFragment.this.getActivity()).
                    showAlertDialog(alertTitle, alertMsg);
            unfilterEvents();
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        loadAdapterWithData(category);
    }


    private void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedGymId = getArguments().getString("selectedGymId");
            // The tab type falls back to the value already read from the arguments in onCreate
            // when the saved state lacks it.
            currentScheduleTabType = savedInstanceState.getInt("currentScheduleTabType", currentScheduleTabType);
        }
    }

    protected void buildEventMap() {
        //get Sub categories
        buildEventMapForQuery("");
    }

    /**
     * Drops every event whose title contains the text, e.g. text "Yoga" keeps "Spin" but drops
     * "Hot Yoga"; empty text drops all events, since contains("") is always true. Lookups use the
     * categoryName field, not the parameter, and unlike buildEventMapForQuery this neither applies
     * the time filter nor renames empty subcategories.
     */
    public void buildEventMapExcludingClassQuery(String categoryNameParam) {
        try {
            List<String> subCategoryList = scheduleController.getSubcategoriesForCategory(selectedGymId, categoryName, currentScheduleTabType);

            mExpandableEventList = new ArrayList<>();
            List<String> subCategoryListHeaderList = new ArrayList<>();

            if (subCategoryList != null && subCategoryList.size() > 0) {
                //For each sub category get its events
                for (String subCategory : subCategoryList) {
                    List<RealmEvent> events = scheduleController.getEventsBySubcategoryAndCategory(
                            selectedGymId, subCategory, categoryName, currentScheduleTabType);
                    List<RealmEvent> eventList = new ArrayList<>();
                    boolean containsQuery = false;
                    for (RealmEvent event : events) {
                        // A null title throws here, so the outer catch records it and the
                        // remaining subcategories are skipped, leaving a partial list.
                        containsQuery = event.getTitle().contains(categoryNameParam);
                        if (containsQuery == false)
                            //keep only events whose title does not contain the query
                            eventList.add(event);
                    }
                    if (eventList.size() > 0) {
                        mExpandableEventList.add(new ExpandableEventHeaderModel(subCategory, eventList));
                    }
                }
            }
        } catch (Exception e) {
            {
                FirebaseController.recordException(e);

            }
        }
    }

    /**
     * An event is kept only when it matches the query and also passes the time filter flag read
     * from GymConfig; subcategories left with no events get no group.
     */
    protected void buildEventMapForQuery(String categoryNameParam) {
        try {
            List<String> subCategoryList = scheduleController.getSubcategoriesForCategory(selectedGymId, categoryName, currentScheduleTabType);

            mExpandableEventList = new ArrayList<>();
            List<String> subCategoryListHeaderList = new ArrayList<>();

            if (subCategoryList != null && subCategoryList.size() > 0) {
                //For each sub category get its events
                for (String subCategory : subCategoryList) {

                    List<RealmEvent> events = scheduleController.getEventsBySubcategoryAndCategory(
                            selectedGymId, subCategory, categoryName, currentScheduleTabType);
                    List<RealmEvent> eventList = new ArrayList<>();
                    for (RealmEvent event : events) {
                        if (eventContainsSearchQuery(event, categoryNameParam)) {
                            if (isTimFilterCheckPassed(isTimeFilterON, event, getActivity())) {
                                eventList.add(event);
                            }
                        }
                    }
                    if (eventList.size() > 0) {
                        // An empty subcategory name becomes the "Others" header; a null name is
                        // left as it is.
                        if (subCategory != null && subCategory.equals("")) {
                            subCategory = "Others";
                        }
                        mExpandableEventList.add(new ExpandableEventHeaderModel(subCategory, eventList));
                    }
                }
            }
        } catch (Exception e) {
            {
                // Any failure is only recorded, so the list keeps whatever groups were added
                // before it.
                FirebaseController.recordException(e);

            }
        }
    }


    /**
     * Unlike filterEventsForQuery, this leaves isFiltered unchanged and shows no alert, so an
     * empty result just hides the list.
     */
    @Override
    public void filterEventsExcludingQuery(String query) {
        buildEventMapExcludingClassQuery(query);
        updateCategoryAdapter();
    }

    @Override
    public void filterEventsForQuery(String query) {
        // Set before rebuilding; if checkForResults finds nothing, unfilterEvents sets it back to
        // false.
        isFiltered = true;
        buildEventMapForQuery(query);
        updateCategoryAdapter();
        // Must follow the rebuild, because it inspects the freshly built list.
        checkForResults(query);
    }

    @Override
    protected void loadAdapterWithData(GymConstants.ScheduleCategory category) {
        buildEventMap();
        updateCategoryAdapter();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Requires an arguments bundle; a missing tab type reads as 0 from getInt.
        selectedGymId = getArguments().getString(BaseScheduleFragment.getGym);
        gymManager = GymManager.getInstance(getActivity());
        scheduleController = new ScheduleController();
        currentScheduleTabType = getArguments().getInt(BaseScheduleFragment.getScheduleTabType);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs before the views are built, so currentScheduleTabType is settled before
        // onViewCreated triggers the first build.
        onRestoreInstanceState(savedInstanceState);

        this.layoutInflater = inflater;

        View rootView = inflater.inflate(R.layout.fragment_schedule_by_category, container, false);
        recyclerView = RecyclerviewUtil.initializeRecyclerView(rootView, R.id.recyclerView, getActivity());

        gymConfig = GymConfig.getInstance();
        recyclerView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        int theme_text_color = gymConfig.getTheme_text_color();
        isTimeFilterON = gymConfig.isTimeFilterON();
        textviewComingSoon = (TextView) rootView.findViewById(R.id.textview_schedule_coming_soon);
        textviewComingSoon.setTextColor(theme_text_color);

        // Must be read here, before onViewCreated, because the first build and the scroll-state
        // key both use it.
        categoryName = getArguments().getString(KEY_PARENT_CATEGORY);

        // These are static fields on BaseScheduleFragment, so every schedule fragment shares the
        // last values written.
        BaseScheduleFragment.gymName = getArguments().getString(getNameOfGym);
        //get schedule category
        BaseScheduleFragment.category = (GymConstants.ScheduleCategory) getArguments().getSerializable(getCategory);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keyed by categoryName so that each category keeps its own scroll position.
        scheduleController.setExpandableListViewScrollState(categoryName, recyclerView.getLayoutManager().onSaveInstanceState());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only restores when a state was saved earlier; otherwise the list starts at the top.
        if (scheduleController.getExpandableListViewScrollState(categoryName) != null)
            recyclerView.getLayoutManager().onRestoreInstanceState(scheduleController.getExpandableListViewScrollState(categoryName));
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("selectedGymId", selectedGymId);
        outState.putInt("currentScheduleTabType", currentScheduleTabType);
        // Marks the fragment as visible to the user whenever its state is saved.
        setUserVisibleHint(true);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void unfilterEvents() {
        // Clears the filter text, then sets isFiltered back to false before rebuilding with an
        // empty query.
        clearFilterText();

        isFiltered = false;
        buildEventMap();
        updateCategoryAdapter();
    }

    /**
     * Chooses one of three outcomes. With no stored events for the gym id in preferences, or while
     * schedules are still being read, it shows the placeholder and hides the list. With stored
     * events but no groups, for example after a filter matched nothing, it only hides the list.
     * Otherwise it shows the groups.
     */
    protected void updateCategoryAdapter() {
        List<RealmEvent> localEventList = RealmGymManager.getInstance().getAllEvents(Preferences.getSelectedGymIDFromPreference(getActivity()));
        //Show the placeholder while there are no stored events or schedules are still being read

        if (localEventList == null || localEventList.isEmpty() || GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
            displayPlaceHolderText(textviewComingSoon);
            recyclerView.setVisibility(View.GONE);

        }
        else if (mExpandableEventList == null || (mExpandableEventList != null && mExpandableEventList.size() <= 0)) {
            recyclerView.setVisibility(View.GONE);
        }
        else {
            // Case-insensitive by header title, e.g. "pilates", "Cycling", "Others" orders as
            // Cycling, Others, pilates.
            Collections.sort(mExpandableEventList, new Comparator<ExpandableEventHeaderModel>() {
                @Override
                public int compare(ExpandableEventHeaderModel o1, ExpandableEventHeaderModel o2) {
                    return o1.getTitle().compareToIgnoreCase(o2.getTitle());
                }
            });
            recyclerView.setVisibility(View.VISIBLE);
            // A new adapter on each update keeps no expanded state from the earlier one.
            adapter = new EventByCategoryExpandableRecyclerAdapter(mExpandableEventList, getActivity());
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Group expansion needs no extra handling here.
     */
    @Override
    public void onGroupExpand(int groupPosition) {

    }

    /**
     * This fragment ignores page indicator updates.
     */
    @Override
    public void updatePageIndicator(int currentPage, int totalNumberOfPages) {

    }
}
