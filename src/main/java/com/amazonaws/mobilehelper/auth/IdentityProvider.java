package com.amazonaws.mobilehelper.auth;

import android.content.Context;

import com.amazonaws.mobilehelper.config.AWSMobileHelperConfiguration;

/**
 * Identity Provider declares common methods used for User SignIn & Cognito Integration.
 */
public interface IdentityProvider {
    /**
     * Returns the kind of identity provider this implementation is. It is declared next to
     * getCognitoLoginKey and the token methods, which supply this provider's sign-in to Cognito.
     */
    IdentityProviderType getProviderType();

    /**
     * Initializes provider with current Context and Configuration
     *
     * @param signInActivity
     * @param configuration
     */
    void initialize(Context signInActivity, AWSMobileHelperConfiguration configuration);

    /**
     * Returns current signed-in user name
     *
     * @return Current signed-in user name
     */
    String getUserName();

    /**
     * Returns user display name
     * (e.g full name to be displayed in menu / profile view)
     *
     * @return user display name
     */
    String getDisplayName();

    /**
     * Returns cognito login key
     */
    String getCognitoLoginKey();

    /**
     * Returns user profile image url
     *
     * @return user profile image url
     */
    String getUserImageUrl();

    /**
     * Fetches new token from identity provider
     *
     * @return the refreshed token
     */
    String refreshToken();


    /**
     * Returns user token
     *
     * @return user token
     */
    String getToken();

    /**
     * Check if user is already signed-in
     *
     * @return flag to check if signed in or not
     */
    boolean isUserSignedIn();

    /**
     * Signs out current user
     */
    void signOut();

    /**
     * Reloads current user info
     */
    void reloadUserInfo();
}
