package com.amazonaws.mobile.push;

/**
 * Model class for SNS topic.
 */
public final class SnsTopic {
    private final String topicArn;
    private final String displayName;
    private String subscriptionArn;

    /**
     * Creates an SNS topic with ARN and Subscription, subscription can be empty.
     * @param topicArn ARN of SNS topic.
     * @param subscriptionArn ARN of SNS subscription, empty if no subscription.
     */
    public SnsTopic(String topicArn, String subscriptionArn) {
        this.topicArn = topicArn;
        this.subscriptionArn = subscriptionArn;
        // The display name is the text after the last colon, so "a:b:news" gives "news". With no
        // colon the whole ARN is kept, and a null ARN throws NullPointerException.
        this.displayName = topicArn.substring(topicArn.lastIndexOf(':') + 1);
    }

    /**
     * @return The name to be displayed for this SNS topic ARN.
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * @return The ARN of the subscription for this SNS topic.
     */
    String getSubscriptionArn() {
        return subscriptionArn;
    }

    /**
     * Assigns a new subscription ARN
     * @param subscriptionArn ARN of SNS subscription, empty if no subscription.
     */
    void setSubscriptionArn(final String subscriptionArn) {
        this.subscriptionArn = subscriptionArn;
    }

    /**
     * @return The ARN of the topic
     */
    public String getTopicArn() {
        return topicArn;
    }

    /**
     * @return True if the topic is subscribed, else false.
     */
    public boolean isSubscribed() {
        // Both null and empty count as not subscribed.
        return subscriptionArn != null && !subscriptionArn.isEmpty();
    }

    @Override
    public String toString() {
        return displayName;
    }
}
