/*
 * Shows events as one flat list in which some positions are flagged as section starts.
 * separatorItemList holds those positions: getItemViewType reports them as separators, and
 * getHeaderId walks back from any row to the nearest one. The sticky-header interface then binds
 * that header through onBindHeaderViewHolder, using the event at that position. add appends an
 * event, addSeparatorItem flags the last position, and remove keeps the flagged positions aligned
 * with the shrunken list.
 */
package com.syterel.com.android.migym.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.viewholders.schedules.EventsRecyclerViewDataHolder;
import com.syterel.com.android.migym.adapters.viewholders.schedules.EventsRecyclerViewHeaderHolder;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewStickyHeaderInterface;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;

public class EventByDateRecyclerAdapter extends RecyclerView.Adapter<EventsRecyclerViewDataHolder> implements
        RecyclerviewStickyHeaderInterface<EventsRecyclerViewHeaderHolder> {
    // Member variables.
    public static final int TYPE_ITEM = 1;
    /**
     * Reported by getItemViewType for positions held in separatorItemList; TYPE_ITEM covers every
     * other row.
     */
    public static final int TYPE_SEPARATOR = 0;
    private static int iconTintColor;
    private static int appTextColor;
    private static int primaryBackgroundColor;
    private static int updatedTextColor;
    private static int secondaryColor;
    private static int appTextColorWithAlpha;
    private final int tertiaryColor;
    private final LayoutInflater inflater;
    private final int brandColor;
    private final GymConfig gymConfig;
    private final int buttonStyle;
    private final Context context;
    /**
     * Stays 0 until the first header holder is created; getHeaderViewHeight returns it.
     */
    private int headerHeight;
    private boolean shouldDisplayLocations;
    /**
     * After construction this is the caller's own list object, so additions and removals made here
     * are visible to the caller.
     */
    private ArrayList<RealmEvent> eventList = new ArrayList<>();
    /**
     * Holds positions in eventList that start a section, not events, so it must be kept in step
     * with the list whenever rows move.
     */
    private ArrayList<Integer> separatorItemList = new ArrayList<>();


    /**
     * Constructor.
     *
     * @param context                              context used to inflate the rows.
     * @param values                               events to display.
     * @param sectionHeader                        positions of the section headers, may be null.
     * @param shouldDisplayLocationsAtEventListing whether rows show the event location.
     */
    public EventByDateRecyclerAdapter(Context context, ArrayList<RealmEvent> values,
                                      ArrayList<Integer> sectionHeader, boolean shouldDisplayLocationsAtEventListing) {
        this.context = context;
        this.shouldDisplayLocations = shouldDisplayLocationsAtEventListing;
        gymConfig = GymConfig.getInstance();
        this.eventList = values;
        // With null the empty default list stays, so no row is a separator and getHeaderId answers
        // 0 for every row.
        if (sectionHeader != null) {
            this.separatorItemList = sectionHeader;
        }
        iconTintColor = gymConfig.getIconTintColor();
        appTextColor = gymConfig.getTheme_text_color();
        tertiaryColor = MiGymColorUtil.getTertiaryColor();
        primaryBackgroundColor = MiGymColorUtil.getBackgroundColor();
        secondaryColor = MiGymColorUtil.getSecondaryColor();
        updatedTextColor = MiGymColorUtil.getUpdatedTextColor();
        brandColor = MiGymColorUtil.brandColor();
        appTextColorWithAlpha = MiGymColorUtil.setAlphaToColor(appTextColor, 0.6f);
        buttonStyle = ScheduleController.getButtonStyleFromConfig(gymConfig);
        inflater = LayoutInflater.from(context);
    }


    // Add an event to the end of the list
    public void add(RealmEvent object) {
        eventList.add(object);
        notifyDataSetChanged();
    }

    // Mark the last item as a section header
    public void addSeparatorItem(RealmEvent object) {
        // Flags the position of the row most recently appended, so it must follow the add of the
        // event that opens the section: with three events, position 2 is recorded. On an empty
        // list the recorded position is -1.
        separatorItemList.add(getItemCount() - 1);
        notifyDataSetChanged();
    }

    /**
     * Sends no change notification, so the caller has to refresh the view.
     */
    public void clear() {
        eventList.clear();
        separatorItemList.clear();

    }

    public ArrayList<RealmEvent> getEventList() {
        return this.eventList;
    }

    @Override
    public long getHeaderId(int position) {
        // Walks backwards until a flagged position is found: with headers at 0 and 4, position 6
        // checks 6, then 5, then returns 4. If no flagged position lies at or before it, the walk
        // drops below zero and is clamped to 0.
        while (!separatorItemList.contains(position)) {
            position--;
            if (position < 0) {
                position = 0;
                break;
            }
        }
        return position;
    }

    @Override
    public EventsRecyclerViewHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view;

        view = inflater.inflate(R.layout.schedule_header_item_by_date, parent, false);
        EventsRecyclerViewHeaderHolder obj = new EventsRecyclerViewHeaderHolder(view, gymConfig);
        // The height is taken from the freshly created holder so getHeaderViewHeight can report it
        // later.
        headerHeight = obj.getHeaderHeight();
        return obj;
    }

    @Override
    public void onBindHeaderViewHolder(EventsRecyclerViewHeaderHolder holder, int position) {
        // The position here is a header id from getHeaderId, so the header shows the event that
        // opens the section.
        holder.setHeaderViews(eventList.get(position));
    }

    public int getHeaderViewHeight() {
        return headerHeight;
    }

    public RealmEvent getItem(int position) {
        return eventList.get(position);
    }

    @Override
    public int getItemCount() {
        return eventList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return separatorItemList.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    public void remove(RealmEvent objectToRemove) {
        // The index is looked up before removal so the right row can be animated out; a missing
        // event gives -1 and sends no notification. Header positions after it move up by one.
        int index = eventList.indexOf(objectToRemove);
        eventList.remove(objectToRemove);
        if (index >= 0) {
            // If the removed row was last, or the row after it starts a section, any flag at the
            // removed index is dropped, because no row of that section remains to take its place.
            // Otherwise a flag at that index now marks the row that moved up into it.
            if (index >= eventList.size() || separatorItemList.contains(index + 1)) {
                separatorItemList.remove(Integer.valueOf(index));
            }
            // Flags beyond the removed row move up by one: with flags at 0 and 5, removing index 2
            // leaves 0 and 4.
            for (int i = 0; i < separatorItemList.size(); i++) {
                if (separatorItemList.get(i) > index) {
                    separatorItemList.set(i, separatorItemList.get(i) - 1);
                }
            }
            notifyItemRemoved(index);
        }
    }

    /**
     * No notification is sent, so rows already bound keep their old location display until they
     * are bound again.
     */
    public void updateShouldDisplayLocations(boolean shouldDisplayLocationsAtEventListing) {
        this.shouldDisplayLocations = shouldDisplayLocationsAtEventListing;
    }

    @Override
    public void onBindViewHolder(EventsRecyclerViewDataHolder holder, int position) {

        holder.setupEventListRow(eventList.get(position), gymConfig, shouldDisplayLocations, buttonStyle);
    }

    @Override
    public EventsRecyclerViewDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The layout depends only on buttonStyle, with the same mapping as the by-category
        // adapter: 1 and 2 give the instructor row, anything else the by-date row.
        switch (buttonStyle) {
            case 0:
                view = inflater.inflate(R.layout.schedule_list_item_by_date, parent, false);
                break;
            case 1:
                view = inflater.inflate(R.layout.list_item_schedule_by_instructor, parent, false);
                break;
            case 2:
                view = inflater.inflate(R.layout.list_item_schedule_by_instructor, parent, false);
                break;
            default:
                view = inflater.inflate(R.layout.schedule_list_item_by_date, parent, false);
                break;
        }

        return new EventsRecyclerViewDataHolder(view, appTextColor, updatedTextColor, iconTintColor,
                appTextColorWithAlpha, primaryBackgroundColor, tertiaryColor, brandColor, secondaryColor, context);
    }
}
