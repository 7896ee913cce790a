/*
 * Every position query walks the groups from the start and counts one row per header plus all
 * items of the expanded groups; unflatten, getItemCount and toggleGroup all rely on that same
 * rule. Header holders get a back-reference so that their taps reach toggleGroup, which flips a
 * flag and sends the matching change notice.
 */
package com.syterel.com.android.migym.util.recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter of a list of groups, each shown as a header row followed by its items while it is
 * expanded. Groups start collapsed; a tap on a header toggles it. Positions are flat: they count
 * the header rows and the rows of the expanded groups before them.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CHILD = 1;
    private static final int TYPE_GROUP = 2;

    private final List<? extends ExpandableGroup> groups;
    /**
     * One flag per group, sized in the constructor; the group list must keep its size afterwards,
     * or the flags and the groups fall out of step.
     */
    private final boolean[] expandedGroups;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroups = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    /**
     * @return {group index, item index in the group}, the item index being -1 for a header row
     */
    private int[] unflatten(int flatPosition) {
        int position = flatPosition;
        for (int group = 0; group < groups.size(); group++) {
            // Example: groups of 2 and 3 items with the first expanded give 3 and 1 rows, so flat
            // 0 is {0,-1}, flat 2 is {0,1} and flat 3 is {1,-1}.
            int rows = 1 + (expandedGroups[group] ? groups.get(group).getItems().size() : 0);
            if (position < rows) {
                // Position 0 within a group is its header, so subtracting 1 makes the header -1
                // and the items 0-based.
                return new int[]{group, position - 1};
            }
            position -= rows;
        }
        throw new IndexOutOfBoundsException("No row at " + flatPosition);
    }

    /**
     * Expands or collapses the group whose header is at the flat position.
     *
     * @return true when the group is expanded now
     */
    public boolean toggleGroup(int flatPosition) {
        int group = unflatten(flatPosition)[0];
        int items = groups.get(group).getItems().size();
        // The flag flips before notifying, so RecyclerView's follow-up getItemCount already sees
        // the new row count.
        expandedGroups[group] = !expandedGroups[group];
        if (expandedGroups[group]) {
            // Items sit right after the header, at flatPosition + 1; an empty group still flips
            // but notifies a range of zero.
            notifyItemRangeInserted(flatPosition + 1, items);
        } else {
            notifyItemRangeRemoved(flatPosition + 1, items);
        }
        return expandedGroups[group];
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < groups.size(); group++) {
            count += 1 + (expandedGroups[group] ? groups.get(group).getItems().size() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.adapter = this;
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = unflatten(position);
        ExpandableGroup group = groups.get(row[0]);
        if (row[1] < 0) {
            // The casts hold because onCreateViewHolder chose the kind of holder from the same
            // header/item test.
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, row[1]);
        }
    }
}
