/*
 * Stand-in for the AWS Mobile Helper's ThreadUtils (com.amazonaws.mobilehelper), not served by
 * any registry.
 */
package com.amazonaws.mobilehelper.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Thread helpers.
 */
public class ThreadUtils {

    private ThreadUtils() {
    }

    /**
     * Runs the runnable on the main thread: at once when called there, else posted to it.
     */
    public static void runOnUiThread(final Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
