package com.amazonaws.mobile;

import com.amazonaws.mobilehelper.config.AWSMobileHelperConfiguration;
import com.amazonaws.regions.Regions;

/**
 * AWS Sample Configuration
 *
 * This class manages all necessary configuration values used to integrate
 * this project with various services offered by AWS.
 */
public class AWSConfiguration {

    /**
     * Returns the AWS Mobile Helper configuration for the given Cognito
     * region and identity pool.
     *
     * @return a configuration object for the profile in your application.
     */
    static AWSMobileHelperConfiguration getAWSMobileHelperConfiguration(
            final Regions regionCognito,
            final String cognitoIdentityPoolId) {
        // Builds a new configuration on every call from only the caller's Cognito region and
        // identity pool ID. Nothing is cached here, so each caller receives its own instance.
        final AWSMobileHelperConfiguration bootStrapDeveloperInfo
                = new AWSMobileHelperConfiguration.Builder()
                .withCognitoRegion(regionCognito)
                .withCognitoIdentityPoolId(cognitoIdentityPoolId)
                .build();
        return bootStrapDeveloperInfo;
    }

    /* AWS Mobile Helper Version, used to create the custom user agent string. */
    static final String AWS_MOBILEHUB_USER_AGENT =
            "MobileHub YOUR_MOBILEHUB_PROJECT_ID aws-my-sample-app-android-v0.16";

    /**
     * Private constructor; this class is not meant to be instantiated.
     */
    private AWSConfiguration() {

    }

}
