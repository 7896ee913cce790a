/*
 * Gives the reservation screens their shared state and steps. init reads the gym config, the
 * selected gym and the selected class (found by ids saved in preferences) into protected fields
 * that subclasses read, so it must run before any of them is used. The title bar sends its back
 * arrow to the host activity's goBack and its bookings button restarts the flow on the bookings
 * list. After a booking, goToSuccessView saves the new status, shows a toast and replaces the
 * shown screen with a new ClassDetailsFragment, so the class appears with its updated state.
 */
package com.syterel.com.android.migym.reservationflow.view;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.miscellaneous.ScheduleUtil;
import com.syterel.com.migym.memberme.R;

/**
 * Base of the reservation screens that ReservationBaseActivity shows in R.id.mindbody_frame: the
 * selected gym and class, the title bar, the way back, and the steps shared after a booking.
 */
public abstract class ReservationParentFragment extends Fragment {

    /**
     * The value of GymConstants.key while a waitlist request runs.
     */
    protected static final String ADD_TO_WAITLIST = "addToWaitList";

    /**
     * Null until init runs, like selectedGym and selectedEvent.
     */
    protected GymConfig gymConfig;
    protected RealmGym selectedGym;
    /**
     * The class the schedule row chose (null when the flow starts from Settings).
     */
    protected RealmEvent selectedEvent;
    /**
     * The theme text colour, copied once from GymConfig in init.
     */
    protected int appTextColor;

    /**
     * Reads the configuration, the selected gym and the selected class; call it from onCreate.
     */
    protected void init() {
        gymConfig = GymConfig.getInstance();
        appTextColor = gymConfig.getTheme_text_color();
        selectedGym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(getActivity()));
        selectedEvent = RealmGymManager.getInstance().getSelectedEvent(Preferences.getSelectedEventIDFromPreference(getActivity()));
    }

    /**
     * Shows an information message once per key.
     */
    protected void showInfoAlertMessage(View view, String message, String key) {
        // Only a stored option of 0 shows the dialog. It is set to 2 before the dialog appears, so
        // a second call with the same key shows nothing.
        if (Preferences.getCurrentInformationAlertOption(getActivity(), key) == 0) {
            Preferences.setInformationAlertOption(getActivity(), key, 2);
            new AlertDialogController(getActivity()).showAlertDialog("", message, getString(R.string.ok));
        }
    }

    /**
     * Title bar of the booking screens: a back arrow, the title and a button to the member's
     * bookings.
     */
    protected void setupClassDetailsTitle() {
        // Swaps the standard title for the two-title custom layout. The up arrow and default title
        // are turned off so only the custom views show.
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionbar.setCustomView(R.layout.actionbar_two_titles);
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(false);
        actionbar.setDisplayShowTitleEnabled(false);
        View parent = actionbar.getCustomView();
        ((Toolbar) parent.getParent()).setContentInsetsAbsolute(0, 0);
        // Only the second title view is used; the first is hidden.
        parent.findViewById(R.id.action_bar_title1).setVisibility(View.GONE);
        TextView title = parent.findViewById(R.id.action_bar_title2);
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.title_activity_mindbody_activity);
        ImageView back = parent.findViewById(R.id.actionbar_drawer_image);
        back.setImageResource(R.drawable.generic_arrow_back);
        back.setColorFilter(MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP);
        back.setVisibility(View.VISIBLE);
        // The arrow calls the activity's goBack, so it acts exactly like the back key. The cast
        // requires the host to be ReservationBaseActivity.
        back.setOnClickListener(view -> ((ReservationBaseActivity) getActivity()).goBack());
        TextView bookings = parent.findViewById(R.id.tvAddBarcode);
        bookings.setText(R.string.my_bookings);
        bookings.setTextColor(MiGymColorUtil.getTitleTextColor());
        // Starts a new ReservationBaseActivity with isReservationList and finishes this one. The
        // flow therefore begins again at login or the bookings list instead of stacking on the
        // current screen.
        bookings.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ReservationBaseActivity.class);
            intent.putExtra("isReservationList", true);
            startActivity(intent);
            getActivity().finish();
        });
    }

    /**
     * The back arrow and the back key: the schedule screen, unless the screen says otherwise.
     */
    public void onGoBackKeyPressed() {
        toScheduleScreen();
    }

    protected void toScheduleScreen() {
        ScheduleUtil.startScheduleScreen(getActivity());
    }

    /**
     * Keeps the stored class's booking status in step with the booking just made or undone, until
     * the schedule is read again.
     */
    protected void updateEventStatus(String bookingStatus, int slotsAvailable) {
        // Nothing is saved without a selected class. The class's existing booking id is saved
        // along with the new status.
        if (selectedEvent != null) {
            RealmGymManager.getInstance().saveEventBookingStatus(selectedEvent.getEventId(), bookingStatus, selectedEvent.getMyBookingId());
        }
    }

    /**
     * After a booking or a place on the waitlist: says so (the waitlist says it itself) and shows
     * the class again with its new status.
     */
    protected void goToSuccessView(String eventName, String eventStartDate, String eventRemainingSpots,
                                   boolean isFromFavoritesListPage, boolean isWaitlist) {
        // For a waitlist place, this step skips the status update and the toast.
        if (!isWaitlist) {
            updateEventStatus("BOOKED", 0);
            // The booking_success text's {1} and {2} placeholders take the class name and the
            // start date. For example, "Yoga" and "Mon 9:00" fill {1} and {2}.
            ToastController.showToastMessage(getActivity(), getString(R.string.booking_success)
                    .replace("{1}", eventName).replace("{2}", eventStartDate));
        }
        // Replace removes the current screen from the frame. The new details screen is tagged
        // ClassDetailsFragment, starts with the Book-it flag false and keeps the favourites
        // origin.
        getFragmentManager().beginTransaction().replace(R.id.mindbody_frame,
                new ClassDetailsFragment(false, false, false, isFromFavoritesListPage), "ClassDetailsFragment").commit();
    }
}
