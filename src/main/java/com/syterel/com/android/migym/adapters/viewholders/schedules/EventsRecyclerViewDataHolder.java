/*
 * Binds one event row of the schedule list. setupEventListRow reads the event's booking status,
 * slot counts and bookable window, then runs the setup methods in a fixed order to fill in the
 * texts, strike-through, indicators and reserve button. The button state is picked from the
 * location type, booking status, wait list and slot counts. Clicks on the button or the
 * see-details layout go through checkAnyLoginFlowExist, which adds the event to the device
 * calendar, opens its reserve URL or starts ReservationBaseActivity; a click on the row itself
 * always starts that activity. addToCalendarShowingSet carries state from binding to click
 * handling.
 */
package com.syterel.com.android.migym.adapters.viewholders.schedules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.reservationflow.view.ReservationBaseActivity;
import com.syterel.com.android.migym.util.datetime.CalenderEvents;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.miscellaneous.ScheduleUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.recyclerview.ChildViewHolder;
import com.syterel.com.migym.memberme.R;

import java.util.HashSet;
import java.util.Set;

public class EventsRecyclerViewDataHolder extends ChildViewHolder {
    /*
     * Class created for holding the event data in the schedule page (EventsRecyclerView).
     */
    private static final StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
    /**
     * Filled with event unique ids by showBookItButtonWithCalendarIcon during binding and read by
     * checkAnyLoginFlowExist on click. Because it is a set, binding the same event again adds no
     * duplicate.
     */
    final Set<String> addToCalendarShowingSet = new HashSet<>(); // Events whose button adds them to the calendar.
    private final View parentView;
    private final ImageView calenderImage;
    private final TextView eventTimeTextView;
    private final TextView eventNameTextView;
    private final TextView instructorNameTextView;
    private final TextView eventLocationTextView;
    private final TextView eventDurationTextView;
    private final LinearLayout reserveLayout;
    private final LinearLayout seeDetailsLayout;
    private final TextView reserveTextView;
    private final TextView slotTextView;
    private final ImageView childcareImage;
    private final ImageView paidClassImage;
    private final ImageView exclamationImage;
    private final TextView updatedEventTextView;
    private final Context mContext;
    /**
     * These colors are kept because holders are rebound. A non-canceled row restores appTextColor
     * and appTextColorWithAlpha after a canceled row turned its text tertiary, and the button
     * backgrounds are built from brandColor, secondaryColor, appTextColor and tertiaryColor.
     */
    private final int brandColor;
    private final int secondaryColor;
    private final int appTextColor;
    private final int appTextColorWithAlpha;
    private final int tertiaryColor;

