/*
 * Runs the free trial screen: the user requests a trial pass at a gym of the current chain, or
 * views a pass already stored for that gym. When the activity is created, showRequestFreeTrial
 * picks the pass view or the registration form, depending on whether Realm holds a pass for
 * selectedGym. On submit, the form is validated and an email is built and handed to
 * Utilities.sendMail with EMAIL_REQ_CODE. The pass itself is saved only later, in
 * onActivityResult, which then calls goToNextScreen. Utilities.currentFreeTrailScreen is shared
 * state that steers goToNextScreen, and the static isTACShown flag links the terms buttons,
 * goToNextScreen and back-press handling.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;

import com.syterel.com.android.migym.adapters.TryUsSpinnerAdapter;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmFreeTrialPass;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.socialmedia.SocialShareImplementation;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.button.MiGymSecondaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.image.ImageLoadingUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.NetworkHelper;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionListener;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TryUsActivity extends BaseSherlockActivity implements InternetConnectionListener {
    /**
     * Intent extra keys under which goToNextScreen passes the gym name and its terms text to
     * TermsAndConditionsActivity.
     */
    static final String SELECTED_GYM_NAME = "Selected_Gym_Name";
    static final String TERMS_AND_CONDITIONS_TEXT = "Terms_And_Conditions_Text";
    /**
     * Static, so the index survives across instances of this activity in the same process.
     * activityInitialization sets it to selectedGym's index, an accepted spinner pick updates it,
     * and displayTrialPassRegistraitonForm applies it to the spinner.
     */
    private static int SELECTED_GYM_POSITION = 0;
    /**
     * Static flag set by both terms handlers. goToNextScreen needs it true to open the terms
     * screen, and shouldGoHomeOnBackPress reads and clears it.
     */
    private static boolean isTACShown = false;
    private MiGymPrimaryButton mButtonSubmit;
    /**
     * Terms button on the trial pass view; mButtonTermsAndConditions is the separate one on the
     * registration form.
     */
    private MiGymSecondaryButton mButtonTermsAndCondition;
    private EditText mEditTextFirstName;
    private EditText mEditTextLastName;
    private EditText mEditTextEmail;
    /**
     * These form values are copied from the fields on each submit, even when validation then
     * fails. They refill the form when it is shown again, and onActivityResult builds the stored
     * pass from them.
     */
    private String mFirstNameText = "";
    private String mLastNameText = "";
    private String mEmailText = "";
    private String mPhoneNumberText = "";
    /**
     * Request date captured at submit time in MM-dd-yyyy form and saved with the pass.
     */
    private String mValidFromDateText = "";
    /**
     * Gyms of the current chain; the spinner adapter is built on this list, so spinner positions
     * index it directly.
     */
    private List<RealmGym> mGymListArray = new ArrayList<>();
    private SocialShareImplementation mSocializeImplementation;
    private ImageView mImageViewLogo;
    private Spinner mSpinnerGymLocations;
    private TextView mTextViewFirstName;
    private EditText mEditTextPhoneNumber;
    private MiGymSecondaryButton mButtonTermsAndConditions;
    private InternetConnectionChecker internetConnectionChecker;
    private TryUsSpinnerAdapter mTryUsSpinnerAdapter;
    private ProgressBar mProgressBar;
    private RealmGym mSelectedGymFromSpinner;
    /**
     * Last accepted spinner position, restored when a pick is rejected because that gym already
     * has a pass; it starts at the int default of 0.
     */
    private int mSpinnerPreviousSelection;
    private CheckBox mCheckBoxConsent;

    /**
     * Sets the centred title and picks the first screen for selectedGym, then asks
     * PushNotificationUtil to redirect to notifications if any are pending.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName()
                .toString();
        setCenterAlignedTitle(getResources().getString(R.string.title_activity_try_us));
        showRequestFreeTrial();
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the checker created in activityInitialization so it is not kept after the
        // activity is destroyed.
        NetworkHelper.removeInternetConnectionListener(this, internetConnectionChecker);
    }

    /**
     * Check-in handler on the pass view: after the keyboard helper call on the name view, it hands
     * the app-wide gymConfig to SocialShareImplementation.shareTrialPassData.
     */
    private void onCheckInClicked(View view) {
        Utilities.checkkeyBoardVisible(getCurrentContext(), mTextViewFirstName);
        mSocializeImplementation.shareTrialPassData(gymConfig);
    }

    /**
     * One shared "required fields" alert, which validateInput shows for each of the four
     * empty-field cases.
     */
    private void createAndShowDialog() {
        new AlertDialogController(this)
                .showAlertDialog(getResources().getString(R.string.required_fields_header), getResources().getString(R.string.required_fields_message), getResources().getString(R.string.ok));

    }

    /**
     * Sets the screen state to terms-from-pass and raises the flag before goToNextScreen, so its
     * terms branch fires with the gym matched on the pass.
     */
    private void onTrialTermsClicked(RealmGym gym, View view) {
        Utilities.currentFreeTrailScreen = GymConstants.TRYUS_GOT_TERMS_AND_CONDITIONS;
        isTACShown = true;
        goToNextScreen(gym);
    }

    /**
     * Same as the pass-view terms handler, but from the registration form, using the gym currently
     * chosen in the spinner.
     */
    private void onRegistrationTermsClicked(View view) {
        Utilities.currentFreeTrailScreen = GymConstants.TRYUS_REG_TERMS_AND_CONDITIONS;
        isTACShown = true;
        goToNextScreen(mSelectedGymFromSpinner);
    }

    /**
     * Logs the "View Try Us" page view with "Pass Exists" set to Yes or No for selectedGym;
     * onStart calls it only when a Flurry key is configured.
     */
    private void flurryForFreePass() {
        Map<String, String> params = new HashMap<String, String>();
        if (hasTrialPass(selectedGym)) {
            params.put("Pass Exists", "Yes");
        } else {
            params.put("Pass Exists", "No");
        }
        FlurryMetricsController.setupPageViewedMetric("View Try Us", params, this);
    }

    /**
     * Small state machine driven by Utilities.currentFreeTrailScreen. REQUEST_FREETRIAL moves to
     * REGISTRATION and shows the form. Either terms state, with isTACShown set, opens the terms
     * screen. GOT_TRIALPASS shows the pass if one is stored, and any other state does nothing. For
     * example, after a submit sets GOT_TRIALPASS and onActivityResult saves the pass, hasTrialPass
     * is true and displayTrialPass runs.
     */
    private void goToNextScreen(RealmGym gym) {
        if (Utilities.currentFreeTrailScreen == GymConstants.TRYUS_REQUEST_FREETRIAL) {
            Utilities.currentFreeTrailScreen = GymConstants.TRYUS_REGISTRATION;
            displayTrialPassRegistraitonForm();
        } else if ((Utilities.currentFreeTrailScreen == GymConstants.TRYUS_REG_TERMS_AND_CONDITIONS ||
                Utilities.currentFreeTrailScreen == GymConstants.TRYUS_GOT_TERMS_AND_CONDITIONS) && isTACShown) {
            Intent loginIntent = new Intent(this, TermsAndConditionsActivity.class);
            loginIntent.putExtra(SELECTED_GYM_NAME, gym.getName());
            loginIntent.putExtra(TERMS_AND_CONDITIONS_TEXT, gym.getTermsAndConditions());
            startActivity(loginIntent);
            // finish removes this activity from the back stack, so leaving the terms screen does
            // not come back to it.
            finish();
            overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_left_out);
        } else if (Utilities.currentFreeTrailScreen == GymConstants.TRYUS_GOT_TRIALPASS) {
            if (hasTrialPass(gym)) {
                displayTrialPass(gym);
            }
        }
    }

    private void onSubmitClicked(View view) {
        freeTrialSubmitting();
    }

    /**
     * Stores the GymConfig singleton in the inherited gymConfig field. With a logo URL, it loads
     * the remote image with the progress bar visible and R.drawable.logo as the placeholder;
     * without one, it shows the bundled logo directly.
     */
    private void loadImage() {
        gymConfig = GymConfig.getInstance();
        if (gymConfig.getLogoTileImageURL() != null) {
            String URL = gymConfig.getLogoTileImageURL();
            mProgressBar.setVisibility(View.VISIBLE);
            ImageLoadingUtil.displayImage(this, URL, mImageViewLogo, R.drawable.logo, mProgressBar, 0);
        } else {
            mImageViewLogo.setImageResource(R.drawable.logo);
        }
    }

    /**
     * The button is visible only when the terms text is non-null, non-empty and not the word
     * "null" in any letter case. For example, "NULL" or "" hides it.
     */
    private void showOrHideTermsAndConditionsButton(RealmGym gym, View view) {
        if (gym.getTermsAndConditions() != null && !gym.getTermsAndConditions().equalsIgnoreCase("Null") && !gym.getTermsAndConditions().equals("")) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Entry choice made from onCreate: a stored pass for selectedGym goes straight to the pass
     * view, and otherwise the registration form is shown.
     */
    private void showRequestFreeTrial() {
        if (hasTrialPass(selectedGym)) {
            Utilities.currentFreeTrailScreen = GymConstants.TRYUS_GOT_TRIALPASS;
            displayTrialPass(selectedGym);
        } else {
            Utilities.currentFreeTrailScreen = GymConstants.TRYUS_REQUEST_FREETRIAL;
            displayTrialPassRegistraitonForm();
        }
    }

    /**
     * Inflates the screen into the drawer and loads the chain's gyms. It picks the initially
     * selected gym and builds the spinner adapter that each display of the registration form
     * reuses.
     */
    @Override
    public void activityInitialization() {
        mSocializeImplementation = new SocialShareImplementation(getCurrentContext());
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_try_us, this.mDrawerLayout, false);

        // Index 0 inserts the inflated screen ahead of the drawer's existing children.
        this.mDrawerLayout.addView(view, 0);

        view.findViewById(R.id.topFrame).setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        String chainID = Preferences.getCurrentChainIDFromPreference(this);
        mGymListArray = RealmGymManager.getInstance().getAllGyms(chainID);
        mTextViewFirstName = (TextView) findViewById(R.id.f_name);
        // Defaults to the first gym, or to selectedGym when the chain list is empty. The loop
        // below then prefers the entry whose id equals selectedGym's: for gyms [A, B, C] with B's
        // id, the position becomes 1 and B is chosen.
        if (mGymListArray.size() > 0) {
            mSelectedGymFromSpinner = mGymListArray.get(0);
        } else {
            mSelectedGymFromSpinner = selectedGym;
        }
        if (mGymListArray.size() > 0) {
            for (int i = 0; i < mGymListArray.size(); i++) {
                if (mGymListArray.get(i)
                        .getId()
                        .equals(selectedGym.getId())) {
                    SELECTED_GYM_POSITION = i;
                    mSelectedGymFromSpinner = mGymListArray.get(i);
                    break;
                }
            }
        }

        // Sets the registration form's terms button visibility for the initially chosen gym.
        showOrHideTermsAndConditionsButton(mSelectedGymFromSpinner, view.findViewById(R.id.termsButton));
        mTryUsSpinnerAdapter = new TryUsSpinnerAdapter(getCurrentContext(), android.R.layout.simple_spinner_item,
                mGymListArray);
        mTryUsSpinnerAdapter.setInflater(getLayoutInflater());
        // Kept in a field so onDestroy can remove it; the offline banner is toggled through
        // onInternetConnectionChanged.
        internetConnectionChecker = NetworkHelper.setupInternetConnectionListener(this, findViewById(R.id.network_offline_banner_layout));
    }

    /**
     * Displays the Trial Pass Activity with user data , Which is already submitted
     */
    protected void displayTrialPass(RealmGym gym) {
        ((ScrollView) findViewById(R.id.scroll_view_trialpass)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.linear_layout_free_trialpass)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.linear_layout_free_trialpass)).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        // Hides the registration scroll view and fills the pass layout from the first stored pass
        // for the gym, with black text and the gym logo.
        MiGymPrimaryButton miGymPrimaryButton = (MiGymPrimaryButton) findViewById(R.id.migym_button_check_in);
        mTextViewFirstName = (TextView) findViewById(R.id.text_view_first_name);
        mImageViewLogo = (ImageView) findViewById(R.id.image_view_logo);
        mProgressBar = ProgressBarController.generateCustomProgressBar((ProgressBar) findViewById(R.id.progress_bar_trial_pass));
        TextView textViewAddress = (TextView) findViewById(R.id.text_view_gym_address);
        TextView textViewValidFromDate = (TextView) findViewById(R.id.text_view_valid_from_date);
        TextView textViewPhoneNumber = (TextView) findViewById(R.id.text_view_phone_number);
        mTextViewFirstName.setTextColor(Color.BLACK);
        textViewAddress.setTextColor(Color.BLACK);
        textViewValidFromDate.setTextColor(Color.BLACK);
        textViewPhoneNumber.setTextColor(Color.BLACK);
        loadImage();
        miGymPrimaryButton.setOnClickListener(view -> onCheckInClicked(view));
        List<RealmFreeTrialPass> realmFreeTrialPassResults = new ArrayList<>();
        realmFreeTrialPassResults = RealmGymManager.getInstance().getFreeTrialPasses(gym.getId());
        // Starts from the spinner's gym and switches to the chain gym whose name equals the pass's
        // stored location, so the terms button reflects the gym named on the pass. With no stored
        // pass, or no name match, the spinner gym stays.
        RealmGym selectedGym = mSelectedGymFromSpinner;
        if (!realmFreeTrialPassResults.isEmpty()) {
            RealmFreeTrialPass trialPass = realmFreeTrialPassResults.get(0);
            String validFromDate = getResources().getString(R.string.try_us_valid_from) + " " + trialPass.getFreePassRequestedDate();
            mTextViewFirstName.setText(trialPass.getNameOfUser());
            textViewAddress.setText(trialPass.getLocationOfGym());
            textViewValidFromDate.setText(validFromDate);
            textViewPhoneNumber.setText(trialPass.getPhoneNumberOfUser());
            if (mGymListArray != null && mGymListArray.size() > 0) {
                for (int i = 0; i < mGymListArray.size(); i++) {
                    if (mGymListArray.get(i)
                            .getName()
                            .equals(trialPass.getLocationOfGym())) {
                        selectedGym = mGymListArray.get(i);
                        break;
                    }
                }
            }
        }
        mButtonTermsAndCondition = (MiGymSecondaryButton) findViewById(R.id.button_terms_and_conditions);
        showOrHideTermsAndConditionsButton(selectedGym, mButtonTermsAndCondition);
        // Effectively final copy, because the lambda below cannot capture the reassigned local.
        RealmGym finalSelectedGym = selectedGym;
        mButtonTermsAndCondition.setOnClickListener(view -> onTrialTermsClicked(finalSelectedGym, view));
    }

    /**
     * Builds the request form: header and instructions, four bordered input fields refilled from
     * earlier values, the gym spinner, the consent checkbox and the submit button.
     */
    protected void displayTrialPassRegistraitonForm() {
        mSpinnerGymLocations = (Spinner) findViewById(R.id.dropdown);

        TextView tryUsHeaderText = (TextView) findViewById(R.id.header);
        tryUsHeaderText.setTextColor(appTextColor);
        // The literal "{%1$}" in the instructions string is replaced with the app_name string.
        String bodyText = getResources().getString(R.string.try_us_instructions)
                .replace("{%1$}",
                        getResources().getString(com.devs.vectorchildfinder.R.string.app_name));
        TextView tryUsInstructionsText = (TextView) findViewById(R.id.trialInstructions);
        tryUsInstructionsText.setText(bodyText);
        tryUsInstructionsText.setTextColor(appTextColor);

        mEditTextFirstName = (EditText) findViewById(R.id.f_name);
        mEditTextLastName = (EditText) findViewById(R.id.l_name);
        mEditTextEmail = (EditText) findViewById(R.id.email);
        mEditTextPhoneNumber = (EditText) findViewById(R.id.phoneNumber);

        mSpinnerGymLocations.setAdapter(mTryUsSpinnerAdapter);
        // Restores the static position chosen earlier, either the match for selectedGym or the
        // last accepted pick.
        mSpinnerGymLocations.setSelection(SELECTED_GYM_POSITION);
        Utilities.setCustomBorder(mEditTextFirstName);
        Utilities.setCustomBorder(mEditTextLastName);
        Utilities.setCustomBorder(mEditTextEmail);
        Utilities.setCustomBorder(mEditTextPhoneNumber);

        mEditTextFirstName.setFocusable(true);

        // Only non-empty saved values are written back, so fields typed during an earlier submit
        // in this instance reappear.
        if (!TextUtils.isEmpty(mFirstNameText)) {
            mEditTextFirstName.setText(mFirstNameText);
        }
        if (!TextUtils.isEmpty(mLastNameText)) {
            mEditTextLastName.setText(mLastNameText);
        }
        if (!TextUtils.isEmpty(mEmailText)) {
            mEditTextEmail.setText(mEmailText);
        }
        if (!TextUtils.isEmpty(mPhoneNumberText)) {
            mEditTextPhoneNumber.setText(mPhoneNumberText);
        }

        // A gym that already has a pass is refused: the spinner reverts to the last accepted
        // position and an alert offers to show that pass. Any other gym becomes the submit target,
        // and its terms button visibility is updated.
        mSpinnerGymLocations.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                if (hasTrialPass(mGymListArray.get(position))) {
                    // setSelection with a different position fires this listener again for that
                    // earlier, accepted position.
                    mSpinnerGymLocations.setSelection(mSpinnerPreviousSelection);
                    showTrialPassAlreadyExistsAlert(mGymListArray.get(position));
                } else {
                    SELECTED_GYM_POSITION = position;
                    mSelectedGymFromSpinner = mGymListArray.get(position);
                    // mButtonTermsAndConditions is assigned later in this method, before the user
                    // can make a pick.
                    showOrHideTermsAndConditionsButton(mSelectedGymFromSpinner, mButtonTermsAndConditions);
                    mSpinnerPreviousSelection = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mButtonTermsAndConditions = (MiGymSecondaryButton) findViewById(R.id.termsButton);
        mButtonTermsAndConditions.setOnClickListener(view -> onRegistrationTermsClicked(view));

        mCheckBoxConsent = (CheckBox) findViewById(R.id.checkbox_consent);
        // This string uses the literal placeholder "{%1s}", unlike the instructions' "{%1$}"; each
        // replace targets its own string's form.
        String consentText = getResources().getString(R.string.tryus_consent_text)
                .replace("{%1s}",
                        getResources().getString(com.devs.vectorchildfinder.R.string.app_name));
        mCheckBoxConsent.setText(consentText);
        mCheckBoxConsent.setTextColor(appTextColor);
        // Both the checked state and the default state map to appTextColor, so the box is tinted
        // the text colour whether ticked or not.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked}, // checked
                        new int[]{}                              // unchecked
                },
                new int[]{
                        appTextColor, appTextColor
                }
        );

        CompoundButtonCompat.setButtonTintList(mCheckBoxConsent, colorStateList);

        mButtonSubmit = (MiGymPrimaryButton) findViewById(R.id.migym_button_submit);
        mButtonSubmit.setOnClickListener(view -> onSubmitClicked(view));
    }

    /**
     * Copies the four fields into the member strings and assembles the gym info, today's date and
     * the terms text. Only if validateInput passes does it set the pass state and launch the
     * email. Nothing is stored here; onActivityResult saves the pass.
     */
    protected void freeTrialSubmitting() {

        // <-- Flurry Event to mark that Request Free Pass Button was pressed
        flurryForRequestFreePass();

        mFirstNameText = mEditTextFirstName.getText()
                .toString();

        mLastNameText = mEditTextLastName.getText()
                .toString();

        mEmailText = mEditTextEmail.getText()
                .toString();

        mPhoneNumberText = mEditTextPhoneNumber.getText()
                .toString();

        String gymInfo = mSelectedGymFromSpinner.getName() + " " + mSelectedGymFromSpinner.getAddress();
        String gymName = mSelectedGymFromSpinner.getName();

        // DateFormat.format gives a two-digit month, two-digit day and four-digit year, joined by
        // hyphens.
        String trialStartDate = "" + DateFormat.format("MM-dd-yyyy", new Date());

        mValidFromDateText = trialStartDate;

        String termsAndConditionsText = "";
        String termsAndConditions = mSelectedGymFromSpinner.getTermsAndConditions();
        // Same visibility rule as showOrHideTermsAndConditionsButton: real terms text is quoted
        // under the terms heading, and otherwise a "not set up" message is used.
        if (termsAndConditions != null && !termsAndConditions.equalsIgnoreCase("Null") && !termsAndConditions.equals("")) {
            termsAndConditionsText = getResources().getString(R.string.try_us_terms) + ":\n" + termsAndConditions;
        } else {
            termsAndConditionsText = getResources().getString(R.string.tryus_terms_and_conditions_not_setup);
        }

        if (validateInput(mEmailText, mFirstNameText, mLastNameText, mPhoneNumberText)) {

            try {
                // Set before sending so that, when the mail result returns, goToNextScreen takes
                // the pass branch.
                Utilities.currentFreeTrailScreen = GymConstants.TRYUS_GOT_TRIALPASS;
                String emailSubject = getResources().getString(R.string.try_us_free_trial_req)
                        + Utilities.APPLICATIONNAME + " " + gymInfo;
                // Replacement order matters: "%%" becomes the phone number before the single "%"
                // becomes the email. For a template "... $ ... %% ... %", the gym name, phone and
                // email land in turn. Reversing the two calls would put the email into both "%%"
                // characters.
                String emailBody = getResources().getString(R.string.try_us_email_message)
                        .replace("$", gymName)
                        .replace("%%", mPhoneNumberText)
                        .replace("%", mEmailText) + "\n\nName: " + mFirstNameText + " " + mLastNameText + "\nPhone Number: "
                        + mPhoneNumberText + "\nEmail: " + mEmailText + "\nLocation: " + gymName + "\nDate Requested On: "
                        + mValidFromDateText + "\nConsent provided: Yes\n" + termsAndConditionsText;
                String trialPassMailID = mSelectedGymFromSpinner.getTrialPassEmailAddress();
                Utilities.sendMail(getCurrentContext(), emailSubject, trialPassMailID, emailBody, "",
                        GymConstants.EMAIL_REQ_CODE);
            } catch (Exception e) {
                FirebaseController.recordException(e);
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows one alert and returns false. The
     * order is: empty email, first name, last name, phone, then invalid email, invalid phone, then
     * unchecked consent. For example, an empty first name plus a malformed email shows only the
     * required-fields alert.
     */
    private boolean validateInput(String emailText, String mFirstNameText, String mLastNameText, String mPhoneNumberText) {
        if (TextUtils.isEmpty(emailText)) {
            createAndShowDialog();
        } else if (TextUtils.isEmpty(mFirstNameText)) {
            createAndShowDialog();
        } else if (TextUtils.isEmpty(mLastNameText)) {
            createAndShowDialog();
        } else if (TextUtils.isEmpty(mPhoneNumberText)) {
            createAndShowDialog();
        } else if (!Utilities.isValidEmail(emailText)) {
            new AlertDialogController(this)
                    .showAlertDialog("", getResources().getString(R.string.referral_enter_valid_email), getResources().getString(R.string.ok));
        } else if (!Utilities.isGlobalPhoneNumber(mPhoneNumberText)) {
            new AlertDialogController(this)
                    .showAlertDialog("", getResources().getString(R.string.enter_valid_phonenumber), getResources().getString(R.string.ok));
        } else if(!mCheckBoxConsent.isChecked()) {
            new AlertDialogController(this)
                    .showAlertDialog("", getResources().getString(R.string.tryus_consent_alert), getResources().getString(R.string.ok));
        } else {
            return true;
        }
        return false;
    }

    /**
     * Checks whether a trial pass has already been taken for the given gym.
     */
    protected boolean hasTrialPass(RealmGym gym) {
        boolean isTrialPassUsed = false;
        try {
            // Runs gymManager.readLegacyFreeTrialPassDataForMigration for the gym before the Realm
            // query, so the query sees whatever that call stores. A null result or any exception
            // leaves the answer false.
            gymManager.readLegacyFreeTrialPassDataForMigration(gym);
            List<RealmFreeTrialPass> realmFreeTrialPassResults = RealmGymManager.getInstance().getFreeTrialPasses(gym.getId());
            if (realmFreeTrialPassResults != null) {
                if (realmFreeTrialPassResults.isEmpty()) {
                    isTrialPassUsed = false;
                } else {
                    isTrialPassUsed = true;
                }
            }
        } catch (Exception e) {
            FirebaseController.recordException(e);
        }
        return isTrialPassUsed;
    }

    @Override
    public void refreshScreen() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // The first branch needs both a request code other than EMAIL_REQ_CODE and a result other
        // than RESULT_OK. There, request code 1 with RESULT_CANCELED only logs, and everything
        // else goes to super. Every EMAIL_REQ_CODE result, and any RESULT_OK, reaches the save
        // branch below, which runs only when a non-blank email was entered.
        if (requestCode != GymConstants.EMAIL_REQ_CODE && resultCode != RESULT_OK) {
            if (requestCode == 1 && resultCode == RESULT_CANCELED) {
                LogUtil.d(TryUsActivity.class, "ON ACTIVITY RESULT Feedback: Mail Cancelled");
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
                LogUtil.d(TryUsActivity.class, "ON ACTIVITY RESULT Feedback: MAIL ################");
            }
        } else if (!mEmailText.trim()
                .equals("")) { // Returned from the email request: store the trial pass
            String userName = mFirstNameText +
                    " " +
                    mLastNameText;
            // Stores the trimmed form values with the spinner gym's id and name. goToNextScreen
            // then shows the pass, because freeTrialSubmitting left the state at GOT_TRIALPASS.
            RealmGymManager.getInstance().saveAllFreeTrialPassData(mEmailText.trim(), mValidFromDateText.trim(), mSelectedGymFromSpinner.getId(), mSelectedGymFromSpinner.getName(), userName.trim(), mPhoneNumberText.trim());
            goToNextScreen(mSelectedGymFromSpinner);
            LogUtil.d("ON ACTIVITY RESULT", "Mail send Successfully");
        }
    }

    /**
     * With no terms screen flagged, it returns true to the base back handling. Otherwise it
     * removes the tryUsPageViewId view from the drawer, clears the flag and returns false.
     */
    @Override
    protected boolean shouldGoHomeOnBackPress() {
        if (!isTACShown)
            return true;
        else {
            mDrawerLayout.removeView(findViewById(R.id.tryUsPageViewId));
            isTACShown = false;
            return false;
        }
    }

    /**
     * Only the spinner listener calls this, after hasTrialPass found a pass for the gym, so get(0)
     * finds one. "%1s" becomes the quoted gym name and "%2s" the pass's request date; Yes shows
     * that pass, and No does nothing.
     */
    private void showTrialPassAlreadyExistsAlert(final RealmGym selectedSpinnerGym) {
        AlertDialogController.AlertDialogListener listener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int action) {
                displayTrialPass(selectedSpinnerGym);
            }

            @Override
            public void onNegativeClick(int action) {
            }

            @Override
            public void onNeutralClick(int action) {
            }
        };
        String message = getString(R.string.trial_pass_already_exist_alert_message)
                .replace("%1s", "'" + selectedSpinnerGym.getName() + "'");
        RealmFreeTrialPass freeTrialPass = RealmGymManager.getInstance()
                .getFreeTrialPasses(selectedSpinnerGym.getId())
                .get(0);
        message = message.replace("%2s", freeTrialPass.getFreePassRequestedDate());
        new AlertDialogController(this, listener).showAlertDialog(getString(R.string.trial_pass_already_exist_alert_title),
                message, getResources().getString(R.string.yes),
                getResources().getString(R.string.no));
    }

    private void flurryForRequestFreePass() {

    }

    /**
     * A Flurry session starts, and the page view is logged, only when the configured product key
     * is non-empty; onStop ends the session unconditionally.
     */
    @Override
    public void onStart() {
        super.onStart();
        String flurry_product_key = gymConfig.getFlurry_product_key();
        if (flurry_product_key != null && !TextUtils.isEmpty(flurry_product_key)) {
            FlurryMetricsController.startSession(this, flurry_product_key);
            flurryForFreePass();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryMetricsController.endFlurrySession(this);
    }

    @Override
    public void onInternetConnectionChanged(boolean isConnected) {
        NetworkHelper.showOrHideOfflineBanner(findViewById(R.id.network_offline_banner_layout), isConnected);
    }
}
