/*
 * Builds and holds one process-wide AWSMobileClient that wires a Cognito identity manager to SNS
 * push registration. initializeMobileClientIfNecessary reads region, identity pool, platform
 * application ARN and topic naming from the GymConfig singleton, then passes them through the
 * Builder to the private constructor. The constructor creates the Firebase token helper and the
 * PushManager, and only then starts the background token fetch, so that PushManager (which
 * registers itself as a token observer) receives the first token. Callers later reach the identity
 * and push managers through defaultMobileClient().
 */
package com.amazonaws.mobile;

import android.content.Context;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobile.push.FirebaseTokenHelper;
import com.amazonaws.mobile.push.PushManager;
import com.amazonaws.mobilehelper.auth.IdentityManager;
import com.amazonaws.regions.Regions;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.logs.LogUtil;

public class AWSMobileClient {

    private static final String LOG_TAG = "AWSMobileClient";
    /**
     * Volatile so a client published by setDefaultMobileClient on one thread is seen by
     * defaultMobileClient on any other.
     */
    private static volatile AWSMobileClient instance = null;

    /**
     * @return default AWSMobileClient instance for the application
     */
    public static AWSMobileClient defaultMobileClient() {
        // Returns null until initializeMobileClientIfNecessary or setDefaultMobileClient has run.
        return instance;
    }

    /**
     * Create a default instance of AWSMobileClient if no default instance exists.
     * Your application should call this method before interacting with the AWS
     * Mobile Client functionality.
     *
     * @param applicationContext application context
     * @param gcmSenderId        Firebase sender ID
     */
    public static void initializeMobileClientIfNecessary(final Context applicationContext, String gcmSenderId) {
        AWSMobileClient client = defaultMobileClient();
        if (client == null) {
            // A client is built only on the first call; later calls skip straight to the final log
            // line.
            GymConfig config = GymConfig.getInstance();

            // The region GymConfig reports for SNS is used for both Cognito and the SNS client in
            // PushManager.
            Regions cognitoRegion = config.getAwsSnsRegion();
            final String cognitoIdentityPool = config.getAwsCognitoIdentityPool();
            final String amazonSnsPlatformApplicationArn = config.getAwsMobilehubARNAndroid();
            final String[] amazonSnsOtherTopics = new String[] {};
            // Topic name is prefix + admin channel + "-" + chain name; with prefix P, channel C
            // and chain N it becomes P + C + "-N".
            final String amazonSnsDefaultTopic =
                    config.getAwsSnsTopicPrefix() + GymConstants.ADMIN_NOTIFICATION_CHANNEL + "-" + config.getCurrentChainName();
            LogUtil.d(LOG_TAG, "Initializing AWS Mobile Client...");
            ClientConfiguration clientConfiguration = new ClientConfiguration();
            clientConfiguration.setUserAgent(
                    AWSConfiguration.AWS_MOBILEHUB_USER_AGENT);
            // The identity pool ID reaches Cognito through this helper configuration, not through
            // the builder below.
            IdentityManager identityManager = new IdentityManager(
                    applicationContext, clientConfiguration,
                    AWSConfiguration.getAWSMobileHelperConfiguration(cognitoRegion, cognitoIdentityPool));
            // The constructor reached by build() throws IllegalArgumentException from
            // FirebaseTokenHelper when gcmSenderId is null or empty, so no default client is set
            // in that case.
            AWSMobileClient.setDefaultMobileClient(
                    new AWSMobileClient.Builder(applicationContext)
                            .withCognitoRegion(cognitoRegion)
                            .withCognitoIdentityPoolID(cognitoIdentityPool)
                            .withIdentityManager(identityManager)
                            .withClientConfiguration(clientConfiguration)
                            .withAmazonSnsPlatformApplicationArn(
                                    amazonSnsPlatformApplicationArn)
                            .withAmazonSnsDefaultTopicArn(
                                    amazonSnsDefaultTopic)
                            .withAmazonSnsTopicArns(
                                    amazonSnsOtherTopics)
                            .withGoogleCloudMessagingSenderId(
                                    gcmSenderId)
                            .build());
        }

        // Logged on every call, whether or not a client was created.
        LogUtil.d(LOG_TAG, "AWS Mobile Client is OK");
    }

