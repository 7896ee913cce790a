/*
 * Stand-in for Firebase's RemoteMessage: a message that Firebase Cloud Messaging delivers from
 * Google's servers, which cannot be reached here (see FirebaseMessagingService).
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A data message: its string key/value pairs.
 */
public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(final Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * @return the message's data pairs (the string values of its bundle)
     */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Every string extra counts, where Firebase leaves out its own keys, such as those
            // starting with google.
            if (value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
