/*
 * One static slot holds the list's saved state for every instance, so a new controller reads what
 * another one stored.
 */
package com.syterel.com.android.migym.favorites.controller;

import android.os.Parcelable;

/**
 * Keeps the scroll position of the favourite classes list while the app runs, so the list opens
 * where the user left it until the home screen resets it.
 */
public class FavoriteController {

    private static Parcelable RECYCLERVIEW_SCROLL_STATE = null;

    public void setRecyclerviewScrollState(Parcelable scrollState) {
        RECYCLERVIEW_SCROLL_STATE = scrollState;
    }

    public Parcelable getRecyclerviewScrollState() {
        return RECYCLERVIEW_SCROLL_STATE;
    }

    /**
     * Static, so it can be called without an instance, and afterwards the getter returns null.
     */
    public static void resetFavoriteListViewScrollingState() {
        RECYCLERVIEW_SCROLL_STATE = null;
    }
}
