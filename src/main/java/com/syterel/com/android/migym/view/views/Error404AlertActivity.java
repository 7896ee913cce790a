/*
 * Shows a blocking alert for a service that is not implemented and ends the task's activities when
 * it is dismissed. onCreate records itself as the open activity, takes the title and message from
 * the intent extras, falling back to the field defaults when there are no extras, and shows an
 * OK-only dialog. Tapping OK clears the showing flag and calls finishAffinity, which finishes this
 * activity and those below it with the same affinity. Back does nothing and key downs skip the
 * base handling, so OK is the way out.
 */
package com.syterel.com.android.migym.view.views;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.migym.memberme.R;

public class Error404AlertActivity extends BaseSherlockActivity {

    private LinearLayout blankLayout;
    private String message = "Service Not Implemented";
    private String title = "Whoops!";

    private void createOkAlert(String msg, String title) {
        AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int which) {
                // Cleared here, the only place in this class that resets it, before the activities
                // are finished.
                GymConstants.IS_404_ERROR_ACTIVITY_SHOWING = false;
                finishAffinity();
            }

            @Override
            public void onNegativeClick(int which) {
            }

            @Override
            public void onNeutralClick(int which) {
            }
        };
        new AlertDialogController(this, alertDialogListener).showAlertDialog(title, msg, this.getResources().getString(R.string.ok), 0);
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return false;
    }

    @Override
    public void activityInitialization() {
        View contentView = getLayoutInflater().inflate(com.syterel.com.migym.memberme.R.layout.activity_error_404_alert, mDrawerLayout, false);
        blankLayout = (LinearLayout) contentView.findViewById(com.syterel.com.migym.memberme.R.id.main_layoutview);
        blankLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        // Added as the first child, so it is drawn beneath any other children.
        mDrawerLayout.addView(contentView, 0);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);

        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName().toString();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If extras exist but lack either key, getString returns null and replaces that
            // default.
            message = bundle.getString("message");
            title = bundle.getString("title");
        }
        createOkAlert(message, title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {

        return false;
    }

    @Override
    public void refreshScreen() {
    }


}
