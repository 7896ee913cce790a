/*
 * Holds a group's header title and its items; the adapter reads the item count every time it
 * counts rows.
 */
package com.syterel.com.android.migym.util.recyclerview;

import java.util.List;

/**
 * One group of an ExpandableRecyclerViewAdapter: the title its header shows and the items shown
 * under it while it is expanded.
 */
public class ExpandableGroup<T> {

    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        // The list is kept as passed, not copied.
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }
}
