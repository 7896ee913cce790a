/*
 * Every method here is a stub that ignores its arguments and always returns 0, so calls write
 * nothing to any log. The same five levels, v, d, i, w and e, come in three overload sets, keyed
 * by a String tag, a Context or a Class, so callers can pass whichever they have.
 */
package com.syterel.com.android.migym.util.logs;

import android.content.Context;

public class LogUtil {
    public static int v(String TAG, String s) {
        return 0;
    }

    public static int d(String TAG, String s) {
        return 0;
    }

    public static int i(String TAG, String s) {
        return 0;
    }

    public static int w(String TAG, String s) {
        return 0;
    }

    public static int e(String TAG, String s) {
        return 0;
    }

    /**
     * The Throwable is ignored as well, so its stack trace is never printed.
     */
    public static int e(String TAG, String s, Throwable e) {
        return 0;
    }

    public static int v(Context context, String s) {
        return 0;
    }

    public static int d(Context context, String s) {
        return 0;
    }

    public static int i(Context context, String s) {
        return 0;
    }

    public static int w(Context context, String s) {
        return 0;
    }

    public static int e(Context context, String s) {
        return 0;
    }

    public static int v(Class<?> classToPrint, String s) {
        return 0;
    }

    public static int d(Class<?> classToPrint, String s) {
        return 0;
    }

    public static int i(Class<?> classToPrint, String s) {
        return 0;
    }

    public static int w(Class<?> classToPrint, String s) {
        return 0;
    }

    public static int e(Class<?> classToPrint, String s) {
        return 0;
    }
}
