/*
 * Shows the user's favorited events in a date-grouped list with sticky date headers, plus a
 * day-selector pager that scrolls the list to a chosen date. On view creation,
 * checkIfFavoriteLocationChanged either fills the list from Realm or starts the parent's schedule
 * task, when the refresh argument was set or a schedule read is running. The task's completion
 * callback calls checkIfFavoriteLocationChanged again. The list's scroll position is kept in the
 * parent's favoriteController across pause and resume, and pull-to-refresh reruns the same task.
 */
package com.syterel.com.android.migym.favorites.view.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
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
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Date;

public class FavoriteEventListFragment extends FavoriteEventListParentFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = "tagFavoriteEventListFragment";

    /**
     * Bundle key for newInstance's flag; onCreateView copies it into isFavoriteEventsChanged.
     */
    private static final String EXTRA_IS_REFRESH_FAVORITES_API = "refresh_favorites_api";

    private ViewPager daySelectPager;
    private RecyclerView mRecyclerView;
    private EventByDateRecyclerAdapter adapter;
    private AppBarLayout appbarLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /* Used to automatically select the current week's date selector only once */
    private boolean didExecuteDaySelectCurrentWeek = false;

    /**
     * Set from the arguments and cleared on first use, so the argument by itself triggers the task
     * only once.
     */
    private boolean isFavoriteEventsChanged = false;

    public FavoriteEventListFragment() {
    }


    @Override
    protected void favoriteScheduleAsyncTaskCompleted() {
        super.favoriteScheduleAsyncTaskCompleted();
        dismissProgressDialog();
        checkIfFavoriteLocationChanged();
    }

    /**
     * Factory method to generate a new instance of the fragment
     *
     * @param refreshFavoriteAPI Flag to indicate if to call the API, immediately after the fragment is created.
     * @return A new instance of FavoriteEventListFragment.
     */
    public static FavoriteEventListFragment newInstance(boolean refreshFavoriteAPI) {
        FavoriteEventListFragment fragment = new FavoriteEventListFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_IS_REFRESH_FAVORITES_API, refreshFavoriteAPI);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.init(this);
        View root = inflater.inflate(R.layout.fragment_favorite_event_list, container, false);
        root.setBackgroundColor(backgroundColor);
        mRecyclerView = RecyclerviewUtil.initializeRecyclerView(root, R.id.recyclerView, getActivity());
        appbarLayout = (AppBarLayout) root.findViewById(R.id.app_bar_layout);

        daySelectPager = (ViewPager) root.findViewById(R.id.day_select_pager);
        // The pager background is the theme's secondary color at half alpha.
        daySelectPager.setBackgroundColor(MiGymColorUtil.setAlphaToColor(GymConfig.getInstance().getTheme_secondary_color(), 0.5f));


        // Without arguments the flag stays false and the list loads straight from Realm.
        if (getArguments() != null) {
            isFavoriteEventsChanged = getArguments().getBoolean(EXTRA_IS_REFRESH_FAVORITES_API);
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Runs last so that the app bar, pager, recycler view and swipe layout it may touch are
        // already found.
        checkIfFavoriteLocationChanged();
        return root;
    }


    @Override
    public void onPause() {
        super.onPause();
        // The layout manager's scroll state goes into the controller, which outlives this view, so
        // onResume can restore it.
        favoriteController.setRecyclerviewScrollState(mRecyclerView.getLayoutManager().onSaveInstanceState());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the controller holds no saved state.
        if (favoriteController.getRecyclerviewScrollState() != null) {
            mRecyclerView.getLayoutManager().onRestoreInstanceState(favoriteController.getRecyclerviewScrollState());
        }
    }

    private void setClassesToAdapter(ArrayList<RealmEvent> favoriteClassesList) {
        // True when the current chain has more than one gym, e.g. 2 gyms give true and 1 gives
        // false; passed on to the adapter.
        boolean isMultiLocation = RealmGymManager.getInstance().getAllGymsCount(Preferences.getCurrentChainIDFromPreference(getActivity())) > 1;
        // With no favorites the app bar is hidden and the adapter is cleared.
        if (favoriteClassesList == null || favoriteClassesList.isEmpty()) {
            //hide app bar
            appbarLayout.setVisibility(View.GONE);
            mRecyclerView.setAdapter(null);
        } else {
            appbarLayout.setVisibility(View.VISIBLE);
            // Separator positions computed by the manager from these events, handed to the adapter
            // together with them.
            ArrayList<Integer> datesIndexes = RealmGymManager.getInstance().getFavoriteDateSeperators(favoriteClassesList);
            // A new adapter is built on each load; didSelectDate reads this field, so it always
            // scrolls against the adapter currently shown.
            adapter = new EventByDateRecyclerAdapter(getActivity(), favoriteClassesList, datesIndexes, isMultiLocation);
            mRecyclerView.setAdapter(adapter);
            // The sticky header decoration draws its headers from this adapter.
            RecyclerviewStickyHeaderDecoration headerDecor = new RecyclerviewStickyHeaderDecoration(adapter);
            mRecyclerView.addItemDecoration(headerDecor);
            setUpDaySelectViewPager(favoriteClassesList);
        }
    }

    private void checkIfFavoriteLocationChanged() {
        ArrayList<RealmEvent> favoriteClassesList = RealmGymManager.getInstance().getUserFavoritedEvents(getActivity());
        // Clearing the flag before the task starts lets the completion callback's call here load
        // from Realm, unless a schedule read is still reported as running.
        if (isFavoriteEventsChanged || GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
            isFavoriteEventsChanged = false;
            showProgressDialog();
            startFavoriteScheduleAsyncTask();
        } else
            setClassesToAdapter(favoriteClassesList);
    }

    /**
     * Sets up the day selector at the top of the view that allows users to select a date.
     *
     * @param eventList List of events
     */
    private void setUpDaySelectViewPager(ArrayList<RealmEvent> eventList) {
        // get start date of event list
        Date startDate = DateTimeUtil.getDateFromDateString(eventList.get(0).getStartDate());

        // get end date of event list
        Date endDate = DateTimeUtil.getDateFromDateString(eventList.get(eventList.size() - 1).getStartDate());
        // The first and last events' start dates bound the pager, so the list is taken as ordered
        // by start date and must be non-empty, which setClassesToAdapter ensures; events from the
        // 3rd to the 14th give a range from the 3rd to the 14th.
        DaySelectViewPagerAdapter pagerAdapter = new DaySelectViewPagerAdapter(getChildFragmentManager(),
                startDate, endDate, eventList);

        pagerAdapter.setDaySelectListener(new DaySelectViewPagerAdapter.DaySelectPagerInterface() {
            @Override
            public void didLocateCurrentWeekIndex(int currentWeeksIndex) {
                // Only the first report moves the pager, so later reports, such as after a reload
                // builds a new pager adapter, leave the user's chosen week alone.
                if (didExecuteDaySelectCurrentWeek == false) {
                    daySelectPager.setCurrentItem(currentWeeksIndex, true);
                    didExecuteDaySelectCurrentWeek = true;
                }
            }

            @Override
            public void didSelectDate(Date date) {
                // Scrolls the event list to the chosen date using the adapter field.
                RecyclerviewUtil.smoothScrollRecyclerViewToDate(date, adapter, mRecyclerView);
            }
        });

        daySelectPager.setAdapter(pagerAdapter);
        showDaySelect();
    }

    private void showDaySelect() {
        daySelectPager.setVisibility(View.VISIBLE);
    }


    @Override
    public void onRefresh() {
        // The task's completion reruns checkIfFavoriteLocationChanged, which rebuilds the list and
        // pager; the swipe spinner is hidden after a fixed 1000 ms either way.
        showProgressDialog();
        startFavoriteScheduleAsyncTask();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
