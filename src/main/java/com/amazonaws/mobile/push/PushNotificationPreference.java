/*
 * Stores push-notification state in Android SharedPreferences through static helpers that each
 * open a named preference file and read or write one or a few keys. Most state (enabled flag,
 * endpoint ARN, previous platform application, caller-keyed topic and subscription ARNs, push
 * notification ids and the gym-id subscription set) lives in a file named after PushManager's
 * class name. The device token lives in a separate file named after FirebaseTokenHelper's class
 * name, so clearPushPreference leaves it in place. Writes use apply(), which updates the in-memory
 * preferences at once and persists to disk asynchronously.
 */
package com.amazonaws.mobile.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;

import java.util.HashSet;
import java.util.Set;

/**
 * A manager for SharedPreferences for push notifications.
 */
public class PushNotificationPreference {

    /** Shared preference file name. */
    private static final String SHARED_PREFS_FILE_NAME =
            PushManager.class.getName();
    /** Shared preference key used to track the SNS endpoint ARN. */
    private static final String SHARED_PREFS_KEY_ENDPOINT_ARN = "endpointArn";
    /**
     * Shared preference key used to track the enabled state of push notifications for the
     * application.
     */
    private static final String SHARED_PREFS_PUSH_ENABLED = "pushEnabled";
    /**
     * Shared preference key used to track the previous Platform application that is used by the app.
     */
    private static final String SHARED_PREFS_PREVIOUS_PLATFORM_APPLICATION = "previousPlatformApp";
    /**
     * Shared preference key used to track the Device Token.
     */
    private static final String SHARED_PREFS_KEY_DEVICE_TOKEN = "deviceToken";

    /**
     * Never used alone: it is suffixed to a QA or production prefix, giving either
     * "adminNotificationChannelQAsubscriptionSet" or "adminNotificationChannelsubscriptionSet", so
     * the two environments keep separate sets.
     */
    private static final String SHARED_PREFS_KEY_SUBSCRIPTION_SET = "subscriptionSet";

    /**
     * Names the second preference file, which holds only the device token.
     */
    private static final String FIREBASE_TOKEN_SHARED_PREFS_FILE_NAME =
            FirebaseTokenHelper.class.getName();

    /**
     * Prefix joined with a caller id to build one key per id, e.g. "PushNotificationId42".
     */
    private static final String SHARED_PREFS_KEY_PUSHNOTIFICATION_ID = "PushNotificationId";

    /**
     * Removes the shared preferences.
     * @param context    The {@link Context} for accessing {@link SharedPreferences}.
     */
    public static void clearPushPreference(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);

