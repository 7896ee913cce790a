/*
 * A single helper that builds a Material snackbar, shows it and hands it back in one call.
 */
package com.syterel.com.android.migym.util.snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows snackbars at the bottom of a screen.
 */
public class SnackbarUtil {

    /**
     * Shows the message at once and returns the snackbar, so the caller can still add an action or
     * change its colours while it shows.
     *
     * @param view     any view of the screen; the snackbar finds the screen's content from it
     * @param message  text to show
     * @param duration Snackbar.LENGTH_SHORT, LENGTH_LONG or LENGTH_INDEFINITE
     */
    public static Snackbar showSnackbarNow(View view, String message, int duration) {
        Snackbar snackbar = Snackbar.make(view, message, duration);
        // It is shown before returning, so any change the caller makes afterwards applies to a
        // snackbar that is already on screen or queued.
        snackbar.show();
        return snackbar;
    }
}
