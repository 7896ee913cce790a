/*
 * Shows a gym sign-in form, fetches the forgot-password and recover-username links, and submits
 * the entered credentials to LoginService. Each service reports back through an Observer inner
 * class, which dismisses the progress dialog and then updates the fields or navigates. Android
 * calls onAttach before onCreate, so the progress controller exists before onCreate starts the
 * link request. The constructor flags decide two things: where Back and Cancel lead, and what
 * follows a successful login. Before each request, GymConstants.key is set to RESERVATION_LIST or
 * LOGIN.
 */
package com.syterel.com.android.migym.reservationflow.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.reservationflow.model.UserModel;
import com.syterel.com.android.migym.reservationflow.service.ForgotPasswordService;
import com.syterel.com.android.migym.reservationflow.service.LoginService;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.android.migym.view.views.SchedulesActivity;
import com.syterel.com.migym.memberme.R;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gym specific sign in screen
 */
public class LoginFragment extends ReservationParentFragment implements InternetConnectionListener {
    /**
     * Written to GymConstants.key just before a login request; RESERVATION_LIST is written before
     * the forgot-password request.
     */
    private static String LOGIN = "login";
    private static String RESERVATION_LIST = "reservationlist";
    private Button btnMindBodyCancel;
    private MiGymPrimaryButton btnMindBodyLogin;
    private TextView textChangepassword;
    private TextView textChangeUsername;
    private EditText edtPassword;
    private EditText edtUserName;
    /**
     * Gym id sent with the login. If it is still null at login time, it is filled from
     * selectedGym; an id from selectedEvent always replaces it.
     */
    private String gymResultId = null;
    private LoginHandler loginHandler;
    private MinbodyForgetPasswordHandler forgetPasswordHandler;
    /**
     * Only the long constructor sets these flags. onGoBackKeyPressed checks isSettings first, then
     * isReservationList, then isFromFavoritesListPage; processSuccessLoginResponse checks
     * isReservationList before isSettings.
     */
    private boolean isFromFavoritesListPage = false;
    private boolean isBookitButtonClicked = false;
    private boolean isReservationList = false;
    private boolean isSettings = false;
    /**
     * Set by setLoginPageTitle during onCreate and appended to the page heading in
     * initializeViews. It stays empty when neither a named selectedGym nor a selectedEvent is
     * available.
     */
    String currentGymName = "";
    private TextView textLoginPageHeading;
    private ProgressBarController mProgressBarController;
    /**
     * Both URLs stay empty until the forgot-password response supplies a usable value; while a URL
     * is empty, its link stays invisible.
     */
    private String forgotPasswordURLFromAPI = "";
    private String resetUserNameURLFromAPI = "";
    private InternetConnectionChecker internetConnectionChecker;
    private View networkOfflineBannerLayout;
    /**
     * When true, onCreateView shows the auto-recovery info alert over the form.
     */
    private boolean isAutoRecoveryFailed;

    public LoginFragment() {
    }

    /**
     * The remaining flags keep their false defaults, so Back leads home if isReservationList is
     * true and to the schedule screen otherwise.
     */
    public LoginFragment(String resultId, String fromClass, boolean isReservationList) {
        this.isReservationList = isReservationList;
        this.gymResultId = resultId;
    }

    public LoginFragment(String resultId, String fromClass, boolean isReservationList, boolean isSettings, boolean isBookitButtonClicked, boolean isFromFavoritesListPage, boolean isAutoRecoveryFailed) {
        this.isReservationList = isReservationList;
        this.isSettings = isSettings;
        this.isBookitButtonClicked = isBookitButtonClicked;
        this.isFromFavoritesListPage = isFromFavoritesListPage;
        this.gymResultId = resultId;
        this.isAutoRecoveryFailed = isAutoRecoveryFailed;
    }