        // Clearing the whole file also drops the caller-keyed topic and subscription ARNs and both
        // QA and production subscription sets, because they share this file.
        prefs.edit()
                .clear()
                .apply();
    }

    public static boolean isPushEnabled(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // Defaults to false, so push counts as disabled until setPushEnabled or
        // savePushNotificationDetails has stored a value.
        return prefs.getBoolean(SHARED_PREFS_PUSH_ENABLED, false);
    }

    public static void setPushEnabled(Context context, boolean enabled) {
        final SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        prefs.edit()
                .putBoolean(SHARED_PREFS_PUSH_ENABLED, enabled)
                .apply();
    }

    public static void savePushNotificationDetails(Context context, String previousPlatformApp, String endpointArn,
                                                   boolean pushEnabled) {
        final SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);

        // One editor commits all three values together, so readers see either all old or all new
        // values.
        prefs.edit()
                .putString(SHARED_PREFS_PREVIOUS_PLATFORM_APPLICATION, previousPlatformApp)
                .putString(SHARED_PREFS_KEY_ENDPOINT_ARN, endpointArn)
                .putBoolean(SHARED_PREFS_PUSH_ENABLED, pushEnabled)
                .apply();

    }

    public static void setPreviousPlatformApplication(Context context, String platformApplicationArn) {
        final SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        prefs.edit()
                .putString(SHARED_PREFS_PREVIOUS_PLATFORM_APPLICATION, platformApplicationArn)
                .apply();
    }


    /**
     * topicKey is an arbitrary key in the same file as the fixed keys, so a caller key equal to
     * "pushEnabled" or "endpointArn" would read that entry instead.
     */
    public static String getTopicARN(String topicKey, Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // Unlike the other getters, a missing value yields null rather than an empty string.
        return prefs.getString(topicKey, null);

    }

    public static String getSubscriptionARN(Context context, String subscriptionKey) {
        final SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string when absent, which SnsTopic.isSubscribed treats as not
        // subscribed.
        return prefs.getString(subscriptionKey, "");
    }

    public static void saveSubscriptionARN(Context context, String subscriptionKey, String subscriptionARN) {
        final SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        prefs.edit()
                .putString(subscriptionKey, subscriptionARN)
                .apply();

    }

    public static String getPreviousPlatformApp(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // Empty string when nothing was saved, letting callers compare with a current platform ARN
        // without a null check.
        return prefs.getString(SHARED_PREFS_PREVIOUS_PLATFORM_APPLICATION, "");
    }

    public static String getARNEndpointID(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(SHARED_PREFS_KEY_ENDPOINT_ARN, "");
    }

    public static void saveDeviceToken(Context context, String deviceToken) {
        final SharedPreferences prefs = context.getSharedPreferences(
                FIREBASE_TOKEN_SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // Written to the token file, not the main file, so it survives clearPushPreference.
        prefs.edit()
                .putString(SHARED_PREFS_KEY_DEVICE_TOKEN, deviceToken)
                .apply();
    }

    public static String getDeviceToken(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                FIREBASE_TOKEN_SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(SHARED_PREFS_KEY_DEVICE_TOKEN, "");
    }

    public static void addGymIdToCurrentSubscriptionSet(Context context, String gymId) {
        // The set comes from the key for the current environment, chosen by
        // getQAProdPrefixToSubscriptionSet at call time.
        Set<String> currentSet = getCurrentSubscriptionSet(context);

        if (currentSet == null) {
            currentSet = new HashSet<String>();
        }
        // The set returned by SharedPreferences must not be modified in place
        currentSet = new HashSet<String>(currentSet);

        // gymId must be non-null, since equals is called on it; empty ids and the text "null" in
        // any letter case are skipped and nothing is written.
        if (!gymId.equals("") && !gymId.equalsIgnoreCase("Null")) {
            currentSet.add(gymId);

            final SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);

            // The prefix is recomputed here, so if the QA setting changed since the read, the set
            // is written to the other environment's key.
            prefs.edit()
                    .putStringSet(getQAProdPrefixToSubscriptionSet(context) + SHARED_PREFS_KEY_SUBSCRIPTION_SET, currentSet)
                    .apply();
        }

    }

    public static void removeGymIdFromCurrentSubscriptionSet(Context context, String gymId) {
        Set<String> currentSet = getCurrentSubscriptionSet(context);

        if (currentSet == null) {
            currentSet = new HashSet<String>();
        }
        // The set returned by SharedPreferences must not be modified in place
        currentSet = new HashSet<String>(currentSet);

        // Same filter as in the add method; an id that is not in the set still causes the
        // unchanged set to be rewritten.
        if (!gymId.equals("") && !gymId.equalsIgnoreCase("Null")) {
            currentSet.remove(gymId);

            final SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);

            prefs.edit()
                    .putStringSet(getQAProdPrefixToSubscriptionSet(context) + SHARED_PREFS_KEY_SUBSCRIPTION_SET, currentSet)
                    .apply();

        }
    }

    public static Set<String> getCurrentSubscriptionSet(Context context) {

        final SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // A new empty set is the default, so a never-written key yields an empty set rather than
        // null.
        Set<String> currentSubSet1 = prefs.getStringSet(getQAProdPrefixToSubscriptionSet(context) + SHARED_PREFS_KEY_SUBSCRIPTION_SET, new HashSet<String>());

        return currentSubSet1;
    }


    /**
     * Push Notification Id
     *
     * @param context      context.
     * @param memberGymId
     */
    public static void savePushNotificationId(Context context, String memberGymId) {
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // The key embeds the id and the value is the same id, e.g. "42" stores
        // "PushNotificationId42" → "42".
        String pushKey = SHARED_PREFS_KEY_PUSHNOTIFICATION_ID + memberGymId;
        prefs.edit().putString(pushKey, memberGymId).apply();
    }


    /**
     * Push Notification Id
     *
     * @param familyMemberId
     */
    public static String getPushNotificationId(Context context, String familyMemberId) {
        final SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        String pushKey = SHARED_PREFS_KEY_PUSHNOTIFICATION_ID + familyMemberId;
        // Returns "0" when no id was saved for familyMemberId, e.g. getPushNotificationId(ctx,
        // "7") before any save gives "0".
        return prefs.getString(pushKey, "0");
    }

    private static String getQAProdPrefixToSubscriptionSet(Context context) {
        // Chosen on every call, so switching the development setting switches which subscription
        // set all three set methods use.
        if (Preferences.isCurrentDevelopmentSettingsInQA(context))
            return "adminNotificationChannelQA";
        else
            return "adminNotificationChannel";
    }

}
