/*
 * Loads the selected class from the booking system and shows one action for it. getClassDetails
 * asks BookingDetailsService for the event and passes the model to showClassDetails.
 * showClassDetails fills the text views and sets the action button from the booking status, places
 * left, booking window and cancellable end date. Book, cancel, join and leave each call their own
 * service. A successful cancel or leave updates the stored event and reloads the details. A
 * booking either ends on the success view or goes on to the package screen or the membership
 * message. selectedEvent, gymConfig and appTextColor are inherited.
 */
package com.syterel.com.android.migym.reservationflow.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.reservationflow.model.BookClassModel;
import com.syterel.com.android.migym.reservationflow.model.BookingDetailsModel;
import com.syterel.com.android.migym.reservationflow.model.CancelDetailsModel;
import com.syterel.com.android.migym.reservationflow.model.WaitListDetailsModel;
import com.syterel.com.android.migym.reservationflow.service.BookClassService;
import com.syterel.com.android.migym.reservationflow.service.BookingDetailsService;
import com.syterel.com.android.migym.reservationflow.service.CancelClassService;
import com.syterel.com.android.migym.reservationflow.service.RemoveFromWaitListService;
import com.syterel.com.android.migym.reservationflow.service.WaitListPackagesService;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.datetime.CalenderEvents;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.migym.memberme.R;

import java.text.NumberFormat;
import java.util.Date;

/**
 * The selected class as the booking system has it for the member, with the one step the member
 * can take now: book it (inside its booking window, while it has places), cancel the booking
 * (until its cancellable end date), join its waitlist (when it is full) or leave it. A class that
 * needs a package goes on to the member's packages, or to the membership message when they have
 * none. The class can also be added to the device calendar.
 */
public class ClassDetailsFragment extends ReservationParentFragment {

    /**
     * Cleared by startIfBookItClicked after the first automatic tap, so a reload after cancelling
     * or leaving the waitlist does not start the action again.
     */
    private boolean isBookitButtonClicked;
    private boolean isReservationList;
    private boolean isFromFavoritesListPage;
    /**
     * The last successfully loaded class, null until then. The action buttons only appear after it
     * is set, and packageBundle and classChanged read from it.
     */
    private BookingDetailsModel classDetails;
    private TextView nameTextView;
    private TextView dateTextView;
    private TextView instructorTextView;
    private TextView roomTextView;
    private TextView bioTextView;
    private TextView priceTextView;
    private TextView spotsTextView;
    private TextView statusTextView;
    private TextView descriptionTextView;
    private MiGymPrimaryButton actionButton;
    private ProgressBarController mProgressBarController;