    /**
     * Looks up each child view once and applies the fixed colors; per-event state is set later in
     * setupEventListRow. The locals dateTextView, nameTextView, locationTextView and
     * instructorTextView are aliases of the field views, so colors set through them land on the
     * same TextViews. appBackgroundColor and appTextColorTertiaryIcon are used here and not
     * stored.
     */
    public EventsRecyclerViewDataHolder(final View itemView, final int appTextColorPrimary, final int appTextColorAlert, final int appTextColorTertiaryIcon, final int appTextColorSecondaryWithAlpha30, final int appBackgroundColor, final int appTextColorTertiary, final int appButtonColorBrand, final int appButtonColorSecondary, final Context context) {
        super(itemView);
        appTextColor = appTextColorPrimary;
        appTextColorWithAlpha = appTextColorSecondaryWithAlpha30;
        tertiaryColor = appTextColorTertiary;
        mContext = context;
        brandColor = appButtonColorBrand;
        secondaryColor = appButtonColorSecondary;
        parentView = itemView;
        eventTimeTextView = itemView.findViewById(R.id.event_time_text_view);
        eventNameTextView = itemView.findViewById(R.id.event_name_text_view);
        instructorNameTextView = itemView.findViewById(R.id.instructor_text_view);
        eventLocationTextView = itemView.findViewById(R.id.event_location_text_view);
        calenderImage = itemView.findViewById(R.id.event_calendar_image_view);
        exclamationImage = itemView.findViewById(R.id.event_exclamation_image_view);
        updatedEventTextView = itemView.findViewById(R.id.updated_event_text_view);
        reserveTextView = itemView.findViewById(R.id.event_reservation_status_text_view);
        TextView seeDetailsTextView = itemView.findViewById(R.id.event_see_details_text_view);
        slotTextView = itemView.findViewById(R.id.event_slots_text_view);
        TextView dateTextView = eventTimeTextView;
        reserveLayout = itemView.findViewById(R.id.reserveLayout);
        seeDetailsLayout = itemView.findViewById(R.id.seeDetailsLayout);
        childcareImage = itemView.findViewById(R.id.event_childcare_indicator_image_view);
        TextView locationTextView = eventLocationTextView;
        paidClassImage = itemView.findViewById(R.id.event_price_indicator_image_view);
        TextView nameTextView = eventNameTextView;
        eventDurationTextView = itemView.findViewById(R.id.event_duration_text_view);
        TextView spaceTextView = itemView.findViewById(R.id.event_date_text_view);
        TextView instructorTextView = instructorNameTextView;

        // Setting the colors for the views
        if (itemView.findViewById(R.id.event_location) != null) {
            // The null check lets the holder work with item layouts that lack this view; when the
            // view is present it is always hidden.
            itemView.findViewById(R.id.event_location).setVisibility(View.GONE);
        }

        calenderImage.setColorFilter(appTextColorPrimary);
        reserveTextView.setTextColor(appTextColorPrimary);
        seeDetailsTextView.setTextColor(appTextColorPrimary);
        slotTextView.setTextColor(appTextColorPrimary);
        updatedEventTextView.setTextColor(appTextColorAlert);
        exclamationImage.setColorFilter(appTextColorAlert);
        childcareImage.setColorFilter(appTextColorTertiaryIcon);
        paidClassImage.setColorFilter(appTextColorTertiaryIcon);
        eventDurationTextView.setTextColor(appTextColorSecondaryWithAlpha30);
        itemView.setBackgroundColor(appBackgroundColor);
        spaceTextView.setVisibility(View.GONE);
        instructorTextView.setTextColor(appTextColorSecondaryWithAlpha30);
        nameTextView.setTextColor(appTextColorPrimary);
        locationTextView.setTextColor(appTextColorSecondaryWithAlpha30);
        // dateTextView refers to the same view as eventTimeTextView, so this sets the time text
        // color, which later binds also set through the field.
        dateTextView.setTextColor(appTextColorPrimary);

    }

    /**
     * The reserve button and the see-details layout both lead to the same checkAnyLoginFlowExist
     * call, and the view argument is not used. The mContext check guards the later resource
     * lookups and startActivity calls.
     */
    private void onReserveClick(RealmEvent event, View view) {
        // Event Handling code.
        if (mContext != null) {
            checkAnyLoginFlowExist(event);
        }
    }

    /**
     * Reached from a click on a calendar-mode button: directly for free events, or from the
     * positive button of the paid class alert.
     */
    private void addEventToCalendarNow(RealmEvent event) {
        // Adds the event to the device calendar.
        CalenderEvents calenderEvents = new CalenderEvents(mContext);
        calenderEvents.addToCalender(event, false);
    }

    private void onSeeDetailsClick(RealmEvent event, View view) {
        // Event Handling code.
        if (mContext != null) {
            checkAnyLoginFlowExist(event);
        }
    }

