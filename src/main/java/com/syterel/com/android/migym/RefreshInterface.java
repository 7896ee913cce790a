/*
 * A callback with a single method; each implementer decides what reloading means for its screen.
 */
package com.syterel.com.android.migym;

/**
 * A screen that can reload what it shows, for example after its data has been read again.
 */
public interface RefreshInterface {

    void refreshScreen();
}
