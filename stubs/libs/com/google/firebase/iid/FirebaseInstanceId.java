/*
 * Stand-in for Firebase's FirebaseInstanceId. The real one gets the installation id and the push
 * tokens from Google's servers, which cannot be reached here. This one makes them on the device:
 * a random installation id and one random token per sender and scope, each kept in
 * SharedPreferences so that they stay the same across starts, as the real ones do.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * The installation id of the app and the push tokens made for it.
 */
public class FirebaseInstanceId {

    private static final String PREFERENCES_NAME = "com.google.firebase.iid.FirebaseInstanceId";
    private static final String KEY_ID = "id";

    private final SharedPreferences preferences;

    private FirebaseInstanceId(final Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the instance id of the default FirebaseApp
     * @throws IllegalStateException when FirebaseApp.initializeApp has not run
     */
    public static FirebaseInstanceId getInstance() {
        // A new object on each call, where Firebase keeps one per app; all of them share the same
        // preferences file.
        return new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
    }

    /**
     * @return the installation id, made on the first call
     */
    public String getId() {
        return getOrCreate(KEY_ID, "");
    }

    /**
     * Returns the push token for the sender and scope, made on the first call; it starts with the
     * installation id.
     */
    public String getToken(final String senderId, final String scope) {
        return getOrCreate("token|" + senderId + "|" + scope, getId() + ":");
    }

    private synchronized String getOrCreate(final String key, final String prefix) {
        String value = preferences.getString(key, null);
        if (value == null) {
            value = prefix + UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(key, value).commit();
        }
        return value;
    }
}
