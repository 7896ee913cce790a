/*
 * Collects a member's name, email, mobile number, postal code and street, checks them, and sends
 * them with the stored membership number to a membership login service. onCreate reads the
 * "loginType" extra, and activityInitialization builds the views, wires the clicks and sets the
 * layout for "withID" or other types. Tapping complete sign-in disables the button and runs a
 * chain: connectivity check, name split, field reads, building the request and a list of non-empty
 * details, email check, then a detail count check that depends on the type. The service is called
 * only after every check passes. Its callback either opens the account details screen or shows an
 * alert chosen by status code, and every failure path makes the button clickable again.
 */
package com.syterel.com.android.migym.trp.login.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.trp.login.info.MembershipLogin;
import com.syterel.com.android.migym.trp.login.service.MemberShipLoginService;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.button.MiGymSecondaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.miscellaneous.ScheduleUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Observable;

public class MemberShipSignInDetailsActivity extends BaseSherlockActivity {

    private MiGymSecondaryButton btnGoBack;
    private MiGymPrimaryButton btnCompleteSignIn;
    private TextView textSkip, headerText;
    private MemberShipLoginService memberShipLoginService;
    /**
     * Filled from the form on each submit; fName and lName come from splitting the single name
     * field, so the form has no separate last-name input.
     */
    private String email, postalCode, fName, lName, street, mobileNumber;
    private EditText edtName, edtEmail, edtMobNumber, edtPostalCode, edtStreet;

    /**
     * Holds the "loginType" extra; it is "" when the intent has no extras and can be null when the
     * extras lack that key, so every reader checks for null and trims.
     */
    private String type;
    /**
     * Read from preferences in initViews and copied unchanged into each request, even when blank.
     */
    private String memeberShipNumberString;
    private TextView memberShipNumber;
    /**
     * Extra key under which the response object is handed to MemberShipAccountDetailsActivity.
     */
    private String MEMBERSHIP_OBJECT_KEY = "memberLogin";
    private MembershipLogin memberShipLogin;
    /**
     * Non-empty form details; only its size is used, by the type-dependent count checks.
     */
    private ArrayList<String> signInDetails;
    private ProgressBarController mProgressBarController;


    /**
     * add login data to array
     */
    private void addLoginDataToArray() {
        signInDetails = new ArrayList<String>();
        if (!TextUtils.isEmpty(email)) {
            signInDetails.add(email);
        }
        if (!TextUtils.isEmpty(fName) && !TextUtils.isEmpty(lName)) {
            signInDetails.add(fName + " " + lName);
        }
        if (!TextUtils.isEmpty(postalCode)) {
            signInDetails.add(postalCode);
        }
        if (!TextUtils.isEmpty(street)) {
            signInDetails.add(street);
        }
        if (!TextUtils.isEmpty(mobileNumber)) {
            signInDetails.add(mobileNumber);
        }

    }

    /**
     * Handle the response of the membership login service
     * @param o
     */
    private void onLoginResponse(Observable observable, Object o) {
        // Dismissed before the outcome is handled, so the progress bar closes on success and on
        // every error.
        mProgressBarController.dismiss();
        // The callback value is cast to MembershipLogin and then handled by serverResponse.
        MembershipLogin msl = (MembershipLogin) o;
        serverResponse(msl);
    }

    /**
     * call member ship login service
     */
    private void callMemberShipLoginService() {
        mProgressBarController.show(getResources().getString(R.string.please_wait));
        // A new service instance is created for each submit; its callback routes the result to
        // onLoginResponse.
        memberShipLoginService = new MemberShipLoginService(getCurrentContext());
        memberShipLoginService.callMemberShipLoginService(memberShipLogin, (observable, o) -> onLoginResponse(observable, o));
    }

    private boolean checkFirstAndLastName(String fName, String lName) {
        // Only a first name without a last name fails. A blank name gives two empty parts and
        // passes, so the name may be left out entirely. Example: "Ann" gives fName "Ann" and lName
        // "", which raises the last-name alert and returns false.
        if (fName.length() > 0 && lName.length() == 0) {
            createAlert(getResources().getString(R.string.mem_signin_sign_deatils_error_title_more_info),
                    getResources().getString(R.string.mem_signin_sign_deatils_error_message_last_name));
            return false;
        }
        return true;
    }

