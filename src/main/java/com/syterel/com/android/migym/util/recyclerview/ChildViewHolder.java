/*
 * Adds nothing to ViewHolder; it bounds the adapter's CVH type, which sets item holders apart from
 * header holders.
 */
package com.syterel.com.android.migym.util.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of an item inside an expanded group of an ExpandableRecyclerViewAdapter.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
