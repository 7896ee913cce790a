/*
 * Persists one selected time range string per filter key as a Realm row. The key is only written
 * here, and the range is read back exactly as stored.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;

/**
 * A time filter ("start - end") that the user selected on a schedule, kept per filter key (a gym id).
 */
public class RealmTimeFilter extends RealmObject {

    private String filterKey;
    private String timeFilter;

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public String getTimeFilter() {
        return timeFilter;
    }

    public void setTimeFilter(String timeFilter) {
        this.timeFilter = timeFilter;
    }
}
