/*
 * Stand-in for the AWS Mobile Helper's AWSMobileHelperConfiguration (com.amazonaws.mobilehelper),
 * not served by any registry. It holds the Cognito region and identity pool that the app
 * configures; the stand-in IdentityManager signs no one in with them.
 */
package com.amazonaws.mobilehelper.config;

import com.amazonaws.regions.Regions;

/**
 * Cognito settings handed to the identity manager.
 */
public class AWSMobileHelperConfiguration {

    private final Regions cognitoRegion;
    private final String cognitoIdentityPoolId;

    private AWSMobileHelperConfiguration(final Builder builder) {
        this.cognitoRegion = builder.cognitoRegion;
        this.cognitoIdentityPoolId = builder.cognitoIdentityPoolId;
    }

    public static class Builder {
        private Regions cognitoRegion;
        private String cognitoIdentityPoolId;

        public Builder withCognitoRegion(final Regions cognitoRegion) {
            this.cognitoRegion = cognitoRegion;
            return this;
        }

        public Builder withCognitoIdentityPoolId(final String cognitoIdentityPoolId) {
            this.cognitoIdentityPoolId = cognitoIdentityPoolId;
            return this;
        }

        public AWSMobileHelperConfiguration build() {
            return new AWSMobileHelperConfiguration(this);
        }
    }
}