    private void checkAnyLoginFlowExist(RealmEvent event) {
        /*
         * For events whose button adds them to the calendar: if the event has a price
         * the alert is shown first, else the event is added to the calendar right away.
         * Other events open the reserve URL or the class description screen.
         */
        if (addToCalendarShowingSet.contains(event.getUniqueId())) {
            // Example: a non-bookable event bound with location type 3 has its id in the set. With
            // price 0, a click adds it to the calendar at once; with price 10, the alert is shown
            // and only its OK button adds it.
            if (event.getPrice() > 0) {
                showPaidClassAlert(event);
            } else {
                addEventToCalendarNow(event);
            }
        } else { // Browser flow exist here.
            // TextUtils.isEmpty treats null and empty alike, so an event without a reserve URL
            // goes to the description screen with the book it flag set to true.
            if (!TextUtils.isEmpty(event.getReserveUrl())) {
                Utilities.openWebsiteInFullBrowser(event.getReserveUrl(), mContext);
            } else {
                startMiGymClassDescView(event, true);
            }
        }
    }

    /**
     * Unlike the button clicks, the row click never checks addToCalendarShowingSet or the reserve
     * URL, and it always passes false as the book it flag.
     */
    private void onRowClick(RealmEvent event, View view) {
        // Opens the class description screen.
        if (mContext != null) {
            startMiGymClassDescView(event, false);
        }
    }

    /**
     * INVISIBLE keeps the price icon's space in the row, while GONE takes the see-details layout
     * out of the layout. This is also used for past and canceled events, so those never show a
     * see-details button.
     */
    private void hidePaidClassView() {
        paidClassImage.setVisibility(View.INVISIBLE);
        seeDetailsLayout.setVisibility(View.GONE);
    }

    /**
     * The canceled check looks only at the title text; setClassNameAndTimeView strips a
     * "*Canceled-" prefix from that same title.
     */
    private boolean isCancelledClass(RealmEvent event) {
        // Method to check whether class is canceled or not.
        return ScheduleController.isEventCanceled(event.getTitle());
    }

    /**
     * Used only for canceled rows. The non-canceled branch of setClassNameAndTimeView restores the
     * normal colors, which recycled rows need. The duration view is not recolored here.
     */
    private void setRowTextColorToTertiaryColor() {
        /*
         * Sets the row's text to the tertiary color.
         */
        instructorNameTextView.setTextColor(tertiaryColor);
        eventNameTextView.setTextColor(tertiaryColor);
        eventLocationTextView.setTextColor(tertiaryColor);
        eventTimeTextView.setTextColor(tertiaryColor);
    }

    /**
     * Resets the button parts that a previous bind may have changed: the text and clock icon are
     * made visible, the slots are hidden, and the background and alpha go back to their defaults.
     * It runs first in showBookItButtonsWithSlots, so each later branch only sets what differs.
     */
    private void setupInitialStateForButtonViews() {
        reserveTextView.setVisibility(View.VISIBLE);
        calenderImage.setVisibility(View.VISIBLE);
        slotTextView.setVisibility(View.GONE);
        reserveLayout.setBackground(ScheduleUtil.getBookItButtonBackground(appTextColor));
        reserveLayout.setAlpha(1f);
    }

    private void setupPaidClassView(RealmEvent event) {
        // Checks whether event has price and shows the view.
        if (event.getPrice() > 0) {
            showPaidClassView();
        } else {
            hidePaidClassView();
        }
    }

    /**
     * Only sets the text; visibility is decided by the branch chosen later. Example: 3 available
     * out of 10 gives "(3", then the "of" string, then "10)", shown at half alpha. When slots are
     * not shown, the old text is left in place but stays hidden.
     */
    private void setupSlotsTextView(boolean isSlotShowing, int slotsAvailable, int slotsTotal) {
        // If slots are shown, set the "(available of total)" text.
        if (isSlotShowing) {
            final String slotTextString = "(" + slotsAvailable + mContext.getResources().getString(R.string.mindbody_class_details_of) + slotsTotal + ")";
            slotTextView.setText(slotTextString);
            slotTextView.setAlpha(0.5f);
        }
    }

