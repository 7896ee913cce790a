package com.amazonaws.mobile.push;

import android.content.Context;

import com.syterel.com.android.migym.util.logs.LogUtil;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashSet;
import java.util.Set;

/**
 * Fetches the Firebase token for one sender ID, caches it in memory and in preferences, and
 * reports each fetch to every observer.
 */
public class FirebaseTokenHelper {
    private static final String LOG_TAG = "FirebaseTokenHelper";
    private Set<FirebaseTokenUpdateObserver> updateObservers;
    /**
     * volatile because it is written inside the synchronized update but read without a lock by
     * getFirebaseToken from other threads.
     */
    private volatile String deviceToken;

    private String firebaseSenderID;
    private FirebaseInstanceId instanceID;

    public FirebaseTokenHelper() {
    }

    public synchronized void addTokenUpdateObserver(FirebaseTokenUpdateObserver observer) {
        updateObservers.add(observer);
    }

    public String getFirebaseToken() {
        return deviceToken;
    }

    /**
     * Perform initialization processing in a background thread.
     * <p>
     * Refresh firebase device token if the cached token
     * is not available or outdated.
     */
    public void init(final Context context) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "Initial App Startup - Ensuring device is registered for Firebase push...");
                // Runs on its own thread because the token fetch can block. Each call to init
                // starts a new thread.
                updateFirebaseToken(context);
            }
        })).start();
    }

    /**
     * Fetches the current firebase token, stores it if it changed and notifies
     * all registered observers.
     * This method may block and should not be run in the UI thread.
     *
     */
    public synchronized void updateFirebaseToken(Context context) {
        String deviceToken;
        try {
            deviceToken = instanceID.getToken(firebaseSenderID, "FCM");
        } catch (Exception ex) {
            // Log the error and notify the observers of the failure.
            String errorMessage = "Unable to register with Firebase. " + ex.getMessage();
            LogUtil.e(LOG_TAG, errorMessage, ex);
            for (FirebaseTokenUpdateObserver observer : updateObservers) {
                observer.onFirebaseTokenUpdateFailed(ex);
            }
            // On failure the cached token and preferences are left unchanged, and observers
            // receive only the failure callback.
            return;
        }
        LogUtil.d(LOG_TAG, "Current Firebase Device Token:" + deviceToken);

        // The cached value starts as the stored preference, so after a restart an identical token
        // is reported as unchanged.
        boolean tokenChanged = !deviceToken.equals(this.deviceToken);

        if (tokenChanged) {
            /* Firebase selected a new token for this device. */
            LogUtil.d(LOG_TAG, "Firebase Device Token changed from: " + this.deviceToken);
            this.deviceToken = deviceToken;
            PushNotificationPreference.saveDeviceToken(context, this.deviceToken);
        }

        // Observers are told after every successful fetch, even when the token is unchanged.
        // PushManager relies on this to register when it has no endpoint yet.
        for (FirebaseTokenUpdateObserver observer : updateObservers) {
            observer.onFirebaseTokenUpdate(this.deviceToken, tokenChanged);
        }
    }

    public interface FirebaseTokenUpdateObserver {
        void onFirebaseTokenUpdate(String firebaseToken, boolean changed);

        void onFirebaseTokenUpdateFailed(Exception ex);
    }

    /**
     * Constructs a FirebaseTokenHelper based on application
     * context.
     *
     * @param context     the application context
     * @param gcmSenderId the Firebase sender ID
     */
    public FirebaseTokenHelper(final Context context, String gcmSenderId) {
        if (gcmSenderId == null || gcmSenderId.isEmpty()) {
            throw new IllegalArgumentException("Missing Firebase sender ID.");
        }

        // Firebase is initialised before FirebaseInstanceId.getInstance(), which needs a default
        // app to exist.
        FirebaseApp.initializeApp(context);
        this.firebaseSenderID = gcmSenderId;
        this.instanceID = FirebaseInstanceId.getInstance();
        this.deviceToken = PushNotificationPreference.getDeviceToken(context);
        this.updateObservers = new HashSet<>();
    }
}
