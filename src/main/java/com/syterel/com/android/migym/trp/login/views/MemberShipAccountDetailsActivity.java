/*
 * Shows the member's account details and keeps them. A login passed in the extra is saved to
 * Preferences; when none is passed, the last saved one is read back. activityInitialization builds
 * the screen inside mDrawerLayout, and Continue leaves for the home screen.
 */
package com.syterel.com.android.migym.trp.login.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.trp.login.info.MembershipLogin;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.migym.memberme.R;

/**
 * The signed-in member's account as the membership login answered it (the "memberLogin" extra),
 * which is kept for the next start.
 */
public class MemberShipAccountDetailsActivity extends BaseSherlockActivity {

    private static final String MEMBERSHIP_OBJECT_KEY = "memberLogin";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
        // Records this screen's class name in a static field of GymManager that other code can
        // read.
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        setCenterAlignedTitle(getString(R.string.title_activity_membership_account));
    }

    @Override
    public void activityInitialization() {
        View view = getLayoutInflater().inflate(R.layout.activity_membership_account_details, mDrawerLayout, false);
        // Index 0 puts the screen first among mDrawerLayout's children, so the ones added later
        // draw above it.
        mDrawerLayout.addView(view, 0);
        view.setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        MembershipLogin membership = (MembershipLogin) getIntent().getSerializableExtra(MEMBERSHIP_OBJECT_KEY);
        // With no extra the saved copy is used; if none was saved either, membership stays null.
        if (membership == null) {
            membership = Preferences.getSavedMemberLoginObject(this);
        } else {
            // Saving the login here is what lets a later start without the extra still show these
            // details.
            Preferences.saveMemberLoginObject(this, membership.serialize());
        }
        TextView details = view.findViewById(R.id.text_mem_account_details);
        details.setTextColor(appTextColor);
        // With no login at all, the text keeps whatever the layout gives it.
        if (membership != null) {
            details.setText(getString(R.string.mem_account_details, membership.fName, membership.lName,
                    membership.memeberShipNumber, membership.email, membership.mobileNumber, membership.street, membership.postalCode));
        }
        view.findViewById(R.id.btn_mem_account_continue).setOnClickListener(v -> startHomeActivity());
    }

    @Override
    public void refreshScreen() {
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }
}