    /**
     * Configure provided instance to be the default app client.
     *
     * @param mobileClient instance to be used as the default application client
     */
    public static void setDefaultMobileClient(final AWSMobileClient mobileClient) {
        instance = mobileClient;
    }

    private IdentityManager identityManager;

    public IdentityManager getIdentityManager() {
        return this.identityManager;
    }

    private PushManager pushManager;

    public PushManager getPushManager() {
        return this.pushManager;
    }

    private FirebaseTokenHelper firebaseTokenHelper;

    /**
     * Order matters: PushManager adds itself as an observer of the token helper in its own
     * constructor, so init must follow it or the first token update would find no observer.
     */
    private AWSMobileClient(final Context context,
                            final Regions cognitoRegion,
                            final IdentityManager identityManager,
                            final String amazonSnsPlatformApplicationArn,
                            final String amazonSnsDefaultTopicArn,
                            final String[] amazonSnsTopicArns,
                            final String googleCloudMessagingSenderId) {
        /* Expose the identity manager for interaction at the application level */
        this.identityManager = identityManager;

        firebaseTokenHelper = new FirebaseTokenHelper(context, googleCloudMessagingSenderId);
        this.pushManager =
                new PushManager(context,
                        firebaseTokenHelper,
                        identityManager.getCredentialsProvider(),
                        amazonSnsPlatformApplicationArn,
                        amazonSnsDefaultTopicArn,
                        amazonSnsTopicArns,
                        cognitoRegion);
        // Starts a new thread that fetches the Firebase token; the constructor returns before the
        // token is known.
        firebaseTokenHelper.init(context);
    }

    public static class Builder {
        private Context applicationContext;
        private Regions cognitoRegion;
        private String amazonSnsDefaultTopicArn;
        private String[] amazonSnsTopicArns;
        private IdentityManager identityManager;
        private String amazonSnsPlatformApplicationArn;
        private String googleCloudMessagingSenderId;

        /**
         * Keeps the application context rather than the caller's, so an Activity passed here is
         * not retained by the long-lived client.
         */
        public Builder(final Context context) {
            this.applicationContext = context.getApplicationContext();
        }

        public AWSMobileClient build() {
            return new AWSMobileClient(applicationContext,
                    cognitoRegion,
                    identityManager,
                    amazonSnsPlatformApplicationArn,
                    amazonSnsDefaultTopicArn,
                    amazonSnsTopicArns,
                    googleCloudMessagingSenderId);
        }

        Builder withAmazonSnsDefaultTopicArn(final String amazonSnsDefaultTopicArn) {
            this.amazonSnsDefaultTopicArn = amazonSnsDefaultTopicArn;
            return this;
        }

        Builder withAmazonSnsPlatformApplicationArn(
                final String amazonSnsPlatformApplicationArn) {
            this.amazonSnsPlatformApplicationArn = amazonSnsPlatformApplicationArn;
            return this;
        }

        Builder withAmazonSnsTopicArns(final String[] amazonSnsTopicArns) {
            this.amazonSnsTopicArns = amazonSnsTopicArns;
            return this;
        }

        /**
         * Returns the builder without storing the ID; the identity manager given to
         * withIdentityManager already carries it.
         */
        Builder withCognitoIdentityPoolID(final String identityPoolId) {
            return this;
        }

        Builder withCognitoRegion(final Regions cognitoRegion) {
            this.cognitoRegion = cognitoRegion;
            return this;
        }

        Builder withGoogleCloudMessagingSenderId(final String googleCloudMessagingSenderId) {
            this.googleCloudMessagingSenderId = googleCloudMessagingSenderId;
            return this;
        }

        Builder withIdentityManager(final IdentityManager identityManager) {
            this.identityManager = identityManager;
            return this;
        }

        /**
         * Returns the builder without storing the configuration; the identity manager built with
         * it already applies the user agent.
         */
        public Builder withClientConfiguration(ClientConfiguration clientConfiguration) {
            return this;
        }
    }
}
