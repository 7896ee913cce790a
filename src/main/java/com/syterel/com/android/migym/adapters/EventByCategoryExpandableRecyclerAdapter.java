/*
 * Adapts grouped schedule events to an expandable list. The base adapter receives the groups; each
 * header row is bound from its group, and each child row from the event at its index within that
 * group. Theme colours and a button style are read once in the constructor from the GymConfig
 * singleton and MiGymColorUtil. They are then handed to every child holder the adapter creates,
 * and the button style also picks the layout each child row inflates.
 */
package com.syterel.com.android.migym.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syterel.com.android.migym.adapters.viewholders.schedules.EventsRecyclerViewDataHolder;
import com.syterel.com.android.migym.adapters.viewholders.schedules.ExpandableEventHeaderModel;
import com.syterel.com.android.migym.adapters.viewholders.schedules.ExpandableEventHeaderViewHolder;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.miscellaneous.ScheduleUtil;
import com.syterel.com.android.migym.util.recyclerview.ExpandableGroup;
import com.syterel.com.android.migym.util.recyclerview.ExpandableRecyclerViewAdapter;
import com.syterel.com.migym.memberme.R;

import java.util.List;

public class EventByCategoryExpandableRecyclerAdapter
        extends ExpandableRecyclerViewAdapter<ExpandableEventHeaderViewHolder, EventsRecyclerViewDataHolder> {

    private final Context mContext;
    private final int tertiaryColor;
    private final int secondaryColor;
    private final int primaryBackgroundColor;
    private final int iconTintColor;
    final private int brandColor;
    private final int appTextColor;
    private final int updatedTextColor;
    /**
     * Set from the gym config in the constructor; it chooses the child row layout and is passed to
     * each child holder when it is bound.
     */
    private static int buttonStyle;
    private final int appTextColorWithAlpha;
    private final GymConfig gymConfig;

    /**
     * Colours are resolved here, before any holder is created, so every child row of this adapter
     * gets the same values.
     */
    public EventByCategoryExpandableRecyclerAdapter(List<? extends ExpandableGroup> groups, Context context) {
        super(groups);
        this.mContext = context;
        gymConfig = GymConfig.getInstance();
        appTextColor = gymConfig.getTheme_text_color();
        iconTintColor = gymConfig.getIconTintColor();
        tertiaryColor = MiGymColorUtil.getTertiaryColor();
        primaryBackgroundColor = MiGymColorUtil.getBackgroundColor();
        secondaryColor = MiGymColorUtil.getSecondaryColor();
        updatedTextColor = MiGymColorUtil.getUpdatedTextColor();
        brandColor = MiGymColorUtil.brandColor();
        // The theme text colour with an alpha factor of 0.6, passed to child holders alongside the
        // full colour.
        appTextColorWithAlpha = MiGymColorUtil.setAlphaToColor(appTextColor, 0.6f);
        buttonStyle = ScheduleUtil.getButtonStyleFromConfig(gymConfig);
    }


    @Override
    public void onBindChildViewHolder(EventsRecyclerViewDataHolder holder, final int flatPosition, ExpandableGroup group
            , final int childIndex) {

        // Each group must be an ExpandableEventHeaderModel, and childIndex must lie within its
        // item list; otherwise the cast or the get throws.
        final RealmEvent eventsObject = ((ExpandableEventHeaderModel) group).getItems().get(childIndex);
        // The third argument is false here, where the by-date adapter passes its show-locations
        // flag.
        holder.setupEventListRow(eventsObject, gymConfig, false, buttonStyle);
    }

    @Override
    public void onBindGroupViewHolder(ExpandableEventHeaderViewHolder holder, int flatPosition,
                                      ExpandableGroup group) {
        holder.setHeaderText(group);
    }

    @Override
    public EventsRecyclerViewDataHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Styles 1 and 2 share the instructor-style row; 0 and any other value, such as 5, fall
        // through to the by-date row.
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
                appTextColorWithAlpha, primaryBackgroundColor, tertiaryColor, brandColor, secondaryColor, mContext);
    }

    @Override
    public ExpandableEventHeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Header rows use this one layout whatever the button style.
        View view = inflater.inflate(R.layout.schedule_list_item_by_instructor_parent, parent, false);
        return new ExpandableEventHeaderViewHolder(view, gymConfig);
    }
}
