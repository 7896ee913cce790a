/*
 * Header holders wire their own click in the constructor, before the adapter field is set;
 * ExpandableRecyclerViewAdapter fills the field when it creates the holder, so the null check
 * covers any tap before that.
 */
package com.syterel.com.android.migym.util.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Header row of a group of an ExpandableRecyclerViewAdapter. A tap on the row expands or collapses
 * the group; subclasses show the new state in expand() and collapse().
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set by the adapter that creates the holder.
     */
    ExpandableRecyclerViewAdapter<?, ?> adapter;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(view -> {
            // A row that is being removed has no position and takes no tap.
            if (adapter != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // toggleGroup returns the new state after it has sent its change notice, so the
                // hook runs once the adapter knows about the change.
                if (adapter.toggleGroup(getAdapterPosition())) {
                    expand();
                } else {
                    collapse();
                }
            }
        });
    }

    /**
     * Called after the group opened.
     */
    public void expand() {
    }

    /**
     * Called after the group closed.
     */
    public void collapse() {
    }
}
