/*
 * Builds one schedule tab as a date-grouped class list with a week strip above it. showEvents
 * takes the tab's classes from getTabEvents and filters them by search query and time filter, or
 * by title exclusion. createAdapterByDate then adds a separator before the first class of each
 * day, and a sticky-header decoration keeps those headers pinned. setUpDaySelectViewPager spans
 * the strip from the first class to the last, and picking a day scrolls the list to it. The list's
 * scroll state is saved in the shared scheduleController under the tab's category key on pause and
 * restored on resume.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.syterel.com.android.migym.adapters.DaySelectViewPagerAdapter;
import com.syterel.com.android.migym.adapters.EventByDateRecyclerAdapter;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewStickyHeaderDecoration;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A schedule tab that lists the classes day by day under the date of each day, with a week strip
 * to jump to a day. It shows every class of the selected gym, or those of one category when the
 * tab is one category's (KEY_PARENT_CATEGORY).
 */
public class ScheduleByDateFragment extends BaseScheduleFragment {

    /**
     * The argument key naming the tab's category. When the argument is absent, the tab lists all
     * classes of the gym.
     */
    public static String KEY_PARENT_CATEGORY = "parentCategory";

    private RecyclerView recyclerView;
    private ViewPager daySelectPager;
    /**
     * Kept so the previous decoration can be removed before a new one is added; otherwise headers
     * would be drawn once per redraw.
     */
    private RecyclerviewStickyHeaderDecoration headerDecoration;

    /**
     * The classes of the list in order, a date header over the first of each day.
     */
    public static EventByDateRecyclerAdapter createAdapterByDate(Context context, List<RealmEvent> events) {
        // day starts empty so the first class always opens a new day.
        EventByDateRecyclerAdapter adapter = new EventByDateRecyclerAdapter(context, new ArrayList<>(), null, false);
        String day = "";
        for (RealmEvent event : events) {
            adapter.add(event);
            // substring(0, 10) keeps the leading yyyy-MM-dd part, so every start date must be at
            // least 10 characters long. Only neighbouring classes are compared, so the list must
            // be in start order to get one header per day.
            String eventDay = event.getStartDate().substring(0, 10);
            if (!eventDay.equals(day)) {
                day = eventDay;
                // The separator is added after its event. For days A, A, B it is added twice,
                // after the first A and after B.
                adapter.addSeparatorItem(event);
            }
        }
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // getArguments must be set when the fragment is created; the tab type and the category are
        // both read from it.
        currentScheduleTabType = getArguments().getInt(getScheduleTabType);
        isTimeFilterON = GymConfig.getInstance().isTimeFilterON();
        View listView = inflater.inflate(R.layout.fragment_schedule_by_date, (ViewGroup) rootView, false);
        ((ViewGroup) rootView).addView(listView, 0);
        recyclerView = RecyclerviewUtil.initializeRecyclerView(listView, R.id.recyclerView, getActivity());
        daySelectPager = listView.findViewById(R.id.day_select_pager);
        // The strip background is the theme's secondary colour at half alpha.
        daySelectPager.setBackgroundColor(MiGymColorUtil.setAlphaToColor(GymConfig.getInstance().getTheme_secondary_color(), 0.5f));
        return rootView;
    }

    private String scrollStateKey() {
        String parentCategory = getArguments().getString(KEY_PARENT_CATEGORY);
        // Every tab without a category uses the empty key, so those tabs share a single saved
        // scroll position.
        return parentCategory != null ? parentCategory : "";
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved on pause so that returning to this tab restores the same place.
        scheduleController.setSchedulesRecyclerviewScrollState(scrollStateKey(), recyclerView.getLayoutManager().onSaveInstanceState());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The state is restored only when one was saved for this key.
        if (scheduleController.getSchedulesRecyclerviewScrollState(scrollStateKey()) != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(scheduleController.getSchedulesRecyclerviewScrollState(scrollStateKey()));
        }
    }

    /**
     * The tab's classes: the selected gym's, or one category's.
     */
    private List<RealmEvent> getTabEvents() {
        String gymId = Preferences.getSelectedGymIDFromPreference(getActivity());
        String parentCategory = getArguments().getString(KEY_PARENT_CATEGORY);
        if (parentCategory != null) {
            return scheduleController.getMainCategoryEventList(gymId, parentCategory, currentScheduleTabType);
        }
        return RealmGymManager.getInstance().getAllEvents(gymId);
    }

