/*
 * Static helpers along a push's path. On receipt, the data map is turned into JSON, and
 * checkIfSubscribedNotification and didMessageAlreadyReceive filter it. incrementPushCountInPrefs
 * then records it and generateNotification posts it. Subscriptions pass through getPushManager and
 * getSnsTopic and run one at a time on AsyncTask's serial executor. The local subscription set in
 * PushNotificationPreference is what the filter reads. The redirect helpers run later from
 * activities and read static fields in GymConstants.
 */
package com.syterel.com.android.migym.pushnotification.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.amazonaws.AmazonClientException;
import com.amazonaws.mobile.AWSMobileClient;
import com.amazonaws.mobile.push.PushManager;
import com.amazonaws.mobile.push.PushNotificationPreference;
import com.amazonaws.mobile.push.SnsTopic;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.helper.BackgroundNotificationProcessingActivity;
import com.syterel.com.android.migym.pushnotification.helper.FirebaseNotificationProcessingActivity;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.view.views.NewsActivity;
import com.syterel.com.migym.memberme.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app side of push notifications: it subscribes the device to the SNS topics of the chain and
 * its gyms, filters and de-duplicates the data messages that arrive, shows them as notifications,
 * and sends the user on to the screen a tapped push asks for.
 */
public class PushNotificationUtil {

    /** Keys of a push message's data. */
    public static final String KEY_CHAIN_ID = "chainId";
    public static final String KEY_GYM_ID = "gymId";
    /**
     * This holds a JSON array of objects, each with a gymId key, as checkIfSubscribedNotification
     * reads it.
     */
    public static final String KEY_TARGET_GYMS = "targetGyms";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_NOTIFICATION_ID = "notificationId";

    /**
     * The constructor is private, so the class is used only through its static methods.
     */
    private PushNotificationUtil() {
    }

