/*
 * Shows a list of time filter rows that the user toggles on and off, and keeps the selection as a
 * list of two-character prefixes of the row strings. onBindViewHolder formats each row's label and
 * paints it selected or unselected, depending on whether the row's prefix is in the selection
 * list. It also attaches a click handler that flips that state. Each flip repaints the row,
 * updates the list and passes the whole list to the listener. The selection list is held by
 * reference, so the list given to the constructor or to addTotalSelectedTimeFilters is the same
 * object that gets changed and reported.
 */
package com.syterel.com.android.migym.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.button.MiGymButtonUtil;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.view.TimeFilterListener;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

public class TimeFilterRecyclerAdapter extends RecyclerView.Adapter <TimeFilterRecyclerAdapter.MyViewHolder> {
    private Context context;
    private TimeFilterListener timeFilterListener;
    private List<String> allTimeFilters;
    /**
     * Holds only two-character prefixes with no repeats, and is never null once the constructor or
     * addTotalSelectedTimeFilters has run.
     */
    private List<String> totalSelectedTimeFilters = null;
    private int iconTintColor = -1;
    private int mainBackgroundColor = -1;
    private int appTextColor = -1 ;
    private final GymConfig gymconfig;

    public TimeFilterRecyclerAdapter(Context mContext, List<String> fitemsList,  List<String>  selectedTimeFilterList, TimeFilterListener listener) {
        this.context = mContext;
        this.allTimeFilters = fitemsList;
        // A null selection becomes an empty list so that the later contains, add and remove calls
        // always have a list to work on.
        if (selectedTimeFilterList != null) {
            this.totalSelectedTimeFilters = selectedTimeFilterList;
        } else {
            this.totalSelectedTimeFilters = new ArrayList<>();
        }
        this.appTextColor = GymConfig.getInstance().getTheme_text_color();
        this.iconTintColor = GymConfig.getInstance().getIconTintColor();
        this.mainBackgroundColor = MiGymColorUtil.getBackgroundColor();
        this.gymconfig = GymConfig.getInstance();
        this.timeFilterListener = listener;
    }

    /**
     * currentString records the raw item last bound to this holder, so the click handler toggles
     * whatever item the recycled row shows at click time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView label;
        public ImageView timefiltericon;
        public String currentString;
        public final LinearLayout mainLayoutView;

        public MyViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.list_item_single_label);
            label.setTextColor(appTextColor);

            timefiltericon = view.findViewById(R.id.timefilter_image);
            timefiltericon.setColorFilter(iconTintColor);
            mainLayoutView = (LinearLayout)view.findViewById(R.id.main_layoutview);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_time_filter, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Every item must have at least two characters, or substring(0,2) throws. Items that share a
     * prefix share one entry: selecting "0900" stores "09", and "0930" then also binds as
     * selected. The contains check keeps adding idempotent, and remove drops the single matching
     * entry.
     */
    private void addOrRemoveTimeFiltersToSelectedList(boolean addToList, String item) {
        if (addToList) {
            if (!totalSelectedTimeFilters.contains(item.substring(0,2))) //Only the first two characters are stored
                totalSelectedTimeFilters.add(item.substring(0,2));
        } else  {
            totalSelectedTimeFilters.remove(item.substring(0,2));
        }
        // Runs after every add or remove, even when nothing changed, and hands over the adapter's
        // own list, so timeFilterListener must be non-null by the first click.
        timeFilterListener.timeFilterSelected(totalSelectedTimeFilters);
    }

    private void toggleRowSelection(MyViewHolder  holder, View view ) {
        String item = holder.currentString;
        // The new state is worked out before the list changes: true means the row was unselected
        // and now becomes selected, and that same flag drives both the repaint and the list
        // update.
        boolean colorToSet = !isRowAlreadySelected(item);
        setupRowViewBackground(colorToSet, holder.mainLayoutView, holder);
        addOrRemoveTimeFiltersToSelectedList(colorToSet, item);
    }

    //Only the first two characters of the item are compared against the selected list
    private boolean isRowAlreadySelected(String item) {
        return totalSelectedTimeFilters.contains(item.substring(0,2));
    }

    private void setupRowClickListener(MyViewHolder holder) {
        // Each bind replaces the row's previous click listener, so only one toggle handler is ever
        // attached per row.
        holder.mainLayoutView.setOnClickListener(v -> {
            toggleRowSelection(holder, v);
        });
    }

    private void setupRowViewBackground(boolean colorToSet, View view, MyViewHolder holder) {
        if (colorToSet) {
            setupSelectedRowViewBackground(view, holder);
        } else {
            setupUnSelectedRowViewBackground(view, holder);
        }
    }

    /**
     * The selected style takes its colours from the gym config's secondary scheme, and the tint is
     * applied again after the icon swap.
     */
    private void setupSelectedRowViewBackground(View view, MyViewHolder holder) {
        MiGymButtonUtil.setSecondaryBackgroundColorSchemeForTheView(view, holder.label, gymconfig);
        holder.timefiltericon.setImageResource(R.drawable.schedules_time_filter_item_on);
        holder.timefiltericon.setColorFilter(iconTintColor);
    }

    private void setupUnSelectedRowViewBackground(View view, MyViewHolder holder) {
        // Undoes the selected style by restoring the plain background and app text colour, which a
        // recycled row that was painted selected still carries.
        view.setBackgroundColor(mainBackgroundColor);
        holder.label.setTextColor(appTextColor);
        holder.timefiltericon.setImageResource(R.drawable.schedules_time_filter_item_off);
        holder.timefiltericon.setColorFilter(iconTintColor);
    }

    /**
     * Only swaps the list and does not notify the RecyclerView, so rows change only when the
     * caller triggers a rebind.
     */
    public void addTimeFilterList(List<String> fitemsList) {
        this.allTimeFilters = fitemsList;
    }

    public void addTotalSelectedTimeFilters(List<String> selectedTimeFilters) {
        // Same null rule as the constructor, so later contains, add and remove calls always have a
        // list.
        if (selectedTimeFilters != null) {
            this.totalSelectedTimeFilters = selectedTimeFilters;
        } else {
            this.totalSelectedTimeFilters = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return allTimeFilters.size();
    }

    public List<String> getSelectedTimeFilterList() {
        // Returns the live list and not a copy, so changes made by the caller affect which rows
        // bind as selected.
        return  totalSelectedTimeFilters;
    }

    public void setListener(TimeFilterListener timeFilterListener) {
        this.timeFilterListener = timeFilterListener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String item = allTimeFilters.get(position);
        // The label shows the converted display time, while currentString keeps the raw item,
        // whose first two characters are what the selection compares.
        holder.label.setText(DateTimeUtil.getConvertedDisplayTimeForTimeFilter(item, context));
        holder.currentString = item;
        boolean colorToSet = isRowAlreadySelected(item);
        setupRowViewBackground(colorToSet, holder.mainLayoutView, holder);
        setupRowClickListener(holder);
    }

}
