/*
 * Typed ExpandableGroup of news-and-info categories with no members of its own; the header view
 * holder uses its type in an instanceof check before showing the group title.
 */
package com.syterel.com.android.migym.adapters.viewholders.newsandinfo;

import com.syterel.com.android.migym.realm.model.RealmNewsAndInfoCategories;
import com.syterel.com.android.migym.util.recyclerview.ExpandableGroup;

import java.util.List;

public class ExpandableNewsAndInfoHeaderModel extends ExpandableGroup<RealmNewsAndInfoCategories> {

    public ExpandableNewsAndInfoHeaderModel(String title, List<RealmNewsAndInfoCategories> items) {
        super(title, items);
    }

}
