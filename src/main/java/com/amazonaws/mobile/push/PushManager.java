package com.amazonaws.mobile.push;

import android.content.Context;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobilehelper.util.ThreadUtils;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNS;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreateTopicRequest;
import com.amazonaws.services.sns.model.NotFoundException;
import com.amazonaws.services.sns.model.SetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.amazonaws.services.sns.model.UnsubscribeRequest;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Contains methods to register for and manipulate push notifications.
 */
@SuppressWarnings("unused")
public class PushManager implements FirebaseTokenHelper.FirebaseTokenUpdateObserver {
    private static final String LOG_TAG = "PushManager";

    private static final String SNS_ENDPOINT_ATTRIBUTE_ENABLED = "Enabled";
    private static final String SNS_PROTOCOL_APPLICATION = "application";

    private final String defaultTopicArn;
    private final String platformApplicationArn;
    private final AmazonSNS sns;
    private final Context context;
    private final FirebaseTokenHelper firebaseTokenHelper;

    private String endpointArn;

    /**
     * Static, so one listener is shared by every PushManager instance.
     */
    private static PushStateListener pushStateListener;
    /**
     * Null until the first informStateListener call, so the first state is always reported once.
     */
    private Boolean previousPushState = null;

    /**
     * Keyed by topic ARN, and iteration follows ARN order.
     */
    private Map<String, SnsTopic> topics;


    /**
     * Flag to indicate if push should be enabled. It is persisted together with the
     * registered {@link #endpointArn}.
     */
    private boolean shouldEnablePush;

    /**
     * Creates a new push manager instance. This should only need to be called once and the instance preserved.
     *
     * @param context
     * @param firebaseTokenHelper
     * @param credentialsProvider
     * @param platformApplicationArn
     * @param defaultTopicArn
     * @param topicArns
     * @param regions
     */
    public PushManager(Context context,
                       FirebaseTokenHelper firebaseTokenHelper,
                       AWSCredentialsProvider credentialsProvider,
                       String platformApplicationArn,
                       String defaultTopicArn,
                       String[] topicArns,
                       Regions regions) {
        this.context = context;
        this.firebaseTokenHelper = firebaseTokenHelper;
        this.platformApplicationArn = platformApplicationArn;
        this.defaultTopicArn = defaultTopicArn;
        // The region comes from the constructor argument. createSnsTopicIfNone may later switch
        // this shared client to the gym configuration's region.
        sns = new AmazonSNSClient(credentialsProvider);
        sns.setRegion(Region.getRegion(regions));

        topics = new TreeMap<>();

        // topicArns must not be null. An empty array leaves only the default topic.
        setTopics(topicArns);

        String previousPlatformApp = PushNotificationPreference.getPreviousPlatformApp(context);
        // When the platform application differs from the stored one, all stored push state is
        // dropped and push is marked to be enabled on the next registration.
        if (!previousPlatformApp.equalsIgnoreCase(platformApplicationArn)) {
            /*
             * Configuration has changed. A full reset of push is required.
             */
            LogUtil.d(LOG_TAG, "SNS platform application ARN changed or not set. Triggering SNS endpoint refresh.");
            // An empty endpoint makes isRegistered false, so the next token update creates a new
            // endpoint even if the token is unchanged.
            endpointArn = "";
            PushNotificationPreference.clearPushPreference(context);

            pushEnabled = false;
            shouldEnablePush = true;

        } else {
            endpointArn = PushNotificationPreference.getARNEndpointID(context);
            // The desired state and the current state both start from the stored flag.
            shouldEnablePush = pushEnabled = PushNotificationPreference.isPushEnabled(context);
        }

        this.firebaseTokenHelper.addTokenUpdateObserver(this);
    }

    private void createPlatformArn() {
        CreatePlatformEndpointRequest request = new CreatePlatformEndpointRequest();
        request.setPlatformApplicationArn(platformApplicationArn);
        request.setToken(this.firebaseTokenHelper.getFirebaseToken());
        // Replaces any previous endpoint ARN. This runs only after a successful token fetch, so
        // the helper's cached token is the one just reported.
        endpointArn = sns.createPlatformEndpoint(request).getEndpointArn();
        LogUtil.d(LOG_TAG, "endpoint arn: " + endpointArn);
    }

