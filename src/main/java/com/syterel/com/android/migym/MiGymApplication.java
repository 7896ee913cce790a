/*
 * Application subclass whose onCreate runs once per process, before any activity. It stores the
 * application context in a static field and starts the libraries and the connection checker that
 * the rest of the app calls into.
 */
package com.syterel.com.android.migym;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.internetlistener.InternetConnectionChecker;
import com.syterel.com.migym.memberme.R;

import io.realm.Realm;

/**
 * The application: keeps its context for the code that has none at hand (map marker icons), and
 * starts Realm, Firebase and the connection listener of the offline banner before the first
 * screen opens.
 */
public class MiGymApplication extends Application {

    /**
     * Null until onCreate runs, so code that may run earlier, such as another class's static
     * initializer, gets null from getContext.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Realm.init(this);
        FirebaseApp.initializeApp(this);
        InternetConnectionChecker.init(this);
        // Copies the app name resource into a static field, so code without a Context can read it.
        Utilities.APPLICATIONNAME = getString(R.string.app_name);
    }
}