    /**
     * Lists the classes that pass the search and time filter (or, excluding, those whose title does
     * not hold the query).
     *
     * @return false when no class passes
     */
    private boolean showEvents(String query, boolean excluding) {
        List<RealmEvent> events = new ArrayList<>();
        for (RealmEvent event : getTabEvents()) {
            // Exclusion checks only the title and skips the time filter. The normal path needs
            // both the search check and the time filter.
            boolean matches = excluding ? !event.getTitle().contains(query)
                    : eventContainsSearchQuery(event, query) && isTimFilterCheckPassed(isTimeFilterON, event, getActivity());
            if (matches) {
                events.add(event);
            }
        }
        // While schedules are being read in the background, the list stays hidden even when
        // classes match.
        if (events.isEmpty() || GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
            recyclerView.setVisibility(View.GONE);
            daySelectPager.setVisibility(View.GONE);
            // The return value still reports whether anything matched, so a query is not treated
            // as failing during loading.
            return !events.isEmpty();
        }
        recyclerView.setVisibility(View.VISIBLE);
        // eventadapter is kept in a field so smoothScrollToDate can scroll within the list
        // currently shown.
        eventadapter = createAdapterByDate(getActivity(), events);
        recyclerView.setAdapter(eventadapter);
        if (headerDecoration != null) {
            recyclerView.removeItemDecoration(headerDecoration);
        }
        headerDecoration = new RecyclerviewStickyHeaderDecoration(eventadapter);
        recyclerView.addItemDecoration(headerDecoration);
        // events is non-empty here, and the strip reads its first and last items.
        setUpDaySelectViewPager(events);
        return true;
    }

    private void setUpDaySelectViewPager(List<RealmEvent> events) {
        Date startDate = DateTimeUtil.getDateFromDateString(events.get(0).getStartDate());
        // The end date is taken from the last class, which depends on events being in start order.
        Date endDate = DateTimeUtil.getDateFromDateString(events.get(events.size() - 1).getStartDate());
        DaySelectViewPagerAdapter pagerAdapter = new DaySelectViewPagerAdapter(getChildFragmentManager(),
                startDate, endDate, new ArrayList<>(events));
        pagerAdapter.setDaySelectListener(new DaySelectViewPagerAdapter.DaySelectPagerInterface() {
            @Override
            public void didLocateCurrentWeekIndex(int currentWeeksIndex) {
                // Moves the strip to the week index that the adapter reports, animating the
                // change.
                daySelectPager.setCurrentItem(currentWeeksIndex, true);
            }

            @Override
            public void didSelectDate(Date date) {
                // Tapping a day in the strip always scrolls the list smoothly.
                smoothScrollToDate(date, true);
            }
        });
        daySelectPager.setAdapter(pagerAdapter);
        daySelectPager.setVisibility(View.VISIBLE);
    }

    /**
     * Scrolls the list to the first class of the date's day or after it.
     *
     * @param animate false jumps there at once
     */
    public void smoothScrollToDate(Date date, boolean animate) {
        // With no adapter yet, nothing is listed and nothing is scrolled.
        if (eventadapter == null) {
            return;
        }
        if (animate) {
            RecyclerviewUtil.smoothScrollRecyclerViewToDate(date, eventadapter, recyclerView);
        } else {
            // A negative position means no class falls on or after the date, and the list stays
            // where it is.
            int position = RecyclerviewUtil.getFirstPositionOnOrAfterDate(date, eventadapter);
            if (position >= 0) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        }
    }

    @Override
    protected void loadAdapterWithData(GymConstants.ScheduleCategory category) {
        // The category argument is not used. This reloads the unfiltered list without touching
        // isFiltered.
        showEvents("", false);
    }

    @Override
    public void filterEventsForQuery(String query) {
        isFiltered = true;
        // When nothing matches, the member is told and unfilterEvents brings back the full list
        // and clears isFiltered.
        if (!showEvents(query, false)) {
            ((BaseSherlockActivity) getActivity()).showAlertDialog(query, getString(R.string.schedule_filter_none_message));
            unfilterEvents();
        }
    }

    @Override
    public void filterEventsExcludingQuery(String query) {
        // Exclusion leaves isFiltered unchanged and shows no message when every class is excluded.
        showEvents(query, true);
    }

    @Override
    public void unfilterEvents() {
        isFiltered = false;
        showEvents("", false);
    }

    @Override
    public void updatePageIndicator(int position, int total) {
    }
}
