/*
 * Holds the title and app list that BottomSheetGridAdapter reads. The list is stored as passed in,
 * so later changes to it reach the grid.
 */
package com.syterel.com.android.migym.util.bottomsheet;

import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * What BottomSheetFragment shows: a title and the apps to choose from.
 */
public class BottomSheetData {

    private final String title;
    private final List<ResolveInfo> apps;

    public BottomSheetData(String title, List<ResolveInfo> apps) {
        this.title = title;
        this.apps = apps;
    }

    public String getTitle() {
        return title;
    }

    public List<ResolveInfo> getApps() {
        return apps;
    }
}
