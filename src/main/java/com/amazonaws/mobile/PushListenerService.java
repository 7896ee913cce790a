/*
 * Receives Firebase messages and refreshed device tokens for the app. Each message's data map is
 * turned into JSON and passes two filters, subscription and duplicate checks, before its receive
 * count is stored. It is then shown as a system notification when the app is in the background, or
 * handed as a JSON string to an activity when it is in the foreground.
 */
package com.amazonaws.mobile;

import android.content.Intent;

import com.amazonaws.mobile.push.PushNotificationPreference;
import com.syterel.com.android.migym.pushnotification.helper.ForegroundNotificationProcessingActivity;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

public class PushListenerService extends FirebaseMessagingService {

    public static final String INTENT_EXTRA_PUSH_JSON = "push_json";
    private PushListenerService instance;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Map<String, String> data = remoteMessage.getData();

        instance = PushListenerService.this;

        JSONObject pushJSONObject = PushNotificationUtil.generateJSONObjectFromBundle(data);
        // Messages for channels the user is not subscribed to are dropped with no further work.
        boolean isSubscribedNotification = PushNotificationUtil.checkIfSubscribedNotification(pushJSONObject, instance);

        if (isSubscribedNotification) {
            boolean didMessageAlreadyReceive = PushNotificationUtil.didMessageAlreadyReceive(pushJSONObject, instance);

            if(!didMessageAlreadyReceive) {
                // The count is stored before display, so it rises even if showing the notification
                // later fails.
                PushNotificationUtil.incrementPushCountInPrefs(pushJSONObject, instance);
                if (!pushJSONObject.toString().isEmpty()) {
                    if (!PushNotificationUtil.isAppForeGround(instance)) {
                        PushNotificationUtil.generateNotification(instance, pushJSONObject);
                    } else {
                        // In the foreground no system notification is posted; the activity
                        // receives the payload under INTENT_EXTRA_PUSH_JSON.
                        Intent activityIntent = new Intent(instance, ForegroundNotificationProcessingActivity.class);
                        activityIntent.putExtra(INTENT_EXTRA_PUSH_JSON, pushJSONObject.toString());
                        // NEW_TASK is needed because the activity is started from a Service
                        // context, which has no task of its own.
                        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        instance.startActivity(activityIntent);
                    }
                }
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        // Writes only when the token differs from the stored one, avoiding a redundant preference
        // write.
        if (!token.equals(PushNotificationPreference.getDeviceToken(PushListenerService.this))) {
            PushNotificationPreference.saveDeviceToken(this, token);
        }
    }
}
