/*
 * Reports true only when the Espresso test class can be loaded, which means the app runs with that
 * test library present.
 */
package com.syterel.com.android.migym.util.miscellaneous;

import java.util.concurrent.atomic.AtomicBoolean;

public class TestUtil {
    public static synchronized boolean isRunningTest(){
        boolean isTestRunning;
        try {
            // Only loads the class by name; an absent class lands in the catch below.
            Class.forName("androidx.test.espresso.Espresso");
            isTestRunning = true;
        } catch (ClassNotFoundException e) {
            isTestRunning = false;
        }
        AtomicBoolean isTestInDebugMode = new AtomicBoolean(isTestRunning);

        return isTestInDebugMode.get();
    }
}