    /**
     * check error response
     * (invalid login, user not found, multiple users)
     */
    private void checkTheErrorResponse(MembershipLogin membership) {
        // Codes are compared without regard to case. A null or unknown code matches none of the
        // constants and shows the server's statusMessage under a generic title.
        String statusCode = membership.statusCode;
        if ("INVALID_LOGIN".equalsIgnoreCase(statusCode)) {
            createAlert(getResources().getString(R.string.mem_login_error_invalid_login_header),
                    getResources().getString(R.string.mem_login_error_invalid_login_message));
        } else if ("USER_NOT_FOUND".equalsIgnoreCase(statusCode)) {
            createAlert(getResources().getString(R.string.mem_login_error_user_not_found_header),
                    getResources().getString(R.string.mem_login_error_user_not_found_message));
        } else if ("MULTIPLE_USERS_FOUND".equalsIgnoreCase(statusCode)) {
            createAlert(getResources().getString(R.string.mem_login_error_multiple_user_header),
                    getResources().getString(R.string.mem_login_error_multiple_user_message));
        } else {
            createAlert(getResources().getString(R.string.title_activity_mindbody_activity), membership.statusMessage);
        }

    }

    /**
     * check the switch to call Service
     */
    private void checkTheFieldNumber() {
        // getExtras can leave type null when the extras exist but hold no "loginType", so a null
        // type falls into the "without ID" rules.
        if (type != null && "withID".equalsIgnoreCase(type.trim())) {
            // With an ID, one detail entry is enough; without one, two are needed. Email alone
            // therefore passes for "withID" and raises the "more info" alert for any other type,
            // and in both failing cases the service is not called.
            if (isEmptyDataWithMemberShipNumber()) {
                callMemberShipLoginService();
            }
        } else {
            if (isEmptyDataWithOutMemberShipNumber()) {
                callMemberShipLoginService();
            }
        }
    }

    /**
     * check valid Email or not
     */
    private void checkValidEmail() {
        // An empty email skips the format check. A non-empty but invalid email stops the chain
        // before any count check or service call.
        if (!TextUtils.isEmpty(email)) {
            if (Utilities.isValidEmail(email)) {
                checkTheFieldNumber();
            } else {
                // Restores the button that onCompleteSignInClicked disabled, since this alert does
                // not go through createAlert.
                btnCompleteSignIn.setClickable(true);
                AlertDialogController alertDialogController = new AlertDialogController(MemberShipSignInDetailsActivity.this);
                alertDialogController.showAlertDialog("", getResources().getString(R.string.enter_valid_email), getResources().getString(R.string.ok));
            }
        } else {
            checkTheFieldNumber();
        }
    }

    /**
     * Creating Alert
     *
     * @param title
     * @param message
     */
    private void createAlert(String title, String message) {
        // Every validation and error alert goes through here, so the complete button becomes
        // usable again for a retry.
        btnCompleteSignIn.setClickable(true);
        AlertDialogController alertDialogController = new AlertDialogController(MemberShipSignInDetailsActivity.this);
        alertDialogController.showAlertDialog(title, message, getResources().getString(R.string.ok));
    }

    /**
     * go back Button Clicked
     *
     * @param view
     */
    private void onGoBackClicked(View view) {
        Utilities.checkkeyBoardVisible(getCurrentContext(), btnGoBack);
        goBackToSignIn();
    }

    /**
     * Complete Sign in Button Clicked
     *
     * @param view
     */
    private void onCompleteSignInClicked(View view) {
        // Disabled first to block repeat taps while validation runs and the request is in flight;
        // the alert paths and serverResponse enable it again.
        btnCompleteSignIn.setClickable(false);
        Utilities.checkkeyBoardVisible(getCurrentContext(), btnCompleteSignIn);
        setMemberShipLoginData();
    }