    /**
     * Current push enabled state of the SNS endpoint.
     */
    private boolean pushEnabled;
    private void informStateListener() {

        // The listener fires only on a change from the last reported value. The remembered value
        // is updated even when no listener is set, so a listener added later is not told until the
        // state changes again.
        if (previousPushState == null || pushEnabled != previousPushState) {
            previousPushState = pushEnabled;
            if (pushStateListener == null) {
                return;
            }
            // pushEnabled is read when the runnable executes on the UI thread, which may be later
            // than the change that triggered it.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(LOG_TAG, "PushStateListener: State changed to : " + (pushEnabled ? "PUSH ENABLED" : "PUSH DISABLED"));
                    // Listener exceptions are logged and swallowed, so they cannot break
                    // registration.
                    try {
                        pushStateListener.onPushStateChange(PushManager.this, pushEnabled);
                        LogUtil.d(LOG_TAG, "PushStateListener:onPushStateChange ok");
                    } catch (Exception e) {
                        LogUtil.e(LOG_TAG, "PushStateListener:onPushStateChange Failed : " + e.getMessage(), e);
                    }
                }
            });
        }
    }

    private void resubscribeToTopics() {
        // Resubscribe to the stored topics; the default topic is subscribed when it has no stored entry
        SnsTopic defaultTopic = getDefaultTopic();
        for (SnsTopic topic : topics.values()) {
            String subscriptionARN = PushNotificationPreference.getTopicARN(topic.getTopicArn(), context);

            // No stored entry means the user never chose, so only the default topic is subscribed
            // automatically.
            if (subscriptionARN == null) {
                if (topic == defaultTopic) {
                    subscribeToTopic(topic, this.context);
                    LogUtil.d(LOG_TAG, "Push Notifications - Registered for default topic: " + topic.getDisplayName());
                }
            } else if (!subscriptionARN.equals("")) {
                subscribeToTopic(topic, this.context);
                LogUtil.d(LOG_TAG, "Push Notifications - Registered for topic: " + topic.getDisplayName());
            }
        }
    }

    public static void setPushStateListener(PushStateListener stateListener) {
        pushStateListener = stateListener;
    }

    /**
     * Sends a request to update the SNS endpoint's enabled state. This call will block until
     * the request has completed.
     *
     * @param enabled
     */
    private void setSNSEndpointEnabled(boolean enabled) {

        Map<String, String> attributes = new HashMap<>();
        // SNS takes the Enabled attribute as the string "true" or "false".
        attributes.put(SNS_ENDPOINT_ATTRIBUTE_ENABLED, String.valueOf(enabled));
        SetEndpointAttributesRequest request = new SetEndpointAttributesRequest();
        request.setEndpointArn(endpointArn);
        request.setAttributes(attributes);
        sns.setEndpointAttributes(request);
        LogUtil.d(LOG_TAG, String.format("Set push %s for endpoint arn: %s", enabled ? "enabled" : "disabled", endpointArn));

        // The local state changes only after SNS accepted the request. A thrown exception leaves
        // it as it was.
        pushEnabled = enabled;
    }

    /**
     * Sets the default topic and the given topic ARNs.
     * <p/>
     * This resets the state of any previous topics.
     *
     * @param topicArns
     */
    private void setTopics(String[] topicArns) {
        // The default topic goes in first, so an identical ARN in topicArns replaces it.
        topics.clear();
        topics.put(defaultTopicArn, new SnsTopic(defaultTopicArn,
                PushNotificationPreference.getSubscriptionARN(context, defaultTopicArn)));

        // Create the topic objects with their stored subscriptions
        for (String topicArn : topicArns) {
            topics.put(topicArn, new SnsTopic(topicArn,
                    PushNotificationPreference.getSubscriptionARN(context, topicArn)));
        }
    }

    /**
     * Creates an SNS topic if one already doesn't exist
     *
     * @param topicName name of the channel to which the subscription is meant for
     *                  Also used for the topic's display name when creating the Arn
     * @param config    GymConfig instance
     */
    public void createSnsTopicIfNone(String topicName, GymConfig config) {
        if (config != null) {
            // This switches the region of the client shared by all later SNS calls, not just this
            // request.
            sns.setRegion(Region.getRegion(config.getAwsSnsRegion()));
        }
        CreateTopicRequest topicRequest = new CreateTopicRequest(topicName);
        // Creating a topic whose name already exists returns the existing topic instead of adding
        // a second one.
        sns.createTopic(topicRequest);

    }

    public SnsTopic getDefaultTopic() {
        return topics.get(defaultTopicArn);
    }

    public String getEndpointArn() {
        return endpointArn;
    }

    public Map<String, SnsTopic> getTopics() {
        // The map view is read-only, but the topics inside it remain mutable.
        return Collections.unmodifiableMap(topics);
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public boolean isRegistered() {
        // Both null and an empty string count as not registered.
        return endpointArn != null && !endpointArn.isEmpty();
    }

    @Override
    public void onFirebaseTokenUpdate(String newToken, boolean tokenChanged) {
        // An unchanged token still triggers registration when there is no endpoint, for example
        // after a platform application change or a failed attempt.
        if (tokenChanged || !isRegistered()) {
            try {
                LogUtil.d(LOG_TAG, "Firebase Token changed or SNS endpoint not registered.");
                try {
                    createPlatformArn();
                } catch (AmazonClientException ex) {
                    LogUtil.e(LOG_TAG, "Error creating platform endpoint ARN: " + ex.getMessage(), ex);
                    /* Push has failed. Make sure we allow it to be re-enabled later on. */
                    pushEnabled = false;
                    throw ex;
                }
                try {
                    LogUtil.d(LOG_TAG, "Updating push enabled state to "+shouldEnablePush);
                    setSNSEndpointEnabled(shouldEnablePush);
                } catch (AmazonClientException ex) {
                    LogUtil.e(LOG_TAG, "Failed to set push enabled state : " + ex, ex);
                    throw ex;
                }

                try {
                    LogUtil.d(LOG_TAG, "Resubscribing to subscribed topics.");
                    resubscribeToTopics();
                } catch (AmazonClientException ex) {
                    LogUtil.e(LOG_TAG, "Failed resubscribing to topics : " + ex, ex);
                    throw ex;
                }

            } catch (AmazonClientException ex) {
                // A failure in any of the three steps discards the endpoint, so the next token
                // update starts over with a new one.
                this.endpointArn = "";
                LogUtil.e(LOG_TAG, "Push Notifications - FAILED : " + ex, ex);
                // The return still runs the finally block, so the emptied endpoint is persisted
                // and the listener is informed.
                return;
            } finally {
                /*
                 * Make sure we persist the current platform ARN and endpoint
                 * ARN regardless of whether the attempt succeeded.
                 */
                PushNotificationPreference.savePushNotificationDetails(context,
                        platformApplicationArn, endpointArn, shouldEnablePush);
                informStateListener();
            }
        }
        // Also logged when no registration was needed.
        LogUtil.d(LOG_TAG, "Push Notifications - OK ");
    }

    @Override
    public void onFirebaseTokenUpdateFailed(Exception ex) {
        LogUtil.e(LOG_TAG, "Push Notifications - FAILED : Firebase registration failed : " + ex, ex);
        pushEnabled = false;
        informStateListener();
    }

    public void registerDevice(Context context) {
        this.firebaseTokenHelper.updateFirebaseToken(context);
    }

    /**
     * Changes the current enabled state of push notifications for this endpoint in Amazon SNS. This call blocks
     * until the SNS request has completed. Use {@link PushStateListener} to receive endpoint push enabled
     * state changes.
     */
    public void setPushEnabled(final boolean enabled, final Context context) {
        // Set before the SNS call, so a later re-registration applies the requested state even if
        // this call throws.
        shouldEnablePush = enabled;
        setSNSEndpointEnabled(enabled);
        informStateListener();

        // Preferences are written only after SNS accepted the change, because a failure above
        // throws before reaching this line.
        PushNotificationPreference.setPushEnabled(context, enabled);
        // Recording the platform application keeps the constructor from resetting push state on
        // the next start.
        PushNotificationPreference.setPreviousPlatformApplication(context, platformApplicationArn);
    }

    /**
     * Subscribes the {@link #endpointArn} to the given topic. This call blocks until the
     * subscription is complete.
     *
     * @param topic topic to subscribe to
     */
    public void subscribeToTopic(SnsTopic topic, Context context) {
        try {
            SubscribeRequest subscribeRequest = new SubscribeRequest();
            // Requires a registered endpoint. The endpoint ARN is subscribed using the application
            // protocol.
            subscribeRequest.setEndpoint(endpointArn);
            subscribeRequest.setTopicArn(topic.getTopicArn());
            subscribeRequest.setProtocol(SNS_PROTOCOL_APPLICATION);

            String subscriptionArn = sns.subscribe(subscribeRequest).getSubscriptionArn();
            topic.setSubscriptionArn(subscriptionArn);

            PushNotificationPreference.saveSubscriptionARN(context, topic.getTopicArn(), subscriptionArn);
        } catch (NotFoundException e) {
            /*
             *  Create an SNS channel automatically
             *  We use the topic's display name to name the channel
             */
            createSnsTopicIfNone(topic.getDisplayName(), GymConfig.getInstance());
            // Retries the subscription once after creating a topic named by the topic's display name.
            String subscriptionArn = sns.subscribe(new SubscribeRequest(topic.getTopicArn(),
                    SNS_PROTOCOL_APPLICATION, endpointArn)).getSubscriptionArn();
            topic.setSubscriptionArn(subscriptionArn);
            PushNotificationPreference.saveSubscriptionARN(context, topic.getTopicArn(), subscriptionArn);
        }
    }

    /**
     * Unsubscribes from the given topic if {@link SnsTopic#isSubscribed()} returns true, otherwise does nothing. This
     * call blocks until the unsubscription is complete.
     *
     * @param topic topic to unsubscribe from
     */
    public void unsubscribeFromTopic(SnsTopic topic, Context context) {
        // An unsubscribed topic returns without any SNS request.
        if (!topic.isSubscribed()) {
            return;
        }

        // The subscription ARN sent to SNS is reread from preferences, not taken from the
        // in-memory topic.
        topic.setSubscriptionArn(PushNotificationPreference.getSubscriptionARN(context, topic.getTopicArn()));

        UnsubscribeRequest unsubscribeRequest = new UnsubscribeRequest();
        unsubscribeRequest.setSubscriptionArn(topic.getSubscriptionArn());
        sns.unsubscribe(unsubscribeRequest);
        // An empty string rather than null is stored, so resubscribeToTopics treats the topic as
        // unsubscribed by the user.
        topic.setSubscriptionArn("");
        PushNotificationPreference.saveSubscriptionARN(context, topic.getTopicArn(), "");
    }

    public interface PushStateListener {
        void onPushStateChange(PushManager pushManager, boolean isEnabled);
    }
}
