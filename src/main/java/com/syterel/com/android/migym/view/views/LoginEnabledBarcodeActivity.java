/*
 * Shows one membership card built from the logged-in member's profile, in place of the locally
 * stored card list of MultipleBarcodeActivity. Every resume runs showMembershipCards. Without an
 * auth token for the selected gym it shows a tappable login message and stops. Otherwise it asks
 * MemberProfileInfoService for the profile, and the observer callback, showMemberCard, draws a
 * single card with no delete button. The card layout is cleared both before the request and when
 * the answer arrives, so repeated resumes do not stack cards.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.view.View;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.view.ReservationBaseActivity;
import com.syterel.com.android.migym.service.MemberProfileInfoService;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.migym.memberme.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LoginEnabledBarcodeActivity that shows the membership card of the member logged in at the
 * selected gym, read from the member profile, for gyms that create the card automatically
 */
public class LoginEnabledBarcodeActivity extends MultipleBarcodeActivity {

    /**
     * Reads the logged-in member's profile; without a login the member is asked to log in.
     */
    @Override
    protected void showMembershipCards() {
        setCenterAlignedTitle(getResources().getString(R.string.title_activity_member_card));
        cardsLayout.removeAllViews();
        // The token is read per gym id, so a login at another gym does not count here. The early
        // return leaves the card area empty.
        if (Preferences.getAuthToken(this, selectedGym.getId()).equals("")) {
            messageTextView.setText(getResources().getString(R.string.member_card_login_message));
            messageTextView.setTextColor(MiGymColorUtil.getLinksTextColor(gymConfig));
            messageTextView.setVisibility(View.VISIBLE);
            // setOnClickListener replaces any earlier listener, so setting it again on each resume
            // does not make one tap open the login twice.
            messageTextView.setOnClickListener(v -> openLogin());
            return;
        }
        // Hides the login message that an earlier resume may have left visible.
        messageTextView.setVisibility(View.GONE);
        MemberProfileInfoService memberProfileInfoService = new MemberProfileInfoService(this);
        // A new service and a new observer are made on every resume. The card is drawn only once
        // the service notifies.
        memberProfileInfoService.addObserver((observable, data) -> showMemberCard(data));
        memberProfileInfoService.getMemberProfileDetails();
    }

    /**
     * Opens the login of the booking system, which closes again once the member is logged in.
     */
    private void openLogin() {
        Preferences.setSelectedEventIdToPreference(this, "-1");
        Intent intent = new Intent(this, ReservationBaseActivity.class);
        intent.putExtra("isSettings", true);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Shows the card of the member profile; an error answer is not a profile and is left out.
     */
    private void showMemberCard(Object data) {
        // The answer can arrive after the activity has started finishing, and then nothing is
        // drawn.
        if (isFinishing()) {
            return;
        }
        try {
            // An answer that is not a JSON object, or that lacks first_name, last_name or barcode,
            // throws JSONException and is only logged. The layout then stays as it was cleared
            // before the request.
            JSONObject member = new JSONObject(data.toString());
            cardsLayout.removeAllViews();
            // false hides the delete button, because this card comes from the profile and not from
            // local storage.
            addCardView(member.getString("first_name") + " " + member.getString("last_name"),
                    member.getString("barcode"), false);
        } catch (JSONException e) {
            LogUtil.d("Member profile", "" + e);
        }
    }
}
