/*
 * A thin wrapper over one SharedPreferences file opened in private mode: reads return the default
 * when the key is absent, and writes are applied asynchronously, yet a read right after a write in
 * the same process already sees the new value.
 */
package com.syterel.com.android.migym.util.securePreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The store of the member's auth tokens and login details. They are kept in a preference file of
 * their own, private to the app, apart from the app's other preferences.
 */
public class EncryptedSharedPreference {

    private static final String FILE_NAME = "secure_preferences";

    private final SharedPreferences sharedPreferences;

    public EncryptedSharedPreference(Context context) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}