    /**
     * @param isBookitButtonClicked true when the member tapped the row's book button: booking (or
     *                              joining the waitlist) starts as soon as the class is read
     * @param isSettings            not used: a login from Settings does not go on to a class
     */
    public ClassDetailsFragment(boolean isBookitButtonClicked, boolean isReservationList, boolean isSettings,
                                boolean isFromFavoritesListPage) {
        this.isBookitButtonClicked = isBookitButtonClicked;
        this.isReservationList = isReservationList;
        this.isFromFavoritesListPage = isFromFavoritesListPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its flags and loaded class, across configuration changes while
        // the views are rebuilt.
        setRetainInstance(true);
        super.init();
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_details, container, false);
        view.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        nameTextView = view.findViewById(R.id.text_class_details_name);
        dateTextView = view.findViewById(R.id.text_class_details_date);
        instructorTextView = view.findViewById(R.id.text_class_details_instructor);
        roomTextView = view.findViewById(R.id.text_class_details_room);
        bioTextView = view.findViewById(R.id.text_class_details_bio);
        priceTextView = view.findViewById(R.id.text_class_details_price);
        spotsTextView = view.findViewById(R.id.text_class_details_spots);
        statusTextView = view.findViewById(R.id.text_class_details_status);
        descriptionTextView = view.findViewById(R.id.text_class_details_description);
        // Applies the inherited theme text color to every text view in one pass.
        for (TextView textView : new TextView[]{nameTextView, dateTextView, instructorTextView, roomTextView, bioTextView, priceTextView, spotsTextView, statusTextView, descriptionTextView}) {
            textView.setTextColor(appTextColor);
        }
        actionButton = view.findViewById(R.id.btn_class_details_action);
        View calendarButton = view.findViewById(R.id.btn_class_details_calendar);
        MiGymColorUtil.setCancelButtonBackground(calendarButton, getActivity());
        // The calendar entry is made from selectedEvent, the class picked in the list, not from
        // the loaded details.
        calendarButton.setOnClickListener(v -> new CalenderEvents(getActivity()).addToCalender(selectedEvent, true));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Made with each view, so a retained instance shows its dialog on the current activity.
        mProgressBarController = new ProgressBarController(getActivity());
        setupClassDetailsTitle();
        // Called on each view creation, so a rebuilt view reloads the class.
        getClassDetails();
    }

    @Override
    public void onResume() {
        super.onResume();
        GymConstants.currentFragment = this;
        GymConstants.currentFragmentName = "ClassDetailsFragment";
    }

    /**
     * Back to the list the class was picked from.
     */
    @Override
    public void onGoBackKeyPressed() {
        // From favorites, back reopens the favorites list activity and closes this one; otherwise
        // the parent decides.
        if (isFromFavoritesListPage) {
            startActivity(new Intent(getActivity(), FavoritesEventListActivity.class));
            getActivity().finish();
        } else {
            super.onGoBackKeyPressed();
        }
    }

    private void getClassDetails() {
        mProgressBarController.show(getString(R.string.please_wait));
        BookingDetailsService bookingDetailsService = new BookingDetailsService(getActivity());
        bookingDetailsService.addObserver((observable, data) -> {
            // A reply that arrives once the fragment is detached is dropped without touching any
            // view.
            if (getActivity() != null && isAdded()) {
                mProgressBarController.dismiss();
                showClassDetails((BookingDetailsModel) data);
            }
        });
        // The event and gym ids come from the class picked in the list.
        bookingDetailsService.getTheEventDetails(selectedEvent.getEventId(), selectedEvent.getGymId());
    }

    private static boolean isOneOf(String status, String... statuses) {
        // Matches each given status ignoring letter case. A null status matches none, because
        // equalsIgnoreCase(null) is false, and an empty list of statuses gives false.
        for (String candidate : statuses) {
            if (candidate.equalsIgnoreCase(status)) {
                return true;
            }
        }
        return false;
    }

    private static void showIfPresent(TextView textView, String text) {
        // The text is always set; a null or empty text hides the view, so no blank line is left.
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the class (its date and times as the schedule shows them; its instructor, room, the
     * instructor's bio where the location shows bios, and a paid class's price, each when the class
     * has it) and picks its action from the member's status, the places left, the booking window
     * and the cancellable end date.
     */
    private void showClassDetails(BookingDetailsModel model) {
        // An error shows its message, and a reply without a class name shows its status message
        // instead. In both cases the views and classDetails keep what they had.
        if (model.isErrorResponse || model.className == null) {
            ToastController.showToastMessage(getActivity(), model.isErrorResponse ? model.errorMessage : model.statusMessage);
            return;
        }
        classDetails = model;
        nameTextView.setText(model.className);
        // Example: a start and an end date give the month date, the start time, " - " and the end
        // time; with no end date, the dash and end time are left out.
        dateTextView.setText(DateTimeUtil.getMonthDateFormat(model.startDate) + " " + DateTimeUtil.getTimeString(model.startDate, getActivity())
                + (TextUtils.isEmpty(model.endDate) ? "" : " - " + DateTimeUtil.getTimeString(model.endDate, getActivity())));
        showIfPresent(instructorTextView, model.instructorName);
        showIfPresent(roomTextView, model.resourceName);
        showIfPresent(bioTextView, gymConfig.isShowInstructorBio() ? model.instructorDescription : null);
        // The price comes from the list event, not from the details. Zero or less hides it, and it
        // is formatted in the device locale's currency.
        showIfPresent(priceTextView, selectedEvent.getPrice() > 0
                ? getString(R.string.class_details_price, NumberFormat.getCurrencyInstance().format(selectedEvent.getPrice())) : null);
        // Shows currentCapacity, then the "of" text, then maxCapacity; ScheduleController decides
        // for this gym whether the line shows at all.
        spotsTextView.setText(model.currentCapacity + getString(R.string.mindbody_class_details_of) + model.maxCapacity);
        spotsTextView.setVisibility(ScheduleController.ShouldDisplaySlots(gymConfig, getActivity()) ? View.VISIBLE : View.GONE);
        descriptionTextView.setText(model.description);

        // A null status becomes "" so that it matches none of the checks below.
        String status = model.bookingStatus == null ? "" : model.bookingStatus;
        Date now = new Date();
        Date cancellableEndDate = model.getStartingDate(model.cancellableEndDate);
        // The window start comes from the list event, while the window end and the cancel limit
        // come from the loaded details. A null date leaves that side of the window open.
        Date bookableStartDate = DateTimeUtil.getDateFromDateString(selectedEvent.getBookableStartDate());
        Date bookableEndDate = model.getStartingDate(model.bookableEndDate);
        // currentCapacity is read as the places left and must be a whole number, or parseInt
        // throws. Example: "0" gives 0, so the class counts as full.
        int placesLeft = Integer.parseInt(model.currentCapacity);
        actionButton.setVisibility(View.VISIBLE);
        // The checks run in this order and the first match wins, so a booked or scheduled class
        // never offers the waitlist.
        if (isOneOf(status, GymConstants.STATUS_BOOKED, GymConstants.STATUS_SCHEDULED)) {
            statusTextView.setText(R.string.reserved);
            // Cancel is offered only for a cancellable event before its cancellable end date;
            // otherwise the reserved class shows no button.
            boolean cancellable = selectedEvent.isCancellable() && (cancellableEndDate == null || now.before(cancellableEndDate));
            showAction(cancellable ? R.string.cancel_booking : 0, v -> cancelClass());
        } else if (isOneOf(status, GymConstants.STATUS_WAITLISTED)) {
            statusTextView.setText(R.string.on_wait_list);
            showAction(R.string.leave_wait_list, v -> removeFromWaitList());
        } else if (isOneOf(status, GymConstants.STATUS_WAITLIST_AVAILABLE) && placesLeft <= 0
                && model.waitlistEnabled && gymConfig.isLocationFeatureWaitlistEnabled()) {
            // Joining is offered only when the status allows it, no places are left, and both the
            // class and the location have the waitlist turned on.
            statusTextView.setText(R.string.wait_list_available);
            showAction(R.string.join_wait_list, v -> getWaitListPackages());
            startIfBookItClicked();
        } else if (model.bookable && placesLeft > 0 && !isOneOf(status, GymConstants.STATUS_UNBOOKABLE)
                && (bookableStartDate == null || now.after(bookableStartDate))
                && (bookableEndDate == null || now.before(bookableEndDate))) {
            // Example: a bookable class with 3 places, no window start and a window end tomorrow
            // gets the Book button. The same class after its window end falls to the last branch.
            statusTextView.setText("");
            showAction(R.string.book, v -> bookClass());
            startIfBookItClicked();
        } else {
            // No places gives the fully booked text; places left but outside the window, or not
            // bookable, gives unavailable.
            statusTextView.setText(placesLeft <= 0 ? R.string.fully_booked : R.string.unavailable);
            showAction(0, null);
        }
    }

    private void showAction(int text, View.OnClickListener listener) {
        // 0 stands for no action and hides the button; the old listener stays but cannot be
        // tapped.
        actionButton.setVisibility(text == 0 ? View.GONE : View.VISIBLE);
        if (text != 0) {
            actionButton.setText(text);
            actionButton.setOnClickListener(listener);
        }
    }

    /**
     * The row's book button asked for the booking: take it once.
     */
    private void startIfBookItClicked() {
        // Must run after showAction so that performClick fires the listener just set; the flag is
        // cleared first so it fires only once.
        if (isBookitButtonClicked) {
            isBookitButtonClicked = false;
            actionButton.performClick();
        }
    }

    private void bookClass() {
        mProgressBarController.show(getString(R.string.please_wait));
        BookClassService bookClassService = new BookClassService(getActivity());
        bookClassService.addObserver((observable, data) -> {
            if (getActivity() != null && isAdded()) {
                mProgressBarController.dismiss();
                processBookClassResponse((BookClassModel) data);
            }
        });
        bookClassService.bookClass(selectedEvent.getEventId(), selectedEvent.getGymId());
    }

    /**
     * Booked: the class again with its new status. A package is needed: the member's packages, or
     * the membership message when they have none to book with. Errors were shown by the request.
     */
    private void processBookClassResponse(BookClassModel model) {
        if (model.isErrorResponse) {
            return;
        }
        // On success, the success view is shown with the loaded class's name, start and capacity.
        if ("SUCCESS".equalsIgnoreCase(model.statusCode)) {
            goToSuccessView(classDetails.className, classDetails.startDate, classDetails.currentCapacity, isFromFavoritesListPage, false);
        } else if ("mg_required_package".equalsIgnoreCase(model.statusCode) && model.purchaseItems != null && !model.purchaseItems.isEmpty()) {
            // A required package with packages to choose goes to the package screen, which gets
            // the booking answer under "bookClass".
            Bundle bundle = packageBundle();
            bundle.putSerializable("bookClass", model);
            showPackages(bundle);
        } else if ("mg_required_payment".equalsIgnoreCase(model.statusCode) || "mg_required_package".equalsIgnoreCase(model.statusCode)) {
            // A required payment, or a required package with no packages listed, shows the
            // membership message instead.
            showScreen(new MembershipRequiredMessageFragment(classDetails.className));
        } else {
            // Any other result only shows the server's status message.
            ToastController.showToastMessage(getActivity(), model.statusMessage);
        }
    }

    /**
     * Shared by the booking and waitlist flows; currentCapacity is passed as the remaining spots.
     */
    private Bundle packageBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(PackageDetailsFragment.BUNDLE_EVENT_NAME, classDetails.className);
        bundle.putString(PackageDetailsFragment.BUNDLE_EVENT_START_DATE, classDetails.startDate);
        bundle.putString(PackageDetailsFragment.BUNDLE_EVENT_REMAINING_SPOTS, classDetails.currentCapacity);
        return bundle;
    }

    private void showPackages(Bundle bundle) {
        // When the booking started automatically, isBookitButtonClicked has already been cleared,
        // so the package screen gets false.
        PackageDetailsFragment fragment = new PackageDetailsFragment(selectedEvent.getEventId(), isReservationList,
                isBookitButtonClicked, isFromFavoritesListPage);
        fragment.setArguments(bundle);
        showScreen(fragment);
    }

    private void showScreen(Fragment fragment) {
        // Replaces the content of mindbody_frame without adding a back stack entry.
        getFragmentManager().beginTransaction().replace(R.id.mindbody_frame, fragment).commit();
    }

    private void cancelClass() {
        mProgressBarController.show(getString(R.string.please_wait));
        CancelClassService cancelClassService = new CancelClassService(getActivity());
        cancelClassService.addObserver((observable, data) -> {
            CancelDetailsModel model = (CancelDetailsModel) data;
            if (getActivity() != null && isAdded()) {
                mProgressBarController.dismiss();
                // Only a success updates the class; otherwise the dialog just closes here.
                if (!model.isErrorResponse && "SUCCESS".equalsIgnoreCase(model.statusCode)) {
                    classChanged(GymConstants.STATUS_AVAILABLE, model.statusMessage);
                }
            }
        });
        cancelClassService.cancelClass(selectedEvent.getEventId(), selectedEvent.getGymId());
    }

    private void getWaitListPackages() {
        mProgressBarController.show(getString(R.string.please_wait));
        WaitListPackagesService waitListPackagesService = new WaitListPackagesService(getActivity());
        waitListPackagesService.addObserver((observable, data) -> {
            WaitListDetailsModel model = (WaitListDetailsModel) data;
            if (getActivity() != null && isAdded()) {
                mProgressBarController.dismiss();
                // The answer goes to the package screen under "bookWaitListClass"; an error answer
                // opens nothing here.
                if (!model.isErrorResponse) {
                    Bundle bundle = packageBundle();
                    bundle.putSerializable("bookWaitListClass", model);
                    showPackages(bundle);
                }
            }
        });
        waitListPackagesService.getEZFacilityWaitlistPackages(selectedEvent.getEventId(), selectedEvent.getGymId());
    }

    private void removeFromWaitList() {
        mProgressBarController.show(getString(R.string.please_wait));
        RemoveFromWaitListService removeFromWaitListService = new RemoveFromWaitListService(getActivity());
        removeFromWaitListService.addObserver((observable, data) -> {
            WaitListDetailsModel model = (WaitListDetailsModel) data;
            if (getActivity() != null && isAdded()) {
                mProgressBarController.dismiss();
                // Leaving the waitlist marks the class as waitlist-available again.
                if (!model.isErrorResponse && "SUCCESS".equalsIgnoreCase(model.status_code)) {
                    classChanged(GymConstants.STATUS_WAITLIST_AVAILABLE, model.message);
                }
            }
        });
        removeFromWaitListService.removeFromWaitList(selectedEvent.getEventId(), selectedEvent.getGymId());
    }

    private void classChanged(String bookingStatus, String message) {
        // The stored event gets the new status and the capacity read at the last load. The class
        // is then reloaded so that the button matches the new status.
        updateEventStatus(bookingStatus, Integer.parseInt(classDetails.currentCapacity));
        ToastController.showToastMessage(getActivity(), message);
        getClassDetails();
    }
}