    /**
     * Turns the data of a push message into JSON. A value that holds a JSON array (such as the
     * target gyms) is read as that array; every other value stays text.
     */
    public static JSONObject generateJSONObjectFromBundle(Map<String, String> data) {
        JSONObject pushJSONObject = new JSONObject();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            String value = entry.getValue();
            try {
                try {
                    // Only a value that starts with "[" is tried as an array. For example
                    // [{"gymId":"12"}] becomes an array of one object, while [abc fails to parse
                    // and drops to the catch.
                    pushJSONObject.put(entry.getKey(), value.startsWith("[") ? new JSONArray(value) : value);
                } catch (JSONException e) {
                    // A value that looks like an array but does not parse is stored as plain text.
                    pushJSONObject.put(entry.getKey(), value);
                }
            } catch (JSONException e) {
                // If even the text put fails, that entry is left out and the error is recorded,
                // while the other entries still go in.
                FirebaseController.recordException(e);
            }
        }
        return pushJSONObject;
    }

    /**
     * A push is for this device when its chain, its gym or one of its target gyms is a topic the
     * device subscribed to in the current environment (QA or production).
     */
    public static boolean checkIfSubscribedNotification(JSONObject pushJSONObject, Context context) {
        // This set is the local record kept by subscribeToAWSTopic and
        // cancelSubscriptionOfAWSTopic; it is not a query to SNS.
        Set<String> subscribedTopics = PushNotificationPreference.getCurrentSubscriptionSet(context);
        // The chain and the single gym are checked first; the target list is only scanned when
        // neither matches.
        if (subscribedTopics.contains(pushJSONObject.optString(KEY_CHAIN_ID))
                || subscribedTopics.contains(pushJSONObject.optString(KEY_GYM_ID))) {
            return true;
        }
        JSONArray targetGyms = pushJSONObject.optJSONArray(KEY_TARGET_GYMS);
        // optJSONArray gives null for a missing or non-array value, so the loop does not run.
        // Entries that are not objects are skipped.
        for (int index = 0; targetGyms != null && index < targetGyms.length(); index++) {
            JSONObject targetGym = targetGyms.optJSONObject(index);
            if (targetGym != null && subscribedTopics.contains(targetGym.optString(KEY_GYM_ID))) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true when a push with the same notification id was received before; a push without
     * an id is never taken for a repeat
     */
    public static boolean didMessageAlreadyReceive(JSONObject pushJSONObject, Context context) {
        String notificationId = pushJSONObject.optString(KEY_NOTIFICATION_ID);
        // The lookup uses the id itself as the key. A repeat is when the stored value equals the
        // id, for example when the lookup for 42 returns 42 after an earlier push with 42.
        return !notificationId.isEmpty()
                && notificationId.equals(PushNotificationPreference.getPushNotificationId(context, notificationId));
    }

    /**
     * Records the push as received: its id, one more unread notification of its chain, and the
     * flag that makes the home screen fetch the notifications again.
     */
    public static void incrementPushCountInPrefs(JSONObject pushJSONObject, Context context) {
        String notificationId = pushJSONObject.optString(KEY_NOTIFICATION_ID);
        // The id is saved even when empty, as optString gives for a missing id;
        // didMessageAlreadyReceive ignores empty ids anyway.
        PushNotificationPreference.savePushNotificationId(context, notificationId);
        Preferences.incrementNotificationsCount(pushJSONObject.optString(KEY_CHAIN_ID), notificationId, context);
        Preferences.setNewNotificationExists(context, true);
    }

    /**
     * @return true when the app's process is the one the user is looking at
     */
    public static boolean isAppForeGround(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null, and then the app counts as not in the
        // foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && context.getPackageName().equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows the push's message as a notification on the admin notification channel. Tapping it
     * opens FirebaseNotificationProcessingActivity with the push.
     */
    public static void generateNotification(Context context, JSONObject pushJSONObject) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O. Creating one with an existing id is allowed and
            // only updates that channel's name.
            notificationManager.createNotificationChannel(new NotificationChannel(GymConstants.ADMIN_NOTIFICATION_CHANNEL,
                    context.getString(R.string.slider_notification_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Each push gets its own id, so a new push does not replace the one before it.
        int notificationId = (int) System.currentTimeMillis();
        Intent intent = new Intent(context, FirebaseNotificationProcessingActivity.class);
        intent.putExtra(BackgroundNotificationProcessingActivity.BUNDLE_KEY_PUSH_JSON, pushJSONObject.toString());
        // NEW_TASK lets the start work from a non-activity context such as a messaging service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The time-based id is also the request code, so each pending intent stays distinct and
        // FLAG_UPDATE_CURRENT does not overwrite another push's extras. FLAG_IMMUTABLE is required
        // for pending intents from Android 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // A missing message gives empty text. BigTextStyle shows the whole message when the
        // notification is expanded.
        String message = pushJSONObject.optString(KEY_MESSAGE);
        notificationManager.notify(notificationId, new NotificationCompat.Builder(context, GymConstants.ADMIN_NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.home_tiles_icon_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }

    /**
     * Opens the screen a tapped push asked for, once: the notifications screen for an admin
     * notification, or the news screen for a page (not from the news screen itself, which opens
     * the page, nor from a screen that is closing).
     */
    public static void redirectToNotificationsPageIfAny(Activity activity) {
        if (GymConstants.adminNotification != null) {
            // The flag is cleared before redirecting, so the notifications screen opens once even
            // if the next activity calls this again.
            GymConstants.adminNotification = null;
            redirectToNotificationsPageNow(activity);
        } else if (GymConstants.pageId != 0 && !(activity instanceof NewsActivity) && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, NewsActivity.class));
        }
    }

    /**
     * Opens the notifications screen.
     */
    public static void redirectToNotificationsPageNow(Activity activity) {
        // The target is named by a class name string, so a missing class fails at run time with
        // ActivityNotFoundException rather than at compile time.
        activity.startActivity(new Intent().setClassName(activity, GymConstants.ADMIN_NOTIFIOCATION_CLASS_NAME));
    }

    /**
     * Loads the configuration again, for a push of another chain.
     */
    public static void gotoConfigLoadingActivity(Activity activity) {
        Utilities.startLoadingConfigActivity(activity);
    }

    /**
     * Subscribes the device to the SNS topic of a chain name or a gym id, creating the topic when
     * SNS has none. The SNS calls run in the background, one after another.
     */
    public static void subscribeToAWSTopic(Context context, final String topicName) {
        // The application context is used so the background task holds no activity.
        final Context appContext = context.getApplicationContext();
        final PushManager pushManager = getPushManager(appContext);
        // With no push configuration or an empty topic name, nothing is subscribed or recorded.
        if (pushManager == null || TextUtils.isEmpty(topicName)) {
            return;
        }
        // The serial executor runs these tasks one at a time in the order they were submitted, so
        // a subscribe and a later cancel for the same topic reach SNS in that order.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                // Waits for the device's endpoint, and registers it if that has not happened yet.
                pushManager.registerDevice(appContext);
                SnsTopic topic = getSnsTopic(appContext, topicName);
                // A topic that already has a stored subscription is not subscribed again.
                if (!topic.isSubscribed()) {
                    pushManager.subscribeToTopic(topic, appContext);
                }
                // The topic is recorded only after the SNS calls succeed; an exception skips this
                // line.
                PushNotificationPreference.addGymIdToCurrentSubscriptionSet(appContext, topicName);
            } catch (AmazonClientException e) {
                FirebaseController.recordException(e);
            }
        });
    }

    /**
     * Unsubscribes the device from the SNS topic of a gym id (or chain name).
     */
    public static void cancelSubscriptionOfAWSTopic(Context context, final String gymId) {
        final Context appContext = context.getApplicationContext();
        final PushManager pushManager = getPushManager(appContext);
        if (pushManager == null || TextUtils.isEmpty(gymId)) {
            return;
        }
        // The topic is removed from the local set at once, before the SNS call, so pushes for it
        // are filtered out even if unsubscribing later fails.
        PushNotificationPreference.removeGymIdFromCurrentSubscriptionSet(appContext, gymId);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                pushManager.unsubscribeFromTopic(getSnsTopic(appContext, gymId), appContext);
            } catch (AmazonClientException e) {
                FirebaseController.recordException(e);
            }
        });
    }

    /**
     * Unsubscribes the locations the user no longer has: every subscribed topic except the current
     * chain and the user's saved (favourite) locations.
     */
    public static void removePushSubscriptionOfPreviousLocations(Context context) {
        // The saved gym ids plus the current chain name make up the topics to keep.
        Set<String> savedTopics = Preferences.getMySchedulesGymResultIdSet(context);
        savedTopics.add(GymConfig.getInstance().getCurrentChainName());
        // A copy is iterated because cancelSubscriptionOfAWSTopic removes names from the
        // subscription set during the loop.
        for (String topicName : new HashSet<>(PushNotificationPreference.getCurrentSubscriptionSet(context))) {
            if (!savedTopics.contains(topicName)) {
                cancelSubscriptionOfAWSTopic(context, topicName);
            }
        }
    }

    /**
     * The topic of a chain name or gym id: named like the mobile client's default topic, with its
     * stored subscription.
     */
    private static SnsTopic getSnsTopic(Context context, String topicName) {
        // For example, gym id 12 gives the configured prefix, then the channel id, then "-12".
        String topicArn = GymConfig.getInstance().getAwsSnsTopicPrefix() + GymConstants.ADMIN_NOTIFICATION_CHANNEL + "-" + topicName;
        // The stored subscription ARN for this topic is what lets SnsTopic tell whether the device
        // is already subscribed.
        return new SnsTopic(topicArn, PushNotificationPreference.getSubscriptionARN(context, topicArn));
    }

    /**
     * Starts the AWS mobile client once the chain's SNS application and Firebase sender are known.
     *
     * @return its push manager, or null while the chain has no push configured
     */
    private static PushManager getPushManager(Context context) {
        GymConfig config = GymConfig.getInstance();
        // Both values come from the chain configuration. If either is empty, push is off and every
        // caller returns early.
        if (TextUtils.isEmpty(config.getAwsMobilehubARNAndroid()) || TextUtils.isEmpty(config.getFirebaseSenderID())) {
            return null;
        }
        // The client is started with the chain's Firebase sender id before its push manager is
        // read.
        AWSMobileClient.initializeMobileClientIfNecessary(context, config.getFirebaseSenderID());
        return AWSMobileClient.defaultMobileClient().getPushManager();
    }
}
