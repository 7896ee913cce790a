/*
 * Holds one date header row of the schedule list. The constructor finds the date and day-of-week
 * texts, measures the header once to record its height, and applies the secondary color scheme
 * from the gym config. setHeaderViews then fills the texts from an event's start date and day of
 * week, and makes the header non-interactive.
 */
package com.syterel.com.android.migym.adapters.viewholders.schedules;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.button.MiGymButtonUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.migym.memberme.R;

public class EventsRecyclerViewHeaderHolder extends RecyclerView.ViewHolder {
    /*
     * Class created for holding the date row styling in the schedule page (EventsRecyclerView).
     */
    final TextView eventHeaderDateTextView;
    final TextView eventHeaderDayOfWeekTextView;
    final View parentView;
    private final int headerHeight;

    public EventsRecyclerViewHeaderHolder(View itemView, GymConfig gymConfig) {
        super(itemView);
        eventHeaderDateTextView = itemView.findViewById(R.id.event_date_header_text_view);
        eventHeaderDayOfWeekTextView = itemView.findViewById(R.id.event_day_of_week_header_text_view);

        parentView = (RelativeLayout) itemView.findViewById(R.id.rowHeader);
        // measure(0, 0) passes MeasureSpec.UNSPECIFIED for both sizes, so the recorded height is
        // the header's natural height, which is available before layout.
        parentView.measure(0, 0);
        headerHeight = parentView.getMeasuredHeight();


        MiGymButtonUtil.setSecondaryBackgroundColorSchemeForTheView(parentView, eventHeaderDateTextView, eventHeaderDayOfWeekTextView, gymConfig);
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderViews(RealmEvent event) {
        parentView.setClickable(false);
        parentView.setEnabled(false);
        eventHeaderDateTextView.setText(DateTimeUtil.getMonthDateFormat(event.getStartDate()));
        eventHeaderDayOfWeekTextView.setText(event.getDayOfWeek());
    }
}