    /**
     * Class LoginHandler to handle server response for login / webservice call
     */
    public class LoginHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            // The login response can arrive after the fragment has left its activity; this guard
            // skips the dialog and view updates in that case.
            if (getActivity() != null && isAdded()) {
                mProgressBarController.dismiss();
                // Relies on LoginService passing a UserModel as the notification argument.
                UserModel resultModel = (UserModel) data;
                serverResponseLogin(resultModel);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A retained instance is attached again to each new activity, so the dialog controller
        // follows the current one.
        mProgressBarController = new ProgressBarController(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment survives configuration changes, so onCreate and its forgot-password
        // request run once, while onAttach runs again for each new activity.
        setRetainInstance(true);
        // Runs before setLoginPageTitle and getForgetPasswordDetails, which read the inherited
        // selectedGym, selectedEvent and gymConfig fields.
        super.init();
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName().toString();
        // currentGymName is computed here, before any view exists, so initializeViews can put it
        // in the heading.
        setLoginPageTitle();
        getForgetPasswordDetails();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no container the fragment gets no view, and Android then does not call
        // onViewCreated.
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        view.findViewById(R.id.mindbody_login_top_layout).setBackgroundColor((MiGymColorUtil.getBackgroundColor()));
        if (isAutoRecoveryFailed) {
            showInfoAlertMessage(view, getString(R.string.auto_recovery_tool_tip_message), "alert_auto_recovery");
        }
        // Keeps the banner view for onInternetConnectionChanged; onDetach unregisters this
        // listener.
        internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this, networkOfflineBannerLayout = view.findViewById(R.id.network_offline_banner_layout));
        return view;
    }

    public void onGoBackKeyPressed() {
        // The first matching flag wins. For example, a fragment built with isSettings and
        // isReservationList both true just finishes the activity.
        if (isSettings) {
            getActivity().finish();
        } else if (isReservationList) {
            backToHomeScreen();
        } else if (isFromFavoritesListPage) {
            backToFavoritesScreen();
        } else {
            backScheduleScreen();
        }
        // Applies the slide-right exit animation after whichever navigation ran.
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NetworkHelper.removeInternetConnectionListener(this, internetConnectionChecker);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this fragment as the current one on every resume, including returns from the
        // browser.
        GymConstants.currentFragment = this;
        GymConstants.currentFragmentName = "LoginFragment";
    }

    @Override
    public void onInternetConnectionChanged(boolean isConnected) {
        NetworkHelper.showOrHideOfflineBanner(networkOfflineBannerLayout, isConnected);
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryMetricsController.setupPageViewedMetric("View Login Form", null, getActivity());
    }

