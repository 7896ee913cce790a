package com.syterel.com.android.migym.view.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syterel.com.android.migym.adapters.EventByDateRecyclerAdapter;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.migym.memberme.R;

import java.util.List;

/**
 * Abstract class BaseScheduleFragment extends Fragment that contains the base schedule fragment list
 * view that displays the list of events
 * This class also contains the abstract methods that implemented in subclass that provides the behavior
 * for filtering and searching the events in list
 */
public abstract class BaseScheduleFragment extends Fragment {

    public static String gymName = "";
    static String getCategory = "getCategory";
    static String getGym = "getGym";
    static String getNameOfGym = "getNameOfGym";
    static String getScheduleTabType = "getScheduleTabType";
    static String getScheduleCategorization = "getScheduleCategorization";
    protected static GymConstants.ScheduleCategory category;
    boolean isFiltered = false;
    boolean isTimeFilterON = false;
    ScheduleController scheduleController;
    int currentScheduleTabType;
    EventByDateRecyclerAdapter eventadapter;
    TextView textviewComingSoon;

    protected abstract void loadAdapterWithData(GymConstants.ScheduleCategory category);

    public abstract void filterEventsForQuery(String query);

    public abstract void filterEventsExcludingQuery(String query);

    public abstract void unfilterEvents();

    public abstract void updatePageIndicator(int position, int total);

    void displayPlaceHolderText(TextView textviewComingSoon) {
        // With a connection the text shows loading while the schedule read runs, otherwise coming
        // soon. Offline it only clears the text and leaves visibility unchanged.
        if (new CheckConnectivity().checkNow(getActivity())) {
            if (GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
                textviewComingSoon.setText(R.string.placeholder_loading_text);
            } else {
                textviewComingSoon.setText(R.string.placeholder_text_coming_soon);
            }
            textviewComingSoon.setVisibility(View.VISIBLE);
        } else {
            textviewComingSoon.setText("");
        }
    }

    public boolean isFiltered() {
        return isFiltered;
    }

    /**
     * Other filters will not work if HideFullSession
     * filter is active
     * Checking if event is Under HideFullSessionsCategory
     *
     *
     * @param event
     */
    private boolean isEventUnderHideFullSessionsCategory(RealmEvent event){
        // Zero or negative available slots both count as full.
        boolean hasNoAvailbleSlots = event.getSlotsAvailable() <= 0;
        return event.isHideFullSessions() && hasNoAvailbleSlots;
    }
    /**
     * Checks if a searchQuery is contained in any of the event data-
     * description, title and instructor name.
     *
     * @param query - query string
     * @param event - event obj
     */
    boolean eventContainsSearchQuery(RealmEvent event, String query) {
        // An empty query matches every event except a hidden full session. A full event with
        // hideFullSessions set is excluded even when the text matches.
        if ((TextUtils.isEmpty(query)) && !isEventUnderHideFullSessionsCategory(event)) return true;

        query = query.toLowerCase();
        String name = event.getEventDescription().toLowerCase();
        String instructor = event.getInstructorName().toLowerCase();
        String title = event.getTitle().toLowerCase();

        return (name.contains(query) || instructor.contains(query) || title.contains(query)) && !isEventUnderHideFullSessionsCategory(event);
    }

    /**
     * Method to check that the time filter is enabled or disabled
     *
     *
     * @param ifTimeFilterCheck Filter condition
     * @param event             REalm event
     * @param aContext          - context
     * @return true if time filter is enabled and
     * time selected in the filter is matched with event time
     * return true if time filter is disabled
     */

    boolean isTimFilterCheckPassed(boolean ifTimeFilterCheck, RealmEvent event, Context aContext) {
        boolean eventcontains = true;
        if (ifTimeFilterCheck) {
            // The event start time is formatted the same way as the stored filter entries, so list
            // membership decides the match. An empty selection rejects every event while the
            // filter is on.
            String eventTime = DateTimeUtil.getFormattedStringForTimeFilter(event.getStartDateInDb());
            List<String> selectedTimes = RealmGymManager.getInstance().getSelectedTimeFiltersList(Preferences.getSelectedGymIDFromPreference(aContext));
            eventcontains = selectedTimes.contains(eventTime);
        }
        return eventcontains;
    }


    public void clearFilterText() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scheduleController = new ScheduleController();
        View rootView = inflater.inflate(R.layout.fragment_base_schedule, container, false);
        rootView.findViewById(R.id.content_frame).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        gymName = getArguments().getString(getNameOfGym);
        // category is static, so it is shared by every instance and the last fragment created sets
        // it for all.
        category = (GymConstants.ScheduleCategory) getArguments().getSerializable(getCategory);
        textviewComingSoon = (TextView) rootView.findViewById(R.id.textview_schedule_coming_soon);
        // The placeholder appears when the selected gym has no events or a schedule read is still
        // running. getArguments() must carry the name and category keys, or the reads above fail.
        if (RealmGymManager.getInstance().getEventsCount(
                Preferences.getSelectedGymIDFromPreference(getActivity())) == 0
                || GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
            displayPlaceHolderText(textviewComingSoon);
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Sets the fragment as visible to the user before state is saved on each save.
        setUserVisibleHint(true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads data only after the view exists, so subclasses can reach views inflated in
        // onCreateView.
        loadAdapterWithData(category);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
