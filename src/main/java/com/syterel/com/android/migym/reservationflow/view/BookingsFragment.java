/*
 * Shows the member's upcoming bookings at the gym on a screen built from the schedule-by-category
 * layout. When the view is created, getBookings shows a wait dialog and asks
 * ReservationListService for the booked events. showBookings turns the JSON answer into RealmEvent
 * objects and reuses the schedule's by-date adapter with its sticky day headers. When there are no
 * events, the list is hidden and a placeholder message shows instead.
 */
package com.syterel.com.android.migym.reservationflow.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.EventByDateRecyclerAdapter;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.realm.controller.RealmEventController;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.reservationflow.service.ReservationListService;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.flurry.FlurryConstants;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewStickyHeaderDecoration;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.android.migym.view.views.ScheduleByDateFragment;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;

import io.realm.RealmObject;

/**
 * The member's classes to come at the selected gym, booked or on the waitlist, day by day as on
 * the schedule. A class opens its details.
 */
public class BookingsFragment extends ReservationParentFragment {

    private RecyclerView recyclerView;
    private TextView placeholderTextView;
    private ProgressBarController mProgressBarController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is kept across configuration changes, so its fields survive while
        // the view is rebuilt.
        setRetainInstance(true);
        super.init();
        // Records this fragment's class as the open screen in a shared static field.
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_by_category, container, false);
        view.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        // Over the login screen when the member has just logged in: it takes the taps.
        view.setClickable(true);
        recyclerView = RecyclerviewUtil.initializeRecyclerView(view, R.id.recyclerView, getActivity());
        // The layout's placeholder view is reused for the empty-bookings text.
        placeholderTextView = view.findViewById(R.id.textview_schedule_coming_soon);
        placeholderTextView.setTextColor(appTextColor);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupClassDetailsTitle();
        // These views belong to the activity, not to this layout: the barcode action is hidden and
        // the second title gets the bookings title.
        getActivity().findViewById(R.id.tvAddBarcode).setVisibility(View.GONE);
        ((TextView) getActivity().findViewById(R.id.action_bar_title2)).setText(R.string.my_bookings);
        // Runs on every view creation, so a rebuilt view fetches the bookings again.
        getBookings();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs an analytics page view each time the screen starts.
        FlurryMetricsController.setupPageViewedMetric(FlurryConstants.VIEW_MY_BOOKINGS, null, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this fragment and its name as the current one in static fields.
        GymConstants.currentFragment = this;
        GymConstants.currentFragmentName = "BookingsFragment";
    }

    /**
     * The bookings are reached from the whole app: back goes home.
     */
    @Override
    public void onGoBackKeyPressed() {
        // Home is started before this activity finishes, and the slide animation is set after both
        // so that it applies to this transition.
        startActivity(new Intent(getActivity(), HomeActivity.class));
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    private void getBookings() {
        // A new dialog is made for each request, on the current activity.
        mProgressBarController = new ProgressBarController(getActivity());
        mProgressBarController.show(getString(R.string.please_wait));
        ReservationListService reservationListService = new ReservationListService(getActivity());
        reservationListService.addObserver((observable, data) -> {
            // A reply that arrives after the fragment has left its activity is ignored, so no view
            // of a detached fragment is touched.
            if (getActivity() != null && isAdded()) {
                mProgressBarController.dismiss();
                // String.valueOf also accepts a null answer, giving the text "null".
                showBookings(String.valueOf(data));
            }
        });
        reservationListService.getBookedEventsList();
    }

    /**
     * Lists the sessions of the answer ({"sessions":[...]}); an error or no session shows the
     * empty text.
     */
    private void showBookings(String response) {
        ArrayList<RealmEvent> bookings = new ArrayList<>();
        // The parser returns RealmObjects; each is cast to RealmEvent, which the by-date adapter
        // takes.
        for (RealmObject event : RealmEventController.getEventObjectListFromJson(response, getActivity(), new ArrayList<>())) {
            bookings.add((RealmEvent) event);
        }
        if (bookings.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            placeholderTextView.setText(R.string.no_bookings);
            placeholderTextView.setVisibility(View.VISIBLE);
            return;
        }
        // The schedule's adapter groups the events by day, and the decoration reads the same
        // adapter to draw the day headers.
        EventByDateRecyclerAdapter adapter = ScheduleByDateFragment.createAdapterByDate(getActivity(), bookings);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerviewStickyHeaderDecoration(adapter));
    }
}
