/*
 * Sends every exception passed in to LogUtil.e under one tag, with the throwable's text as the
 * message and the throwable itself.
 */
package com.syterel.com.android.migym.util.firebase;

import com.syterel.com.android.migym.util.logs.LogUtil;

/**
 * Crash reporting. Exceptions that the app catches and carries on from are recorded here.
 */
public class FirebaseController {

    private static final String TAG = "FirebaseController";

    public static void recordException(Throwable throwable) {
        LogUtil.e(TAG, String.valueOf(throwable), throwable);
    }
}