    private void showBookItButtonView(boolean isSlot) {
        // Sets the reserve button to default and makes slots visible.
        reserveTextView.setText(mContext.getResources().getString(R.string.reserve));
        calenderImage.setImageResource(R.drawable.schedules_clock_icon);
        if (isSlot) {
            slotTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calendar mode, used for location types other than 1 and 2. A bookable event shows the
     * reserve text. A non-bookable one hides the text and records its id, so the next click adds
     * it to the calendar instead of opening the browser or the description screen.
     */
    private void showBookItButtonWithCalendarIcon(RealmEvent event, boolean isEventBookable) {
        // Handles the Book It button with calendar icon.
        if (isEventBookable) {
            reserveTextView.setVisibility(View.VISIBLE);
        } else { // Hide the text and remember the event so a click adds it to the calendar.
            reserveTextView.setVisibility(View.GONE);
            addToCalendarShowingSet.add(event.getUniqueId());
        }
    }

    private void showBookItButtonsWithSlots(boolean isSlotVisible, RealmEvent event, int slotsTotal, int slotsAvailable, boolean isEventBookable, String eventBookingStatus, GymConfig gymConfig, long bookableStartDate, long bookableEndDate) {
        /*
         * Picks the button state from the event booking status, wait list and slots.
         */
        setupInitialStateForButtonViews();
        setupSlotsTextView(isSlotVisible, slotsAvailable, slotsTotal);

        // The order of the branches sets the priority: a booked status wins over everything, and
        // the wait list wins over unbookable and full. Example: with status "", bookable, 20
        // total, 0 available and no wait list, the result is Fully Booked. With 0 total, the full
        // check never passes, so a bookable event without slots gets Book It.
        if (eventBookingStatus.equalsIgnoreCase("scheduled") || eventBookingStatus.equalsIgnoreCase("BOOKED")) {
            // User is already booked.
            showBookedButtonView(isSlotVisible);
        } else if (ScheduleController.isEventWaitListAvailable(slotsAvailable, bookableStartDate, bookableEndDate, isEventBookable, eventBookingStatus)) {
            // Wait list applies, show the relevant views here.
            showWaitListRelatedButtonViews(gymConfig, eventBookingStatus);
        } else if (eventBookingStatus.equalsIgnoreCase("UNBOOKABLE") || !isEventBookable) {
            // Is event unbookable or is event not bookable
            showUnavailableButtonView();
        } else if ((slotsTotal > 0 && slotsAvailable <= 0)) {
            // Slots are fully booked here. So lets show the Fully Booked button.
            showFullButtonView();
        } else if (isEventBookable || !TextUtils.isEmpty(event.getReserveUrl())) {
            showBookItButtonView(isSlotVisible);
        } else {
            showUnavailableButtonView();
        }
    }

    /**
     * Same as the initial state, but with the checked icon and the booked background; the slot
     * count is shown only for location type 1.
     */
    private void showBookedButtonView(boolean isSlot) {
        // Handles the Booked button view via 'BOOKED' or 'scheduled' as event booking status.
        reserveTextView.setText(mContext.getResources().getString(R.string.reserved));
        calenderImage.setImageResource(R.drawable.schedules_checked_icon);
        reserveLayout.setBackground(ScheduleUtil.getBookedButtonBackground(appTextColor, tertiaryColor));
        if (isSlot) {
            slotTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the icon. The slot text stays GONE, as setupInitialStateForButtonViews left it.
     */
    private void showFullButtonView() {
        // Shows the Fully Booked button.
        reserveTextView.setText(mContext.getResources().getString(R.string.fully_booked));
        calenderImage.setVisibility(View.GONE);
        reserveLayout.setBackground(ScheduleUtil.getFullyBookedButtonBackground(appTextColor));
    }

    private void showOnWaitListButtonView() {
        // Handles the Wait Listed button view.
        reserveTextView.setText(mContext.getResources().getString(R.string.on_wait_list));
        calenderImage.setVisibility(View.GONE);
        reserveLayout.setBackground(ScheduleUtil.getWaitListedButtonBackground(brandColor, secondaryColor));
        slotTextView.setVisibility(View.GONE);
    }

    private void showPaidClassAlert(RealmEvent event) {
        // Shows the paid class alert; on confirm the event is added to the calendar.
        AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int which) {
                addEventToCalendarNow(event);
            }

            // The negative and neutral buttons do nothing, so dismissing the alert leaves the
            // event out of the calendar.
            @Override
            public void onNegativeClick(int which) {
            }

            @Override
            public void onNeutralClick(int which) {
            }
        };
        AlertDialogController alertController = new AlertDialogController(mContext, alertDialogListener);
        alertController.showAlertDialog(mContext.getResources().getString(R.string.paid_class_alert_title), mContext.getResources().getString(R.string.paid_class_alert_message), mContext.getResources().getString(R.string.ok));
    }

    private void showPaidClassView() {
        // Shows the price indicator and the see details button.
        paidClassImage.setVisibility(View.VISIBLE);
        seeDetailsLayout.setVisibility(View.VISIBLE);
    }

    private void showUnavailableButtonView() {
        // View handling for unavailable events.
        reserveTextView.setText(mContext.getResources().getString(R.string.unavailable));
        calenderImage.setVisibility(View.GONE);
        slotTextView.setVisibility(View.GONE);
    }

    private void showWaitListRelatedButtonViews(GymConfig gymConfig, String eventBookingStatus) {
        // Check for location feature of WaitList.
        if (gymConfig.isLocationFeatureWaitlistEnabled()) {
            // Check whether server has 'waitlist_available' event status or 'waitlisted'.
            if (eventBookingStatus.equalsIgnoreCase("WAITLIST_AVAILABLE")) {
                // Statuses other than these two change nothing here, so the button keeps the state
                // set by setupInitialStateForButtonViews.
                showWaitListingButtonView();
            } else if (eventBookingStatus.equalsIgnoreCase("WAITLISTED")) {
                showOnWaitListButtonView();
            }
        } else {
            // When the location wait list feature is off, an event that is eligible for the wait
            // list is shown as fully booked.
            showFullButtonView();
        }
    }

    /**
     * Looks like the Fully Booked button, but reuses the slot text view for the
     * wait-list-available message, which overwrites any slot count text set earlier in this bind.
     */
    private void showWaitListingButtonView() {
        // Handles the Wait Listing (Wait Listing is available) button view.
        reserveTextView.setText(mContext.getResources().getString(R.string.fully_booked));
        calenderImage.setVisibility(View.GONE);
        reserveLayout.setBackground(ScheduleUtil.getFullyBookedButtonBackground(appTextColor));
        slotTextView.setText(R.string.wait_list_available);
        slotTextView.setVisibility(View.VISIBLE);
    }

    private void startMiGymClassDescView(RealmEvent event, boolean isBookItClickedMetric) {
        /*
         * Opens the class description screen and the booking workflow.
         * The book it flag is only passed on when the user has an auth token.
         */
        boolean isBookItButtonClicked = isBookItClickedMetric;
        // The token is looked up by the event's gym id; an empty stored token forces the flag to
        // false, whatever was clicked.
        if (Preferences.getAuthToken(mContext, event.getGymId()).equals("")) {
            isBookItButtonClicked = false;
        }
        // Handle view description activity
        final Context activityForCheckClass = mContext;
        // The calling screen is detected by checking whether the context is a
        // FavoritesEventListActivity, and the result is passed on as an extra.
        boolean isFromFavoriteListPage = activityForCheckClass instanceof FavoritesEventListActivity;

        // The event is passed on as its unique id stored in preferences; the intent itself carries
        // only the two flags.
        Preferences.setSelectedEventIdToPreference(mContext, event.getUniqueId());
        Intent intent = new Intent(mContext, ReservationBaseActivity.class);
        intent.putExtra("isBookitButtonClicked", isBookItButtonClicked);
        intent.putExtra("isFromFavoriteListPage", isFromFavoriteListPage);
        // After the new screen starts, mContext is cast to Activity and finished, so mContext must
        // be an Activity here or the cast throws ClassCastException. The slide animation is
        // applied after finish.
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
        ((Activity) mContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void setClassNameAndTimeView(RealmEvent event, GymConfig gymConfig, boolean isBookItLocationFeatureEnabled) {
        /*
         * Sets up the name and time, and strikes through name, time, location, duration and instructor if canceled.
         */
        final String instructorName = event.getInstructorName();
        final String locationName = RealmGymManager.getInstance().getEventLocationName(event);
        final String eventName = event.getTitle();
        // The duration is read back from the view, so setupClassDurationView must run before this
        // method for the strike-through to cover the current text.
        final String duration = eventDurationTextView.getText().toString();

        // Event time in the device's time format
        final String eventTimeString = DateTimeUtil.convertScheduleTimeToCurrentDeviceTimeFormat(event.getStartTime().trim(), mContext);

        if (isCancelledClass(event)) {
            // Example: the title "*Canceled-Yoga" becomes "Yoga", struck through from index 0 to
            // 4.
            String removeCanceledString = eventName.replace("*Canceled-", "");
            eventNameTextView.setText(removeCanceledString, TextView.BufferType.SPANNABLE);
            Spannable spannableEventName = (Spannable) eventNameTextView.getText();
            spannableEventName.setSpan(STRIKE_THROUGH_SPAN, 0, removeCanceledString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            eventTimeTextView.setText(eventTimeString, TextView.BufferType.SPANNABLE);
            Spannable eventTimeSpannable = (Spannable) eventTimeTextView.getText();
            eventTimeSpannable.setSpan(STRIKE_THROUGH_SPAN, 0, eventTimeString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (instructorName != null && instructorName.length() > 0) {
                // The instructor, location and duration texts are not set in this method. Their
                // getText() is cast to Spannable, which holds only because setInstructorName,
                // setLocationName and setupClassDurationView set them with BufferType.SPANNABLE
                // earlier in setupEventListRow.
                Spannable instructorTextViewSpannable = (Spannable) instructorNameTextView.getText();
                instructorTextViewSpannable.setSpan(STRIKE_THROUGH_SPAN, 0, instructorName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (locationName != null && locationName.length() > 0 && isBookItLocationFeatureEnabled) {
                Spannable eventLocationTextViewSpannable = (Spannable) eventLocationTextView.getText();
                eventLocationTextViewSpannable.setSpan(STRIKE_THROUGH_SPAN, 0, locationName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (gymConfig.isClassDurationEnabled()) {
                Spannable eventDurationTextViewSpannable = (Spannable) eventDurationTextView.getText();
                eventDurationTextViewSpannable.setSpan(STRIKE_THROUGH_SPAN, 0, duration.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Disabling the layout blocks its clicks. It also stays INVISIBLE here, because
            // setupBookButtonView only shows it for future, non-canceled events.
            reserveLayout.setEnabled(false);
            exclamationImage.setVisibility(View.VISIBLE);
            updatedEventTextView.setVisibility(View.VISIBLE);
            updatedEventTextView.setText(mContext.getResources().getString(R.string.schedule_canceled_text));
            setRowTextColorToTertiaryColor();
        } else {
            // Undoes everything the canceled branch changes, because this recycled holder may have
            // shown a canceled event before.
            exclamationImage.setVisibility(View.GONE);
            updatedEventTextView.setVisibility(View.GONE);
            reserveLayout.setEnabled(true);
            calenderImage.setEnabled(true);
            // Non-canceled names are trimmed; setupUpdatedClassView may replace this text right
            // after.
            eventNameTextView.setText(eventName.trim());
            eventTimeTextView.setText(eventTimeString);
            instructorNameTextView.setTextColor(appTextColorWithAlpha);
            eventNameTextView.setTextColor(appTextColor);
            eventLocationTextView.setTextColor(appTextColorWithAlpha);
            eventTimeTextView.setTextColor(appTextColor);
        }
    }

    /**
     * Each lambda captures this bind's event and replaces any listener left from an earlier bind
     * of this holder.
     */
    public void setClickListeners(RealmEvent event) {
        // Setting up the click listeners.
        reserveLayout.setOnClickListener(view -> onReserveClick(event, view));
        seeDetailsLayout.setOnClickListener(view -> onSeeDetailsClick(event, view));
        parentView.setOnClickListener(view -> onRowClick(event, view));
    }

    /**
     * Uses BufferType.SPANNABLE so setClassNameAndTimeView can cast the text to Spannable for the
     * strike-through. Null and empty names are treated alike, and the resource name is the
     * fallback.
     */
    public void setInstructorName(RealmEvent event) {
        final String instructorName = event.getInstructorName();
        final String resourceName = event.getResourceName();
        // If instructor name is there, show the instructor.
        if (instructorName != null && instructorName.length() > 0) {
            instructorNameTextView.setText(instructorName, TextView.BufferType.SPANNABLE);
            instructorNameTextView.setVisibility(View.VISIBLE);
        } else if (resourceName != null && resourceName.length() > 0) { // If instructor name is not there, show the resource name as instructor.
            instructorNameTextView.setText(resourceName, TextView.BufferType.SPANNABLE);
            instructorNameTextView.setVisibility(View.VISIBLE);
        } else {
            // If no instructor name or resource name is there, hide the instructor name.
            instructorNameTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setClassNameAndTimeView, a name that is empty but not null still shows the view here,
     * with empty text.
     */
    public void setLocationName(RealmEvent event, boolean isBookItLocationFeatureEnabled) {
        final String locationName = RealmGymManager.getInstance().getEventLocationName(event);
        // If location name is there and location feature is enabled, show the location.
        if ((locationName != null) && isBookItLocationFeatureEnabled) {
            eventLocationTextView.setVisibility(View.VISIBLE);
            eventLocationTextView.setText(locationName, TextView.BufferType.SPANNABLE);
        } else {
            // Else, hide the layout.
            eventLocationTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The arguments come precomputed from setupEventListRow. The button appears only for events
     * that start in the future and are not canceled; otherwise reserveLayout stays INVISIBLE, as
     * setupEventListRow left it, and the price icon and see-details are hidden even if
     * setupPaidClassView showed them.
     */
    public void setupBookButtonView(RealmEvent event, int locationType, int slotsTotal, int slotsAvailable, boolean isEventBookable, String eventBookingStatus, GymConfig gymConfig, long bookableStartDate, long bookableEndDate) {
        if (DateTimeUtil.isFutureDate(DateTimeUtil.getDateFromDateString(event.getStartDate())) && !isCancelledClass(event)) {
            reserveLayout.setVisibility(View.VISIBLE);
            // Location types 1 and 2 use the reserve button (1 also shows slots), others the calendar icon.
            switch (locationType) {
                case 1:
                    showBookItButtonsWithSlots(true, event, slotsTotal, slotsAvailable, isEventBookable, eventBookingStatus, gymConfig, bookableStartDate, bookableEndDate);
                    break;
                case 2:
                    showBookItButtonsWithSlots(false, event, slotsTotal, slotsAvailable, isEventBookable, eventBookingStatus, gymConfig, bookableStartDate, bookableEndDate);
                    break;
                default:
                    showBookItButtonWithCalendarIcon(event, isEventBookable);
                    break;
            }
        } else {
            // Event is in the past or canceled. Hide the paid class here.
            hidePaidClassView();
        }
    }

    public void setupChildCareView(RealmEvent event) {
        if (event.isChildcare()) {
            childcareImage.setVisibility(View.VISIBLE);
        } else {
            childcareImage.setVisibility(View.GONE);
        }
    }

    /**
     * The duration is computed from the event's stored start and end dates and its short time
     * zone. The SPANNABLE buffer lets the canceled strike-through cast the text.
     */
    public void setupClassDurationView(RealmEvent event, GymConfig gymConfig) {
        if (gymConfig.isClassDurationEnabled()) {
            eventDurationTextView.setVisibility(View.VISIBLE);
            eventDurationTextView.setText(DateTimeUtil.getEventDuration(event.getStartDateInDb(), event.getEndDateInDb(), event.getTimezoneShort(), true, gymConfig, mContext), TextView.BufferType.SPANNABLE);
        } else {
            eventDurationTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters here. reserveLayout is hidden and its background removed first, so only
     * setupBookButtonView can show it. The text setters run before setClassNameAndTimeView, which
     * strikes through their spannable text. setupUpdatedClassView runs after it, so an updated
     * title replaces the name. Listeners are set last. isEventBookable uses
     * GymConfig.getInstance() rather than the gymConfig parameter.
     */
    public void setupEventListRow(RealmEvent event, GymConfig gymConfig, boolean isBookItLocationFeatureEnabled, int locationType) {
        reserveLayout.setVisibility(View.INVISIBLE);
        reserveLayout.setBackground(ScheduleUtil.setNoBackgroundToBookItButton());
        parentView.setClickable(true);
        reserveLayout.setTag(event);

        // A null status becomes "", so the equalsIgnoreCase calls in showBookItButtonsWithSlots
        // never run on null.
        String eventBookingStatus = (event.getEventBookingStatus() != null) ? event.getEventBookingStatus() : "";
        int slotsTotal = event.getSlotsTotal();
        int slotsAvailable = event.getSlotsAvailable();
        boolean isEventBookable = ScheduleUtil.isEventBookable(GymConfig.getInstance(), event);
        // A missing or empty bookable start or end date becomes 0; otherwise the date is parsed to
        // epoch milliseconds for the wait list check.
        long bookableStartDate = ((event.getBookableStartDate() != null) && !TextUtils.isEmpty(event.getBookableStartDate())) ? DateTimeUtil.getDateFromDateString(event.getBookableStartDate()).getTime() : 0;
        long bookableEndDate = ((event.getBookableEndDate() != null) && !TextUtils.isEmpty(event.getBookableEndDate())) ? DateTimeUtil.getDateFromDateString(event.getBookableEndDate()).getTime() : 0;

        setupPaidClassView(event);
        setupBookButtonView(event, locationType, slotsTotal, slotsAvailable, isEventBookable, eventBookingStatus, gymConfig, bookableStartDate, bookableEndDate);
        setInstructorName(event);
        setLocationName(event, isBookItLocationFeatureEnabled);
        setupClassDurationView(event, gymConfig);
        setClassNameAndTimeView(event, gymConfig, isBookItLocationFeatureEnabled);
        setupUpdatedClassView(event);
        setupChildCareView(event);
        setClickListeners(event);
    }

    /**
     * Runs after setClassNameAndTimeView. For an updated title, the first character is dropped and
     * the name text is replaced without strike-through. The else-if keeps a canceled notice set
     * earlier from being hidden; for titles that are neither updated nor canceled, both notice
     * views are hidden.
     */
    public void setupUpdatedClassView(RealmEvent event) {
        final String eventTitle = event.getTitle();
        if (ScheduleController.isEventUpdated(eventTitle)) {
            String removeUpdatedString = eventTitle.substring(1);
            eventNameTextView.setText(removeUpdatedString);
            exclamationImage.setVisibility(View.VISIBLE);
            updatedEventTextView.setVisibility(View.VISIBLE);
            updatedEventTextView.setText(mContext.getResources().getString(R.string.schedule_updated_text));
        } else if (!ScheduleController.isEventCanceled(eventTitle)) {
            exclamationImage.setVisibility(View.GONE);
            updatedEventTextView.setVisibility(View.GONE);
        }
    }
}
