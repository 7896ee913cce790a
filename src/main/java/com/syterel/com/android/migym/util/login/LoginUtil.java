/*
 * Saving and clearing touch the same three Preferences stores in the same order: the gym's auth
 * token, the user details, and the list of gyms that share the credentials.
 */
package com.syterel.com.android.migym.util.login;

import android.content.Context;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;

/**
 * The member's login at a gym: its auth token, its user name, password and remote user id, and
 * the gyms that share one login. The shared gyms are kept per "userName|password", the key that
 * the logout walks through.
 */
public class LoginUtil {

    public static void saveLoginData(Context context, String gymId, String userName, String password,
                                     String remoteUserId, String authToken) {
        Preferences.saveAuthToken(context, gymId, authToken);
        Preferences.savEZFacilityUserToPreference(gymId, context, userName, password, remoteUserId);
        // The key is built here from the name and password, but clearLoginData takes it
        // ready-made, so callers must pass the same "name|password" string.
        Preferences.saveSharedClientLocationDetails(userName + "|" + password, gymId, context);
    }

    /**
     * Logs the member out of one gym, and takes the gym off the gyms sharing the login.
     */
    public static void clearLoginData(Context context, String gymId, String credentialsKey) {
        // Clearing stores empty strings rather than deleting the entries.
        Preferences.saveAuthToken(context, gymId, "");
        Preferences.savEZFacilityUserToPreference(gymId, context, "", "", "");
        Preferences.removeSharedClientLocationDetails(credentialsKey, gymId, context);
    }
}
