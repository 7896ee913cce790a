/*
 * Groups a list of events under one title for the expandable list, passing both straight to
 * ExpandableGroup.
 */
package com.syterel.com.android.migym.adapters.viewholders.schedules;

import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.recyclerview.ExpandableGroup;

import java.util.List;

public class ExpandableEventHeaderModel extends ExpandableGroup<RealmEvent> {
    /*
     * Expandable group of events shown under one header.
     */
    public ExpandableEventHeaderModel(String title, List<RealmEvent> items) {
        super(title, items);
    }
}
