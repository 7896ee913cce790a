/*
 * A screen that only shows a dialog. onCreate reads the push JSON from the intent and shows its
 * message with View and Cancel buttons. The dialog callbacks then either forward that same JSON
 * string or just finish.
 */
package com.syterel.com.android.migym.pushnotification.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amazonaws.mobile.PushListenerService;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.migym.memberme.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a push that arrives while the app is open as an alert over the current screen. "View"
 * hands the push to BackgroundNotificationProcessingActivity as a foreground alert; "Cancel" only
 * closes the alert.
 */
public class ForegroundNotificationProcessingActivity extends Activity implements AlertDialogController.AlertDialogListener {

    private String json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the raw text, so onPositiveClick passes it on unchanged.
        json = getIntent().getStringExtra(PushListenerService.INTENT_EXTRA_PUSH_JSON);
        String message = "";
        // If parsing fails the message stays empty, and the alert still opens.
        try {
            message = new JSONObject(json).optString(PushNotificationUtil.KEY_MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AlertDialogController(this, this).showAlertDialog(getString(R.string.app_name), message,
                getString(R.string.push_view), getString(R.string.cancel));
    }

    @Override
    public void onPositiveClick(int from) {
        Intent intent = new Intent(this, BackgroundNotificationProcessingActivity.class);
        intent.putExtra(BackgroundNotificationProcessingActivity.BUNDLE_KEY_PUSH_JSON, json);
        intent.putExtra(BackgroundNotificationProcessingActivity.BUNDLE_KEY_IS_FROM_NOTIFICATION_CLICK, true);
        startActivity(intent);
        // finish removes this screen, so back does not return to it.
        finish();
    }

    @Override
    public void onNeutralClick(int from) {
    }

    @Override
    public void onNegativeClick(int from) {
        finish();
    }
}
