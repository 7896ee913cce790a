/*
 * Stand-in for the AWS Mobile Helper's IdentityManager (com.amazonaws.mobilehelper), a sign-in
 * service that is not served by any registry. It signs no one in: its credentials provider hands
 * the SNS client fixed anonymous credentials, which the local SNS endpoint accepts unsigned.
 */
package com.amazonaws.mobilehelper.auth;

import android.content.Context;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.mobilehelper.config.AWSMobileHelperConfiguration;

/**
 * Provides the AWS credentials that the push manager's SNS client signs its requests with.
 */
public class IdentityManager {

    private final AWSCredentialsProvider credentialsProvider =
            new StaticCredentialsProvider(new AnonymousAWSCredentials());

    public IdentityManager(final Context context, final ClientConfiguration clientConfiguration,
                           final AWSMobileHelperConfiguration configuration) {
    }

    /**
     * @return the provider of the (anonymous) credentials for AWS service clients
     */
    public AWSCredentialsProvider getCredentialsProvider() {
        return credentialsProvider;
    }
}
