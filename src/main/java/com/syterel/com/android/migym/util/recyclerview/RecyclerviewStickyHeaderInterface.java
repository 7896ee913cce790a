/*
 * The contract the decoration calls: equal ids on neighbouring rows put them in one section, and
 * one holder is created once and rebound for whichever section is being drawn.
 */
package com.syterel.com.android.migym.util.recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows fall into sections, each drawn under a header by
 * RecyclerviewStickyHeaderDecoration.
 */
public interface RecyclerviewStickyHeaderInterface<T extends RecyclerView.ViewHolder> {

    /**
     * @return the same id for every row of one section
     */
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * Shows in the header the section of the row at the position.
     */
    void onBindHeaderViewHolder(T holder, int position);
}
