/*
 * getItemOffsets reserves a header's height above every row that starts a section, and onDrawOver
 * paints the headers into those gaps after the rows are drawn. A single header holder is created
 * lazily, then rebound, measured and laid out for each header it draws. Sections come from
 * comparing the header ids of neighbouring rows.
 */
package com.syterel.com.android.migym.util.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the adapter's section headers over a RecyclerView: each header sits above the first row
 * of its section, and the header of the section at the top stays at the top until the next
 * header pushes it out.
 */
public class RecyclerviewStickyHeaderDecoration extends RecyclerView.ItemDecoration {

    @SuppressWarnings("rawtypes")
    private final RecyclerviewStickyHeaderInterface adapter;
    /**
     * Created on first use and shared by every section; each draw rebinds it.
     */
    private RecyclerView.ViewHolder header;

    @SuppressWarnings("rawtypes")
    public RecyclerviewStickyHeaderDecoration(RecyclerviewStickyHeaderInterface adapter) {
        this.adapter = adapter;
    }

    private boolean startsSection(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    /**
     * The one header view, bound to the section of the row at the position and laid out to the
     * list's width.
     */
    @SuppressWarnings("unchecked")
    private View headerFor(RecyclerView parent, int position) {
        if (header == null) {
            header = adapter.onCreateHeaderViewHolder(parent);
        }
        adapter.onBindHeaderViewHolder(header, position);
        View view = header.itemView;
        // Exact list width with unbounded height gives the header its natural height, and laying
        // it out at the origin gives it the size that draw uses.
        view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows that are being removed have no position and get no space.
        outRect.set(0, position != RecyclerView.NO_POSITION && startsSection(position)
                ? headerFor(parent, position).getHeight() : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int index = 0; index < parent.getChildCount(); index++) {
            View child = parent.getChildAt(index);
            int position = parent.getChildAdapterPosition(child);
            // Only the topmost visible child and the children that start a section get a header;
            // the top child gets one even in the middle of a section, which is the sticky header.
            if (position == RecyclerView.NO_POSITION || (index > 0 && !startsSection(position))) {
                continue;
            }
            int height = headerFor(parent, position).getHeight();
            int top = (int) child.getY() - height;
            if (index == 0) {
                // The top row's header sticks to the top, unless the next section's header
                // reaches it.
                top = Math.max(0, top);
                for (int next = 1; next < parent.getChildCount(); next++) {
                    View nextChild = parent.getChildAt(next);
                    int nextPosition = parent.getChildAdapterPosition(nextChild);
                    if (nextPosition != RecyclerView.NO_POSITION && startsSection(nextPosition)) {
                        // Example: with a header height of 50 and the next section's first row at
                        // y 80, that header starts at 30, so this one's top is at most -20 and its
                        // bottom meets it.
                        top = Math.min(top, (int) nextChild.getY() - 2 * height);
                        break;
                    }
                }
            }
            View view = headerFor(parent, position);
            canvas.save();
            // Moves the drawing origin to the row's left edge and the header's top, so the view
            // draws at its own origin.
            canvas.translate(child.getLeft(), top);
            view.draw(canvas);
            canvas.restore();
        }
    }
}