    /**
     * get from the intent
     * Bundle extras
     */
    private void getExtras() {
        // A missing bundle yields "" for type, and a bundle without "loginType" yields null;
        // initViews and checkTheFieldNumber accept both.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("loginType");
        } else {
            type = "";
        }
    }

    /**
     * go back to sign in main page
     */
    private void goBackToSignIn() {
        startActivity(new Intent(MemberShipSignInDetailsActivity.this, MemberShipSignInActivity.class));
        // Finishing removes this screen, so the sign-in screen replaces it instead of stacking on
        // top.
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Redirect to next page
     *
     * @param membership
     */

    private void goToAccountDetailsView(MembershipLogin membership) {
        Intent acctDetailsIntent = new Intent(this, MemberShipAccountDetailsActivity.class);
        // The server's response object, not the request, is passed on; putExtra accepts it only
        // because MembershipLogin is Serializable or Parcelable.
        acctDetailsIntent.putExtra(MEMBERSHIP_OBJECT_KEY, membership);
        startActivity(acctDetailsIntent);
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

    }

    /**
     * skip to next
     *
     * @param view
     */
    private void onSkipClicked(View view) {
        Utilities.checkkeyBoardVisible(getCurrentContext(), textSkip);
        // Opens the schedule screen without finishing this activity.
        ScheduleUtil.startScheduleScreen(getCurrentContext());
    }

    /**
     * init views
     */
    private void initViews() {
        memeberShipNumberString = Preferences.getMemberShipNumberFromPreference(getCurrentContext());
        // The number is shown only when it is non-blank; the request still carries whatever
        // preferences returned.
        if (memeberShipNumberString != null && !"".equalsIgnoreCase(memeberShipNumberString.trim())) {
            memberShipNumber.setText(memeberShipNumberString);

        }
        // A null or blank type leaves the inflated layout unchanged. Any other non-empty value
        // that is not "withID" hides the back button and the membership number views.
        if (type != null && !"".equalsIgnoreCase(type.trim())) {
            if ("withID".equalsIgnoreCase(type.trim())) {
                headerText.setText(getResources().getString(R.string.mem_signin_sign_deatils_header));
                btnGoBack.setVisibility(View.VISIBLE);
                findViewById(R.id.text_member_number).setVisibility(View.VISIBLE);
                memberShipNumber.setVisibility(View.VISIBLE);
            } else {
                headerText.setText(getResources().getString(R.string.mem_signin_sign_deatils_header_without_id));
                btnGoBack.setVisibility(View.GONE);
                findViewById(R.id.text_member_number).setVisibility(View.GONE);
                memberShipNumber.setVisibility(View.GONE);
            }
        }
    }

    private boolean isEmptyDataWithMemberShipNumber() {
        // Used for "withID": at least one of email, full name, postal code, street or mobile
        // number is required.
        if (signInDetails.size() == 0) {
            createAlert(getResources().getString(R.string.mem_signin_sign_deatils_error_title_more_info),
                    getResources().getString(R.string.mem_signin_sign_deatils_error_message_more_info_one));
            return false;
        }
        return true;
    }

    private boolean isEmptyDataWithOutMemberShipNumber() {
        // Used for the other types. Example: email plus postal code gives size 2 and passes; a
        // first name with a last name counts as one entry.
        if (signInDetails.size() < 2) {
            createAlert(getResources().getString(R.string.mem_signin_sign_deatils_error_title_more_info),
                    getResources().getString(R.string.mem_signin_sign_deatils_error_message_more_info_two));
            return false;
        }
        return true;
    }


    private void serverResponse(MembershipLogin membership) {
        // Re-enabled before branching, so both the success path and the error path leave the
        // button usable.
        btnCompleteSignIn.setClickable(true);
        String statuscode = membership.statusCode;
        // "SUCCESS" is matched after trimming and without regard to case; anything else goes to
        // the error alerts.
        if ("SUCCESS".equalsIgnoreCase(statuscode.trim())) {
            goToAccountDetailsView(membership);
        } else {
            checkTheErrorResponse(membership);
        }
    }

    /**
     * set custom Fonts
     */

    private void setCustomFonts() {
        btnGoBack.setTypeface(Utilities.getCustomFontsRobotoLight(MemberShipSignInDetailsActivity.this));
        btnCompleteSignIn.setTypeface(Utilities.getCustomFontsRobotoLight(MemberShipSignInDetailsActivity.this));
        edtName.setTypeface(Utilities.getCustomFontsRobotoLight(MemberShipSignInDetailsActivity.this));
        edtEmail.setTypeface(Utilities.getCustomFontsRobotoLight(MemberShipSignInDetailsActivity.this));
        edtMobNumber.setTypeface(Utilities.getCustomFontsRobotoLight(MemberShipSignInDetailsActivity.this));
        edtPostalCode.setTypeface(Utilities.getCustomFontsRobotoLight(MemberShipSignInDetailsActivity.this));
        edtStreet.setTypeface(Utilities.getCustomFontsRobotoLight(MemberShipSignInDetailsActivity.this));
    }

    /**
     * set membership data
     */
    private void setMembeShipData() {
        // A new request object is built on each submit from the values just read, including the
        // membership number loaded in initViews.
        memberShipLogin = new MembershipLogin();
        memberShipLogin.email = email;
        memberShipLogin.fName = fName;
        memberShipLogin.lName = lName;
        memberShipLogin.memeberShipNumber = memeberShipNumberString;
        memberShipLogin.mobileNumber = mobileNumber;
        memberShipLogin.street = street;
        memberShipLogin.postalCode = postalCode;

    }

    /**
     * set membership login data
     */
    private void setMemberShipLoginData() {
        // When offline, no fields are read and only the no-connection alert is shown.
        if (new CheckConnectivity().checkNow(getCurrentContext())) {
            String name = edtName.getText().toString().trim();
            if (name.contains(" ")) {
                // The first word is the first name and the rest is the last name. "Ann Marie Lee"
                // gives fName "Ann" and lName "Marie Lee". Runs of spaces count as one separator.
                String[] namesArray = name.split("\\s+", 2);
                fName = namesArray[0];
                lName = namesArray[1];
            } else {
                fName = name;
                lName = "";
            }
            // The order below matters: setMembeShipData and addLoginDataToArray read the fields
            // assigned just before them, and checkValidEmail then relies on signInDetails being
            // rebuilt.
            if (checkFirstAndLastName(fName, lName)) {
                email = edtEmail.getText().toString().trim();
                postalCode = edtPostalCode.getText().toString().trim();
                street = edtStreet.getText().toString().trim();
                mobileNumber = edtMobNumber.getText().toString().trim();
                setMembeShipData();
                addLoginDataToArray();
                checkValidEmail();
            }
        } else {
            createAlert(getResources().getString(R.string.mem_signin_sign_deatils_no_connection_header),
                    getResources().getString(R.string.alert_text_unavailable_while_offline));
        }
    }

    /**
     * set on click listener
     */
    private void setOnClickListener() {
        btnGoBack.setOnClickListener((View view) -> {
            onGoBackClicked(view);
        });
        btnCompleteSignIn.setOnClickListener((View view) -> {
            onCompleteSignInClicked(view);
        });
        textSkip.setOnClickListener((View view) -> {
            onSkipClicked(view);
        });
    }

    @Override
    public void activityInitialization() {
        // The content layout is inflated and added at index 0 of mDrawerLayout; the view lookups
        // below run only after it has been added.
        View contentView = getLayoutInflater().inflate(R.layout.activity_membership_sign_in_details, mDrawerLayout, false);
        contentView.findViewById(R.id.mem_sign_in_details_top_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        mDrawerLayout.addView(contentView, 0);

        btnGoBack = (MiGymSecondaryButton) findViewById(R.id.btn_go_back);
        btnCompleteSignIn = (MiGymPrimaryButton) findViewById(R.id.btn_complete_sign_in);
        textSkip = (TextView) findViewById(R.id.text_mem_details_skip);

        memberShipNumber = (TextView) findViewById(R.id.text_member_no);
        headerText = (TextView) findViewById(R.id.text_sign_in_details_header);
        edtName = (EditText) findViewById(R.id.editText_mem_details_name);
        edtEmail = (EditText) findViewById(R.id.editText_mem_details_email);
        edtMobNumber = (EditText) findViewById(R.id.editText_mem_details_mob_number);
        edtPostalCode = (EditText) findViewById(R.id.editText_mem_details_postal_code);
        edtStreet = (EditText) findViewById(R.id.editText_mem_details_street);

        // The progress controller must exist before any submit, because callMemberShipLoginService
        // and onLoginResponse use it.
        mProgressBarController = new ProgressBarController(this);
        setCustomFonts();
        setOnClickListener();
        // Runs last because it uses headerText, btnGoBack and memberShipNumber assigned above, and
        // the type read in onCreate.
        initViews();
    }


    @Override
    public void refreshScreen() {

    }

    @Override
    public void onBackPressed() {
        // Back always opens the sign-in screen first and then falls through to the default
        // handling.
        goBackToSignIn();
        super.onBackPressed();
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type is read before super.init, so it is already set when layout setup reached from
        // init uses it.
        getExtras();
        super.init(this);
        // Set Current open activity
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName().toString();
        // The gym's short name prefixes the title only when a gym with a short name is selected
        // and the config has more than one gym.
        if (null != selectedGym && null != selectedGym.getShortName() && !GymConfig.getInstance().isOnlyOneGym()) {
            secondTitle = selectedGym.getShortName() + " " + getResources().getString(R.string.title_activity_membership_signin_activity);
        } else {
            secondTitle = getResources().getString(R.string.title_activity_membership_signin_activity);
        }
        setTitle();
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
    }


}
