/*
 * Stand-in for Firebase's FirebaseMessagingService. Firebase Cloud Messaging delivers messages
 * from Google's servers, which cannot be reached here. As there, a message reaches the app's
 * service as an Intent: each string extra of the Intent that starts the service is one data pair
 * of the message, which is handed to onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Base of the app's service that receives push messages.
 */
public class FirebaseMessagingService extends Service {

    /**
     * Called for each message received.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * Called by Firebase when it makes a new push token. The stand-in makes tokens only when asked
     * (FirebaseInstanceId.getToken), and its caller keeps them, so it never calls this.
     */
    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // Runs onMessageReceived on the main thread, where Firebase calls it on a background
            // thread.
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
