/*
 * Shows the packages a member can use to book a class or join its waitlist, and sends the chosen
 * package to the matching service. When the view is created, the argument bundle is turned into a
 * list of PurchaseModel rows, which fill a RecyclerView and the event header texts. A tap on a row
 * calls OnItemSelected, which goes to the booking request or the waitlist request depending on
 * which model came in the bundle. Each request shows a progress dialog and registers an Observer
 * on a new service instance. That handler dismisses the dialog and, on a SUCCESS status, opens the
 * success view with the event name, date and remaining spots saved in onViewCreated.
 */
package com.syterel.com.android.migym.reservationflow.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.PackageDetailsRecyclerAdapter;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.interfaces.RecyclerViewItemSelectedListener;
import com.syterel.com.android.migym.reservationflow.model.BookClassModel;
import com.syterel.com.android.migym.reservationflow.model.PurchaseModel;
import com.syterel.com.android.migym.reservationflow.model.WaitListDetailsModel;
import com.syterel.com.android.migym.reservationflow.model.WaitlistPackagesModel;
import com.syterel.com.android.migym.reservationflow.service.AddToWaitListService;
import com.syterel.com.android.migym.reservationflow.service.PackageClassService;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.android.migym.view.views.SchedulesActivity;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the row-tap callback for the package adapter and the connectivity callback that shows
 * or hides the offline banner.
 */
