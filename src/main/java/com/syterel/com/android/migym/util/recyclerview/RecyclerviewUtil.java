/*
 * Sets lists up with the top-snapping layout manager, and scrolls an event list to a date by
 * scanning for the first event that starts on or after that day.
 */
package com.syterel.com.android.migym.util.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.EventByDateRecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers for the app's lists.
 */
public class RecyclerviewUtil {

    /**
     * Finds the RecyclerView with the id in the root view and gives it a vertical layout.
     */
    public static RecyclerView initializeRecyclerView(View rootView, int recyclerViewId, Context context) {
        RecyclerView recyclerView = rootView.findViewById(recyclerViewId);
        recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(context));
        return recyclerView;
    }

    /**
     * @return the position of the first event on the day of the date or after it, or -1
     */
    public static int getFirstPositionOnOrAfterDate(Date date, EventByDateRecyclerAdapter adapter) {
        // Start dates are "yyyy-MM-dd HH:mm", so they compare as text with the day.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Text order matches time order because each field has a fixed width and larger units
            // come first; a start on that very day is the day plus a time, so it sorts after the
            // bare day string and matches. The scan returns the first match, so the adapter must
            // list its events in start order.
            if (adapter.getItem(position).getStartDate().compareTo(day) >= 0) {
                return position;
            }
        }
        return -1;
    }

    /**
     * Scrolls the list to the first event on the day of the date or after it.
     */
    public static void smoothScrollRecyclerViewToDate(Date date, EventByDateRecyclerAdapter adapter, RecyclerView recyclerView) {
        int position = getFirstPositionOnOrAfterDate(date, adapter);
        // With -1, every event is earlier than the day and the list stays where it is.
        if (position >= 0) {
            recyclerView.smoothScrollToPosition(position);
        }
    }
}
