/*
 * Starts the membership sign-in. The number field is filled from Preferences. A tap with a number
 * saves it and opens the details screen with loginType "withID", and the without-ID link opens it
 * with "withoutID". Both of those paths finish this activity and slide in, while skip opens the
 * schedule.
 */
package com.syterel.com.android.migym.trp.login.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.miscellaneous.ScheduleUtil;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.migym.memberme.R;

/**
 * First step of the membership sign-in: the member number, or going on without it. The details
 * screen ("loginType" "withID" or "withoutID") signs the member in.
 */
public class MemberShipSignInActivity extends BaseSherlockActivity {

    private static final String LOGIN_TYPE = "loginType";
    private EditText memberShipNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        setCenterAlignedTitle(getString(R.string.title_activity_membership_signin_activity));
    }

    @Override
    public void activityInitialization() {
        View view = getLayoutInflater().inflate(R.layout.activity_membership_sign_in, mDrawerLayout, false);
        mDrawerLayout.addView(view, 0);
        view.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        ((TextView) view.findViewById(R.id.text_mem_sign_in_header)).setTextColor(appTextColor);
        memberShipNumber = view.findViewById(R.id.editText_mem_sign_in_number);
        // Prefills the number saved on an earlier sign-in so the member need not type it again.
        memberShipNumber.setText(Preferences.getMemberShipNumberFromPreference(this));
        view.findViewById(R.id.btn_mem_sign_in_with_id).setOnClickListener(v -> onSignInWithNumber());
        // This path saves no number, so a number saved earlier stays in Preferences.
        view.findViewById(R.id.text_mem_sign_in_without_id).setOnClickListener(v -> goToDetails("withoutID"));
        // Skip opens the schedule without calling finish, so this activity stays on the back
        // stack.
        view.findViewById(R.id.text_mem_sign_in_skip).setOnClickListener(v -> ScheduleUtil.startScheduleScreen(this));
    }

    private void onSignInWithNumber() {
        String number = memberShipNumber.getText().toString().trim();
        // Input of only whitespace counts as empty after trim, so the alert asks for the number
        // and nothing is saved.
        if (number.isEmpty()) {
            showAlertDialog(getString(R.string.mem_signin_sign_deatils_error_title_more_info), getString(R.string.mem_signin_number_missing));
            return;
        }
        // The trimmed number is saved before leaving, so the field is prefilled next time.
        Preferences.saveMemberShipNumberToPreference(this, number);
        goToDetails("withID");
    }

    private void goToDetails(String loginType) {
        startActivity(new Intent(this, MemberShipSignInDetailsActivity.class).putExtra(LOGIN_TYPE, loginType));
        // Finishing here keeps this screen off the back stack, so back from the details screen
        // does not return to it.
        finish();
        // The slide animation must be set right after startActivity or finish to replace the
        // default transition.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    public void refreshScreen() {
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }
}