public class PackageDetailsFragment extends ReservationParentFragment implements
		RecyclerViewItemSelectedListener, InternetConnectionListener {

	private RecyclerView packageListRecyclerView;
	private PackageDetailsRecyclerAdapter packageRecyclerAdapter;
	private boolean isFromFavoritesListPage = false;
	/**
	 * Together with isReservationList and isFromFavoritesListPage, chooses which screen
	 * backToSchedulepage opens.
	 */
	private boolean isBookitButtonClicked = false;
	/**
	 * Shared by the adapter and OnItemSelected, so a tapped position indexes straight into this
	 * list.
	 */
	private List<PurchaseModel> bookClassList = new ArrayList<PurchaseModel>();
	private static String BOOK_CLASS = "bookClass";
	private MinbodyDescriptionPackageHandler descriptionHandler;
	private String STATUS_CODE = "status_code";
	private String STATUS_MESSAGE = "status_message";
	/**
	 * Set only by the four-argument constructor; the empty constructor leaves it as an empty
	 * string, and it is the event id sent with a booking request.
	 */
	private String eventId = "";
	private boolean isReservationList = false;
	TextView packageCount;
	private LinearLayout totalLayout;
	private TextView classDetailsHeaderTop;
	private TextView eventNameTextView;
	private String eventRemainingSpots = "";
	private String eventName = "";
	private String eventStartDate = "";
	public static String BUNDLE_EVENT_REMAINING_SPOTS = "remainingSpots";
	public static String BUNDLE_EVENT_NAME = "eventName";
	public static String BUNDLE_EVENT_START_DATE = "eventStartDate";
	private ProgressBarController mProgressBarController;
	/**
	 * Set only when the bundle carries a waitlist model and no booking model; it sends row taps to
	 * the waitlist service instead of booking.
	 */
	private boolean isAddToWaitList = false;
	private TextView placeholderTextView;
	private WaitListHandler waitListHandler;
	private View networkOfflineBannerLayout;
	private InternetConnectionChecker internetConnectionChecker;

	public PackageDetailsFragment() {
		// Required empty public constructor
	}

	/**
	 * These values are not stored in the argument bundle, so they live only in this instance's
	 * fields.
	 */
	public PackageDetailsFragment(String eventId, boolean isReservationList,
			boolean isBookitButtonClicked, boolean isFromFavoritesListPage) {
		this.eventId = eventId;
		this.isReservationList = isReservationList;
		this.isBookitButtonClicked = isBookitButtonClicked;
		this.isFromFavoritesListPage = isFromFavoritesListPage;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance, and so the constructor fields, across a configuration change.
		setRetainInstance(true);
		super.init();
		// Records this class's name in a static field of GymManager.
		GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName().toString();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With no parent container no view is created, and the framework then does not call
		// onViewCreated.
		if (container == null) {
			return null;
		}
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_package_details, container,
				false);
	}

	/**
	 * Setup views to display book class option
	 */

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupClassDetailsTitle();
		Bundle bundle = getArguments();
		mProgressBarController = new ProgressBarController(getActivity());

		classDetailsHeaderTop = (TextView) view
				.findViewById(R.id.text_class_deatils_top);
		classDetailsHeaderTop.setTextColor(appTextColor);
		eventNameTextView = (TextView) view
				.findViewById(R.id.text_event_duration_and_time);
		totalLayout = (LinearLayout) view.findViewById(R.id.main_layoutview);
		totalLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
		eventNameTextView.setTextColor(appTextColor);
		TextView classDetailsHeaderTextView = (TextView) view
				.findViewById(R.id.text_class_deatils_header);
		classDetailsHeaderTextView.setTextColor(appTextColor);
		TextView eventDateAndDurationTextView = (TextView) view
				.findViewById(R.id.text_event_duration_and_time);
		eventDateAndDurationTextView.setTextColor(appTextColor);
		TextView spotsRemainTextView = (TextView) view
				.findViewById(R.id.text_spots_remain);
		spotsRemainTextView.setTextColor(appTextColor);
		TextView classHeaderTextView = (TextView) view
				.findViewById(R.id.text_class_deatils_class_header);
		classHeaderTextView.setTextColor(appTextColor);

		if (bundle != null) {
			// Clearing first stops a retained instance from adding each package twice when its
			// view is created again.
			bookClassList.clear();

			BookClassModel bookClassModel = (BookClassModel) bundle.getSerializable("bookClass");
			WaitListDetailsModel waitListDetailsModel = (WaitListDetailsModel) bundle.getSerializable("bookWaitListClass");
			// A booking model takes priority; the waitlist model is read only when no booking
			// model is present.
			if (bookClassModel != null) {
				for (int i = 0; i < bookClassModel.purchaseItems.size(); i++) {
					// Each source item is copied into a new PurchaseModel carrying only name,
					// count, ID and the unlimited flag.
					PurchaseModel purchase = new PurchaseModel();
					purchase.setName(bookClassModel.purchaseItems.get(i).getName());
					purchase.setCount(bookClassModel.purchaseItems.get(i).getCount());
					purchase.setID(bookClassModel.purchaseItems.get(i).getID());
					purchase.setUnlimited(bookClassModel.purchaseItems.get(i).isUnlimited());
					bookClassList.add(purchase);
				}
			} else if (waitListDetailsModel != null) {
			    isAddToWaitList = true;
			    /**
			     * Packages are taken from 'purchaseItems' when present,
			     * otherwise from 'waitlistPackageModels'
			     */
				if (waitListDetailsModel.purchaseItems != null
						&& waitListDetailsModel.purchaseItems.size() > 0) {
					for (int i = 0; i < waitListDetailsModel.purchaseItems.size(); i++) {
						PurchaseModel purchase = new PurchaseModel();
						purchase.setName(waitListDetailsModel.purchaseItems.get(i)
								.getName());
						purchase.setCount(waitListDetailsModel.purchaseItems.get(i)
								.getCount());
						purchase.setID(waitListDetailsModel.purchaseItems.get(i)
								.getID());
						purchase.setUnlimited(waitListDetailsModel.purchaseItems
								.get(i).isUnlimited());
						bookClassList.add(purchase);
					}
				} else if (waitListDetailsModel.waitlistPackageModels != null
						&& waitListDetailsModel.waitlistPackageModels.size() > 0) {
					for (int i = 0; i < waitListDetailsModel.waitlistPackageModels
							.size(); i++) {
						PurchaseModel purchase = new PurchaseModel();
						purchase.setName(waitListDetailsModel.waitlistPackageModels
								.get(i).getItem_name());
						purchase.setCount(waitListDetailsModel.waitlistPackageModels
								.get(i).getItem_count());
						purchase.setID(waitListDetailsModel.waitlistPackageModels
								.get(i).getItem_id());
						purchase.setUnlimited(waitListDetailsModel.waitlistPackageModels
								.get(i).isUnlimited());
						bookClassList.add(purchase);
					}
				}
			}

			eventNameTextView.setText(bundle.getString(BUNDLE_EVENT_NAME));
			eventName = bundle.getString(BUNDLE_EVENT_NAME);
			eventStartDate = bundle.getString(BUNDLE_EVENT_START_DATE);
			// Kept as a string; processAddToWaitlistAPIResponse parses it later.
			eventRemainingSpots = bundle
					.getString(BUNDLE_EVENT_REMAINING_SPOTS);
			classDetailsHeaderTextView.setText(eventName);
			eventDateAndDurationTextView.setText(eventStartDate);
			spotsRemainTextView.setText(eventRemainingSpots);
		}
		// The spots line appears only when the schedule config allows slots and the spot text is
		// non-empty; a null or "" value hides it.
		if (ScheduleController.ShouldDisplaySlots(gymConfig, getActivity())
				&& eventRemainingSpots != null && !eventRemainingSpots.equals("")) {
			spotsRemainTextView.setVisibility(View.VISIBLE);
		} else {
			spotsRemainTextView.setVisibility(View.GONE);
		}

		setupClassDetailsTitle();

        placeholderTextView = view.findViewById(R.id.empty_list_view);
		packageListRecyclerView = RecyclerviewUtil.initializeRecyclerView(view, R.id.packages_recyclerView, getActivity());
		// Recyclerview Adapter
		packageRecyclerAdapter = new PackageDetailsRecyclerAdapter(getActivity(),
				bookClassList, this);

		packageListRecyclerView.setAdapter(packageRecyclerAdapter);
		// The placeholder is only hidden here; with an empty list it keeps whatever visibility the
		// layout gives it.
		if(bookClassList != null && bookClassList.size() > 0) {
			placeholderTextView.setVisibility(View.GONE);
		}

		descriptionHandler = new MinbodyDescriptionPackageHandler();

		networkOfflineBannerLayout = view.findViewById(R.id.network_offline_banner_layout);
		// The returned checker is kept so onDetach can unregister this listener.
		internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this, networkOfflineBannerLayout);
	}

	private void bookClassWithSelectedPackage(String packageId) {
		// Sets the shared GymConstants.key before the request starts, and descriptionHandler later
		// dismisses the progress dialog.
		mProgressBarController.show(getResources().getString(R.string.please_wait));
		GymConstants.key = BOOK_CLASS;
		PackageClassService reservationService = new PackageClassService(getActivity());
		if (reservationService.countObservers() > 0) {
			reservationService.deleteObservers();
		}
		reservationService.addObserver(descriptionHandler);
		// The event id comes from the constructor field, while the gym id comes from
		// selectedEvent.
		reservationService.bookClassWithSelectedPackage(eventId, packageId, selectedEvent.getGymId());
	}

	/**
	 * Handles the Book Class API Response from service class and upon success
	 * it will goto success screen.
	 *
	 */
	class MinbodyDescriptionPackageHandler implements Observer {

		@Override
		public void update(Observable observable, final Object object) {
			// The dialog is dismissed on every response, including a null one or one that fails to
			// parse.
			mProgressBarController.dismiss();
			if (object != null) {
				try {
					JSONObject response = new JSONObject(object.toString());
					LogUtil.d("Book Class Response", response.toString());
					String statusCode = "";

					// The status is trimmed before the check, so " success " still matches
					// SUCCESS.
					if (response.has(STATUS_CODE))
						statusCode = response.getString(STATUS_CODE).toString()
								.trim();

					// Any response holding an API_RESPONSE_FAILED key is ignored, whatever its
					// status code says.
					if (!response.has("API_RESPONSE_FAILED")) {
						if ("SUCCESS"
								.equalsIgnoreCase(statusCode)) {

							// The final false marks this as a booking; the waitlist path passes
							// true.
							goToSuccessView(eventName, eventStartDate,
									eventRemainingSpots, isFromFavoritesListPage, false);

						}
					}

				} catch (JSONException jsonExp) {

					LogUtil.d("Book Class Error", jsonExp.toString());

				}
			}
		}

	}

	/**
	 * Leads to one of three screens: the reservation list when isReservationList is set, the
	 * favorites or schedule list after a Book-it tap, and the reservation base screen in every
	 * other case. Each path finishes the current activity.
	 */
	public void backToSchedulepage() {
		if (isReservationList) {
			Intent intent = new Intent(getActivity(),
					ReservationBaseActivity.class);
			intent.putExtra("isReservationList", true);
			getActivity().startActivity(intent);
			getActivity().finish();
		} else {

			if (isBookitButtonClicked) {
				if (isFromFavoritesListPage) {
					startActivity(new Intent(getActivity(),
							FavoritesEventListActivity.class));
				} else {
					startActivity(new Intent(getActivity(), SchedulesActivity.class));
				}

				// The slide-right transition is used only on the Book-it path.
				getActivity().finish();
				getActivity()
						.overridePendingTransition(R.anim.slide_right_in,
								R.anim.slide_right_out);
			} else {
				Intent intent = new Intent(getActivity(),
						ReservationBaseActivity.class);
				getActivity().startActivity(intent);
				getActivity().finish();
			}
		}
	}

	/**
	 * Adds the class to the waitlist or books it with the selected package
	 */
	@Override
	public void OnItemSelected(int positon) {
		// Does nothing when there is no connection; no message is shown here.
		if (CheckConnectivity.internetOn(getActivity())) {
			String packageId = "";
			packageId = bookClassList.get(positon).itemId;

			// Boolean check to do add to waitlist or book class
			if (isAddToWaitList) {
				addToWaitListAPI(packageId);
			} else {

				bookClassWithSelectedPackage(packageId);
			}
		}
	}

	private void addToWaitListAPI(String packageId) {
		mProgressBarController.show(getResources().getString(R.string.please_wait));
		// Uses the event id from selectedEvent, not the eventId field that booking uses.
		GymConstants.key = ADD_TO_WAITLIST;
		AddToWaitListService waitService = new AddToWaitListService(getActivity());
		if (waitService.countObservers() > 0) {
			waitService.deleteObservers();
		}
		// A new handler is created for each request and stored in waitListHandler.
		waitService.addObserver(waitListHandler = new WaitListHandler());
		waitService.addToWaitList(selectedEvent.getEventId(),
				packageId, selectedEvent.getGymId());
	}

	class WaitListHandler implements Observer {
		@Override
		public void update(Observable observable, final Object object) {
			// If the fragment has been detached, the whole response is dropped, including
			// dismissing the progress dialog.
			if (getActivity() != null && isAdded()) {
				mProgressBarController.dismiss();
				WaitListDetailsModel waiListResponse;
				// Waitlist Response handling
				if (object != null && object instanceof WaitListDetailsModel) {
					waiListResponse = (WaitListDetailsModel) object;
					// Responses marked isErrorResponse are dropped silently after the dialog is
					// dismissed.
					if (!waiListResponse.isErrorResponse)
						processAddToWaitlistAPIResponse(waiListResponse);
				}
			}
		}
	}

	/**
	 * Shows the result of the add to waitlist service and goes to the
	 * success view when it succeeded
	 */
	private void processAddToWaitlistAPIResponse(
			WaitListDetailsModel model) {

		String message = "";
		// A missing spot count becomes "0" so parseInt below gets a number; a non-numeric string
		// is passed on as 0.
		if (eventRemainingSpots == null) {
			eventRemainingSpots = "0";
		}
		// For example, with eventRemainingSpots "3" the event becomes WAITLISTED with 3 spots, and
		// with "" the catch below leaves it at 0. The original string, not the parsed number, goes
		// on to the success view.
		if ("SUCCESS".equalsIgnoreCase(model.status_code)) {
			int remainingSpots = 0;
			try {
				remainingSpots = Integer.parseInt(eventRemainingSpots);
			} catch (NumberFormatException e) {
				LogUtil.d("Remaining Spots", e.toString());
			}
			updateEventStatus("WAITLISTED", remainingSpots);
			message = getResources()
					.getString(R.string.succesfully_added_to_waitlist).replace(
							"{1}", eventName);
			ToastController.showToastMessage(getActivity(), message);
			goToSuccessView(eventName, eventStartDate, eventRemainingSpots,
					isFromFavoritesListPage, true);
		} else {
			// A non-empty server message is shown as it is; otherwise the waitlist failure text
			// with the event name is used.
			if (model.status_message != null
					&& !model.status_message.equals("")) {
				message = model.status_message;
			} else {
				message = getResources()
						.getString(R.string.failed_to_add_to_waitlist).replace(
								"{1}", eventName);
			}
			ToastController.showToastMessage(getActivity(), message);
		}
	}

    @Override
    public void onInternetConnectionChanged(boolean internetConnection) {
        NetworkHelper.showOrHideOfflineBanner(networkOfflineBannerLayout, internetConnection);
    }

    @Override
	public void onDetach() {
		super.onDetach();
		// Unregisters the connectivity listener that was registered in onViewCreated.
		NetworkHelper.removeInternetConnectionListener(this, internetConnectionChecker);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Publishes this fragment as the current one in static GymConstants fields each time it
		// resumes.
		GymConstants.currentFragment = PackageDetailsFragment.this;
		GymConstants.currentFragmentName = "PackageDetailsFragment";
	}
}
