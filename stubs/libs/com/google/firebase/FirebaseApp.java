/*
 * Stand-in for Firebase's FirebaseApp. Firebase's work is done by Google's servers, which cannot
 * be reached here, so the push token and installation id come from local stand-ins (see
 * iid/FirebaseInstanceId). This class only keeps the application context they need.
 */
package com.google.firebase;

import android.content.Context;

/**
 * The default Firebase app of this process.
 */
public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(final Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Initializes the default app with the given context; a later call replaces it.
     *
     * @return the default app
     */
    public static synchronized FirebaseApp initializeApp(final Context context) {
        // Replaces any earlier app; Firebase instead returns the existing default app, and returns
        // null when the app's resources hold no Firebase options.
        defaultApp = new FirebaseApp(context.getApplicationContext());
        return defaultApp;
    }

    /**
     * @return the default app
     * @throws IllegalStateException when initializeApp has not run in this process
     */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
