/*
 * Asks the user, on first launch, whether they are a member, and sends them to the matching
 * screen. The dialog is shown from the constructor. Its positive answer leads to membership
 * sign-in and its negative answer to the try-us screen. Both routes clear the first-time flag,
 * start the new screen, finish the current activity and apply a slide-left animation.
 */
package com.syterel.com.android.migym.trp.login.service;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.trp.login.views.MemberShipSignInActivity;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.view.views.TryUsActivity;
import com.syterel.com.migym.memberme.R;

public class TRPLoginService {
    private Activity activity;
    private Context activityContext;
    /**
     * The context must be an Activity because it is cast here; creating the service shows the
     * dialog at once.
     */
    public TRPLoginService(Context activityContext){
        this.activityContext=activityContext;
        this.activity=(Activity)activityContext;
        createFirstLaunchAlert();
    }
    /**
     * Dismisses the dialog before leaving for the try-us screen.
     */
    private final class NonMemberListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dismissDialog(dialogInterface);
            gotoTryUsView();
        }
    }

    /**
     * Dismisses the dialog before leaving for member sign-in.
     */
    private final class MemberListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dismissDialog(dialogInterface);
            gotoMemberSignInView();
        }

    }
    private void dismissDialog(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    /**
     * The flag is written only while it is still set, so later calls make no write.
     */
    private void setTheAppIsNotFirst() {
        if (Preferences.isFirstTime(activityContext)) {
            Preferences.setIsFirstTime(false,activityContext);
        }
    }

    private void gotoTryUsView() {
        setTheAppIsNotFirst();

        Intent tryUs = new Intent(activityContext, TryUsActivity.class);
        activity.startActivity(tryUs);
        // The current activity is finished so that Back does not return to the prompt, and the
        // transition override is applied just after startActivity and finish so it animates this
        // change.
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    private void gotoMemberSignInView() {
        setTheAppIsNotFirst();

        Intent memberSignIn = new Intent(activityContext, MemberShipSignInActivity.class);
        activity.startActivity(memberSignIn);
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void createFirstLaunchAlert() {
        // The app name fills the placeholder in the alert message text.
        String message = String.format(activityContext.getResources().getString(R.string.mem_alert_message),
                activityContext.getResources().getString(com.devs.vectorchildfinder.R.string.app_name));
        AlertDialogController.AlertDialogListener dialogListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int id) {
                gotoMemberSignInView();
            }

            @Override
            public void onNegativeClick(int id) {
                gotoTryUsView();
            }

            @Override
            public void onNeutralClick(int id) {
                //Not required
            }
        };
        // Positive and negative buttons are labelled member and non-member; the neutral callback
        // is left empty.
        AlertDialogController alertDialogController = new AlertDialogController(activityContext, dialogListener);
        alertDialogController.showAlertDialog(activityContext.getResources()
                        .getString(R.string.title_activity_membership_signin_activity),
                message,
                activityContext.getResources().getString(R.string.mem_member),
                activityContext.getResources().getString(R.string.mem_non_member));
    }

}
