/*
 * Lets the user choose time filters for the gym whose ID is stored in preferences, reading and
 * writing the choice through RealmGymManager. When the view is created, it loads every filter and
 * the saved selection into the adapter and keeps a snapshot of that selection. Done saves the
 * adapter's selection and sets the global time-filter flag from the saved list, while Cancel
 * writes the snapshot back. Both paths then open SchedulesActivity, finish the host and play a
 * slide animation. The action bar is set up in onCreateView, so the host must be a
 * TimeFilterBaseActivity.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.TimeFilterRecyclerAdapter;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.android.migym.view.TimeFilterListener;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

public class TimeFilterListFragment extends Fragment implements TimeFilterListener {

    private RecyclerView timeFilterListView;
    private TimeFilterRecyclerAdapter timeFilterListAdapter;
    private View view;
    private GymManager gymManager;
    private FrameLayout reservationListviewFrame;
    private ActionBar actionBar;
    /**
     * Snapshot of the saved selection taken in initializeListView; Cancel writes it back
     * unchanged.
     */
    List<String> previouslySelectedTimeFiltersList = new ArrayList<>();


    private void onDoneTextClicked(View v){
        processDoneTextClickedEvent();
    }

    private void onCancelTextClicked(View v){
        goToSchedulesActivity(true);
    }

    private void goToSchedulesActivity(boolean cancelSelected){
        if(cancelSelected){
            // restore the filters that were selected when this screen was opened
            RealmGymManager.getInstance().setSelectedTimeFilterList(Preferences.getSelectedGymIDFromPreference(getActivity()),
                    previouslySelectedTimeFiltersList);

        }
        Intent intent = new Intent(getActivity(), SchedulesActivity.class);
        // The extra carries cancelSelected, so it is true after Cancel and false after Done.
        intent.putExtra("RefreshFavorites", cancelSelected);
        startActivity(intent);
        getActivity().finish();
        // Called after finish so the slide animation replaces the default transition for this
        // switch.
        getActivity().overridePendingTransition(R.anim.slide_in_from_top,
                R.anim.slide_out_to_bottom);
    }

    private void initializeListView() {
        String currentGymID = Preferences.getSelectedGymIDFromPreference(getActivity());
        List<String> timeFilterList = RealmGymManager.getInstance().getAllTimeFiltersList(currentGymID);

        // The selection is fetched twice: this list goes to the adapter, and the next call's list
        // is kept as the snapshot that Cancel restores.
        List<String> selectedTimeFilters = RealmGymManager.getInstance().getSelectedTimeFiltersList(currentGymID);
        previouslySelectedTimeFiltersList = RealmGymManager.getInstance().getSelectedTimeFiltersList(currentGymID);
        // The adapter was built with empty lists in onViewCreated and is filled here, so it must
        // exist before this runs.
        timeFilterListAdapter.addTimeFilterList(timeFilterList);
        timeFilterListAdapter.addTotalSelectedTimeFilters(selectedTimeFilters);
        timeFilterListAdapter.notifyDataSetChanged();
    }

    private void processDoneTextClickedEvent(){
        RealmGymManager.getInstance().setSelectedTimeFilterList(Preferences.getSelectedGymIDFromPreference(getActivity()),
                timeFilterListAdapter.getSelectedTimeFilterList());
        // The flag is based on the list read back from storage, not the adapter's list: two stored
        // filters give size 2 and turn it on, and an empty list turns it off.
        if(RealmGymManager.getInstance().getSelectedTimeFiltersList(Preferences.getSelectedGymIDFromPreference(getActivity())).size() > 0){
            GymConfig.getInstance().setIsTimeFilterON(true);
        }else {
            GymConfig.getInstance().setIsTimeFilterON(false);
        }

        goToSchedulesActivity(false);
    }

    /**
     * Does nothing; the selection is only read from the adapter when Done is tapped.
     */
    @Override
    public void timeFilterSelected(List<String> selectedTimeFilters) {
    }

    /**
     * Opens HomeActivity, finishes the host and plays the same slide animation as the schedules
     * path.
     */
    public void backToHomepage() {

        Intent intent = new Intent(getActivity(), HomeActivity.class);
        startActivity(intent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_from_top,
                R.anim.slide_out_to_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, including the snapshot, across configuration
        // changes.
        this.setRetainInstance(true);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName().toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no container, no view is made, so onViewCreated never runs and neither the list nor
        // the action bar is set up.
        if (container == null) {
            return null;
        }
        // Records this fragment in static fields that other code can read.
        GymConstants.currentFragment = this;
        GymConstants.currentFragmentName = "TimeFilterListFragment";
        View myView = inflater.inflate(R.layout.fragment_time_filter_list, container, false);
        // Runs before the view is returned and casts the host activity, so a host of another type
        // throws ClassCastException here.
        setPageTitleWithDoneCancelText();
        return myView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.view = view;
        timeFilterListView = RecyclerviewUtil.initializeRecyclerView(view, R.id.recyclerView, getActivity());
        // The adapter gets this fragment as its TimeFilterListener, so its selection callbacks
        // reach timeFilterSelected.
        timeFilterListAdapter = new TimeFilterRecyclerAdapter(getActivity(), new ArrayList<String>(), new ArrayList<String>(), this);
        timeFilterListView.setAdapter(timeFilterListAdapter);
        reservationListviewFrame = (FrameLayout) view.findViewById(R.id.timefilter_listview_frame);
        reservationListviewFrame.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        gymManager = GymManager.getInstance(getActivity());
        initializeListView();
        // super is called only after the list has been loaded.
        super.onViewCreated(view, savedInstanceState );
    }

    protected void setPageTitleWithDoneCancelText() {
        actionBar = ((TimeFilterBaseActivity) getActivity())
                .getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_with_done_cancel_text);
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(MiGymColorUtil
                .getSupportActionBarBackground()));
        actionBar.setBackgroundDrawable(new ColorDrawable(MiGymColorUtil
                .brandColor()));
        View view = actionBar.getCustomView();
        // The custom view's parent is cast to Toolbar; clearing its padding and content insets
        // lets the custom layout span the full bar width.
        Toolbar parent = (Toolbar) view.getParent();
        parent.setPadding(0, 0, 0, 0);
        parent.setContentInsetsAbsolute(0, 0);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        TextView mainTitle = (TextView) view.findViewById(R.id.action_bar_main_title);
        mainTitle.setText(getActivity().getResources().getString(R.string.timefilters_title));
        mainTitle.setTextColor(MiGymColorUtil.getTitleTextColor());

        // The Done view's text is not set here, so it comes from the layout; only Cancel's text is
        // set in code.
        TextView doneText = (TextView) view.findViewById(R.id.actionbar_additional_sub_title);
        doneText.setVisibility(View.VISIBLE);
        doneText.setTextColor(MiGymColorUtil.getTitleTextColor());

        TextView cancelText = (TextView) view.findViewById(R.id.action_bar_sub_title_1);
        cancelText.setVisibility(View.VISIBLE);
        cancelText.setText(getActivity().getResources().getString(R.string.cancel));
        cancelText.setTextColor(MiGymColorUtil.getTitleTextColor());

        doneText.setOnClickListener(view1 -> onDoneTextClicked(view1));

        cancelText.setOnClickListener(view1 -> onCancelTextClicked(view1));
    }
}