    public void setupActionbar() {
        // Assumes the host activity is a BaseSherlockActivity; any other host makes this cast
        // throw.
        ActionBar actionbar = ((BaseSherlockActivity) getActivity()).getSupportActionBar();
        actionbar.setCustomView(R.layout.actionbar_two_titles);
        actionbar.setDisplayHomeAsUpEnabled(false);
        actionbar.setDisplayShowTitleEnabled(false);
        View parent = actionbar.getCustomView();
        // The custom view's parent is the Toolbar; clearing its padding and insets lets the custom
        // layout span the full bar width.
        Toolbar bar = (Toolbar) parent.getParent();
        bar.setPadding(0, 0, 0, 0);
        bar.setContentInsetsAbsolute(0, 0);
        TextView title = (TextView) parent.findViewById(R.id.action_bar_title1);
        // The first title is hidden and the second is only centred; its text is not set here.
        title.setVisibility(View.GONE);
        title = (TextView) parent.findViewById(R.id.action_bar_title2);
        title.setGravity(Gravity.CENTER);
        ImageView view = (ImageView) parent.findViewById(R.id.actionbar_drawer_image);
        view.setImageResource(R.drawable.generic_arrow_back);
        // Tints the back arrow with the theme title colour so it matches the bar text.
        view.setColorFilter(MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(view1 -> goBackFromActionBar(view1));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The action bar is set up before the form views, and both run only when onCreateView
        // returned a view.
        setupActionbar();
        initializeViews(view);
    }

    private void goBackFromActionBar(View view) {
        Utilities.checkkeyBoardVisible(getActivity(), view);
        onGoBackKeyPressed();
    }

    private void backScheduleScreen() {
        Intent cancelIntent = new Intent(getActivity(), SchedulesActivity.class);
        startActivity(cancelIntent);
        getActivity().finish();
    }

    private void backToFavoritesScreen() {
        Intent cancelIntent = new Intent(getActivity(), FavoritesEventListActivity.class);
        startActivity(cancelIntent);
        getActivity().finish();
    }

    /**
     * Go to home screen
     */
    private void backToHomeScreen() {
        Intent cancelIntent = new Intent(getActivity(), HomeActivity.class);
        startActivity(cancelIntent);
        getActivity().finish();
    }

    private void getForgetPasswordDetails() {
        // The dialog stays visible until MinbodyForgetPasswordHandler dismisses it.
        mProgressBarController.show(getResources().getString(
                R.string.please_wait));
        forgetPasswordHandler = new MinbodyForgetPasswordHandler();
        GymConstants.key = RESERVATION_LIST;
        // A new service is created for every request, with this fragment's handler as its only
        // registered observer.
        ForgotPasswordService forgotPasswordService = new ForgotPasswordService(getActivity());
        if (forgotPasswordService.countObservers() > 0) {
            forgotPasswordService.deleteObservers();
        }

        forgotPasswordService.addObserver(forgetPasswordHandler);
        forgotPasswordService.getForgetPasswordDetails();
    }

    class MinbodyForgetPasswordHandler implements Observer {
        @Override
        public void update(Observable observable, final Object data) {
            // Same detachment guard as LoginHandler. Null data only dismisses the dialog, so both
            // links keep their current visibility.
            if (getActivity() != null && isAdded()) {
                mProgressBarController.dismiss();
                if (data != null) {
                    try {
                        // The response arrives as an object whose toString is parsed as a JSON
                        // object.
                        parseForgetPasswordResponse(new JSONObject(data.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even when parsing fails, so link visibility always matches whatever
                        // URLs were stored before the exception.
                        initForgotUserNamePasswordTextviews();
                    }
                }
            }

        }

    }

    private void parseForgetPasswordResponse(JSONObject forgetPasswordDetails) {

        try {
            if (forgetPasswordDetails.has("forgot_password_url")) {
                // For a JSON null, org.json returns the text "null". For example,
                // {"forgot_password_url": null} is rejected here and the field stays empty.
                if (forgetPasswordDetails.getString("forgot_password_url") != null && !forgetPasswordDetails.getString("forgot_password_url").equalsIgnoreCase("Null")) {
                    forgotPasswordURLFromAPI = forgetPasswordDetails.getString("forgot_password_url");
                }
            }
            if (forgetPasswordDetails.has("recover_username_url")) {
                if (forgetPasswordDetails.getString("recover_username_url") != null && !forgetPasswordDetails.getString("recover_username_url").equalsIgnoreCase("Null")) {
                    resetUserNameURLFromAPI = forgetPasswordDetails.getString("recover_username_url");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initForgotUserNamePasswordTextviews() {
        // INVISIBLE keeps the links' layout space, so the form does not shift when they appear
        // later.
        if (forgotPasswordURLFromAPI.equals("")) {

            textChangepassword.setVisibility(View.INVISIBLE);
        } else {
            textChangepassword.setVisibility(View.VISIBLE);
        }
        if (resetUserNameURLFromAPI.equalsIgnoreCase("")) {

            textChangeUsername.setVisibility(View.INVISIBLE);
        } else {
            textChangeUsername.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method will take care of initializing the views
     */
    private void initializeViews(View rootView) {
        rootView.findViewById(R.id.mindbody_login_top_layout).setBackgroundColor((MiGymColorUtil.getBackgroundColor()));
        textLoginPageHeading = (TextView) rootView
                .findViewById(R.id.loginpage_header);
        textLoginPageHeading.setVisibility(View.VISIBLE);
        String textHeader = getResources().getString(
                R.string.login_page_header)
                + " " + currentGymName;
        textLoginPageHeading.setText(textHeader);
        btnMindBodyLogin = (MiGymPrimaryButton) rootView
                .findViewById(R.id.btn_mindbody_login_login);
        btnMindBodyCancel = (Button) rootView
                .findViewById(R.id.btn_mindbody_login_cancel);
        textChangepassword = (TextView) rootView
                .findViewById(R.id.text_mindbody_login_change_password);
        // Both links start hidden, then show once the forgot-password URLs are known.
        textChangepassword.setVisibility(View.INVISIBLE);
        textChangeUsername = (TextView) rootView
                .findViewById(R.id.text_mindbody_login_change_UserName);
        textChangeUsername.setVisibility(View.INVISIBLE);
        // Applies whatever URLs are already stored; until the forgot-password handler calls this
        // again, empty URLs leave both links hidden.
        initForgotUserNamePasswordTextviews();
        edtPassword = (EditText) rootView
                .findViewById(R.id.edt_mindbody_login_password);
        edtUserName = (EditText) rootView
                .findViewById(R.id.edt_mindbody_login_username);
        edtUserName.requestFocus();

        // Set colors
        MiGymColorUtil.setCancelButtonBackground(btnMindBodyCancel, getActivity());
        textLoginPageHeading.setTextColor(appTextColor);
        textChangepassword.setTextColor(appTextColor);
        textChangeUsername.setTextColor(appTextColor);
        TextView txtLoginHeader = (TextView) rootView.findViewById(R.id.text_mindbody_login_header);
        txtLoginHeader.setTextColor(appTextColor);

        boolean isAggApp = Preferences.isAggregateApp(getActivity());
        String gymNameForText;

        // This local copy has the same value as the field.
        String currentGymName = this.currentGymName;

        // An aggregate app names the brand from GymConfig; otherwise the gym or event name from
        // setLoginPageTitle is used.
        if (isAggApp) {
            gymNameForText = GymConfig.getInstance().getBrandName();
        } else {
            gymNameForText = currentGymName;
        }
        // Replaces the literal text "$1s" in the string resource; this is not String.format.
        txtLoginHeader.setText(getResources().getString(R.string.login_header).replace("$1s", gymNameForText));

        // Setup borders
        Utilities.setCustomBorder(edtPassword);
        Utilities.setCustomBorder(edtUserName);

        setOnClickListener();
    }

    /**
     * This method will setup the onClickListener for the views
     */
    private void setOnClickListener() {
        btnMindBodyLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Offline, the click skips login. The keyboard is hidden first so the progress
                // dialog is not covered.
                if (CheckConnectivity.internetOn(getActivity())) {
                    Utilities.checkkeyBoardVisible(getActivity(), view);
                    login();
                }
            }
        });

        textChangepassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Both links open the stored URL only while online; the links are visible only
                // when their URL is non-empty.
                if (CheckConnectivity.internetOn(getActivity())) {
                    Utilities.checkkeyBoardVisible(getActivity(), view);
                    gotoResetPasswordView(forgotPasswordURLFromAPI);
                }
            }
        });

        textChangeUsername.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (CheckConnectivity.internetOn(getActivity())) {
                    Utilities.checkkeyBoardVisible(getActivity(), view);
                    gotoResetPasswordView(resetUserNameURLFromAPI);
                }
            }
        });

        btnMindBodyCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancel does not check connectivity; it navigates back the same way as the
                // action-bar arrow.
                Utilities.checkkeyBoardVisible(getActivity(), view);
                onGoBackKeyPressed();
            }
        });

    }

    private void gotoResetPasswordView(String URL) {
        // Opens the link in a browser rather than inside this screen.
        Utilities.openWebsiteInFullBrowser(URL, getActivity());

    }

    /**
     * Method will handle login service
     */
    private void login() {
        GymConstants.key = LOGIN;
        // Both fields are trimmed. Whitespace-only input counts as empty, and the password is sent
        // without surrounding spaces.
        String userName = edtUserName.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        // Gym id precedence: the constructor id, else selectedGym's id, and an event's gym id
        // overrides both. Example: built with "12" and an event in gym "34" sends "34", and the
        // field keeps "34" for later attempts.
        if (gymResultId == null) {
            gymResultId = selectedGym.getId();
        }

        if (selectedEvent != null) {
            gymResultId = selectedEvent.getGymId();
        }

        // Only valid input shows the dialog and starts a request; invalid input just shows the
        // alert from validateInput.
        if (validateInput(userName, password)) {

            mProgressBarController.show(getActivity().getResources().getString(
                    R.string.please_wait));
            loginHandler = new LoginHandler();

            // Each attempt gets a new service and a new handler registered on it.
            LoginService loginService = new LoginService(getActivity(), userName, password,
                    gymResultId);

            if (loginService.countObservers() > 0) {
                loginService.deleteObservers();
            }
            loginService.addObserver(loginHandler);
            loginService.authenticateUser(userName, password, gymResultId, true);
        }
    }

    /**
     * This will validate Login Input for valid data
     *
     * @return validStatus
     */
    private boolean validateInput(String userName, String password) {
        boolean validStatus = false;
        // Either field blank shows the required-fields alert and returns false; both must be
        // non-empty to return true.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(userName)) {

            AlertDialogController alertDialogController = new AlertDialogController(getActivity());
            alertDialogController.showAlertDialog(getActivity().getResources().getString(R.string.mem_login_error_invalid_login_header),
                    getActivity().getResources().getString(R.string.required_fields_message),
                    getActivity().getResources().getString(R.string.ok));
        } else {
            validStatus = true;
        }
        return validStatus;
    }

    private void serverResponseLogin(final UserModel resultModel) {
        // An error clears only the password and returns focus to the username. A status that is
        // neither an error nor "SUCCESS" (case-insensitive) changes nothing, and the dialog is
        // already dismissed.
        if (resultModel.isErrorResponse) {
            resetEditTextField();
        } else if ("SUCCESS".trim().equalsIgnoreCase(resultModel.statusCode)) {

            // Saves the favourite gym id returned with the successful login before navigating.
            Preferences.setFavoriteGymIDToPreference(getActivity(), resultModel.favoriteResultId);

            processSuccessLoginResponse();
        }
    }

    // clear values from editText
    private void resetEditTextField() {
        edtPassword.setText("");
        edtUserName.requestFocus();
    }

    private void processSuccessLoginResponse() {
        String message;
        String selectedGymName = "";
        // Looks up the name of the gym whose id is stored in preferences; a missing gym or null
        // name leaves the name empty.
        if (RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(getActivity())) != null && RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(getActivity())).getName() != null) {
            selectedGymName = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(getActivity())).getName();
        }

        if (selectedGymName.trim().equals("")) {
            // Falls back to the chain name with underscores shown as spaces, for example
            // "my_chain" becomes "my chain".
            selectedGymName = GymConfig.getInstance().getCurrentChainName().replace("_", " ");
        }

        message = getResources().getString(R.string.success_login) + " " + selectedGymName + " " + getResources().getString(R.string.booking_system);

        ToastController.showToastMessage(getActivity(), message);
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        // Reservation-list logins stack BookingsFragment in mindbody_frame; settings logins finish
        // the activity; all others stack ClassDetailsFragment, passing on the entry flags.
        if (isReservationList) {
            fragmentTransaction.add(R.id.mindbody_frame,
                    new BookingsFragment(), "ReservationList");
            fragmentTransaction.addToBackStack("ReservationList");
            fragmentTransaction.commit();
            fragmentTransaction.setCustomAnimations(
                    R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
        } else if (isSettings) {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

        } else {
            fragmentTransaction.add(R.id.mindbody_frame,
                    new ClassDetailsFragment(isBookitButtonClicked, isReservationList, isSettings, isFromFavoritesListPage), "ClassDetailsFragment");
            fragmentTransaction.addToBackStack("ClassDetailsFragment");
            fragmentTransaction.commit();
            fragmentTransaction.setCustomAnimations(
                    R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);

        }
    }

    private void setLoginPageTitle() {
        // Without a named selectedGym, it is reloaded from the stored gym id, but currentGymName
        // is not set from it and stays empty unless an event is selected.
        if (selectedGym != null && selectedGym.getName() != null) {
            currentGymName = selectedGym.getName();
        } else {
            selectedGym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(getActivity()));
        }

        // With an event, the name becomes the chain name (or the app name when the chain is blank)
        // plus the event location when it differs. Example: "Chain" and "Main St" give "Chain Main
        // St"; a location of "Chain" gives just "Chain".
        if (selectedEvent != null) {

            String eventLocationName = RealmGymManager.getInstance().getEventLocationName(selectedEvent);
            if (gymConfig.getChain_name() != null && !gymConfig.getChain_name().equals("")) {
                currentGymName = gymConfig.getChain_name();
            } else {
                currentGymName = getActivity().getResources().getText(com.devs.vectorchildfinder.R.string.app_name).toString();
            }
            if (!currentGymName.equals(eventLocationName)) {
                currentGymName += " " + eventLocationName;
            }
        }
    }
}
