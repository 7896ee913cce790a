/*
 * Backs a toggleable list of instructor names, each shown as a single label with a favourite star.
 * Binding checks whether the name is in the selection list to choose between a highlighted and a
 * plain row. Tapping a row flips that membership, restyles the row at once, and reports the toggle
 * and the new selection size to the listener. Theme colours come once from the shared GymConfig
 * instance in the constructor and are reused for every row.
 */
package com.syterel.com.android.migym.favorites.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.favorites.view.interfaces.FavoriteInstructorsListener;
import com.syterel.com.android.migym.util.button.MiGymButtonUtil;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteInstructorRecyclerAdapter extends RecyclerView.Adapter<FavoriteInstructorRecyclerAdapter.MyViewHolder> {

    private FavoriteInstructorsListener instructorListener;
    private List<String> allInstructorsList;
    /**
     * Names currently marked as favourites. This is never null after the constructor or
     * addTotalSelectedUsers runs, and a list passed in is stored by reference, so taps also change
     * the caller's list.
     */
    private List<String> totalSelectedInstructors = null;
    private final GymConfig mGymConfig;

    /**
     * Starting values that the constructor replaces before any holder exists, because holders read
     * them when they are created.
     */
    private int iconTintColor = -1;
    private int mainBackgroundColor = -1;
    private int appTextColor = -1;
    private final int favoriteIconTintColor;

    /**
     * A null selection becomes an empty list, so every later lookup, add and remove works without
     * null checks.
     */
    public FavoriteInstructorRecyclerAdapter(List<String> allInstructorsList, List<String> totalSelectedInstructors, FavoriteInstructorsListener instructorListener) {
        this.allInstructorsList = allInstructorsList;
        if(totalSelectedInstructors!=null)
            this.totalSelectedInstructors = totalSelectedInstructors;
        else
            this.totalSelectedInstructors = new ArrayList<>();

        mGymConfig = GymConfig.getInstance();
        appTextColor = mGymConfig.getTheme_text_color();
        iconTintColor = mGymConfig.getIconTintColor();
        favoriteIconTintColor = mGymConfig.getTheme_tertiary_color();
        this.instructorListener = instructorListener;
        this.mainBackgroundColor = MiGymColorUtil.getBackgroundColor();
    }

    /**
     * Adding a name that is already present does nothing, which keeps one entry per name. Removing
     * an absent name leaves the list as it is.
     */
    private void addOrRemoveClassesToSelectedList(boolean selected, String instructorName){
        if (selected) {
            if(!isRowAlreadySelected(instructorName)){
                totalSelectedInstructors.add(instructorName);
            }
        } else {
            totalSelectedInstructors.remove(instructorName);
        }
    }


    /**
     * Reads the name stored on the holder at bind time, so a recycled holder reports the row it
     * currently shows.
     */
    private void onInstructorRowClicked(MyViewHolder holder, View view){
        String classesString = holder.currentString;
        // The new state is the opposite of the current membership.
        boolean isRowSelected = !isRowAlreadySelected(classesString);
        // The row is restyled first, then the list is updated, then the listener is notified. The
        // count is read after the update, so tapping an unselected row while one name is selected
        // reports true and then 2.
        setupRowViewBackground(isRowSelected, holder.mainLayoutView, holder);
        addOrRemoveClassesToSelectedList(isRowSelected, classesString);
        instructorListener.favoriteInstructorSelected(isRowSelected, classesString);
        instructorListener.selectedInstructorsCount(totalSelectedInstructors.size());
    }

    private boolean isRowAlreadySelected(String instructorName){
        return totalSelectedInstructors.contains(instructorName);
    }

    /**
     * Set again on every bind, which replaces any listener left on a recycled row.
     */
    private void setupRowClickListener(final MyViewHolder holder){
        holder.mainLayoutView.setOnClickListener(view-> onInstructorRowClicked(holder, view));
    }

    /**
     * Bind and tap both go through here, so a row looks the same either way.
     */
    private void setupRowViewBackground(boolean selected, View rootView, final MyViewHolder holder){
        if(selected){
            setupSelectedRowViewBackground(rootView, holder);
        }
        else{
            setupUnSelectedRowViewBackground(rootView, holder);
        }
    }

    /**
     * The selected look applies the shared secondary colour scheme to the row and label, and shows
     * a filled star.
     */
    private void setupSelectedRowViewBackground(View rootView, final MyViewHolder holder){
        MiGymButtonUtil.setSecondaryBackgroundColorSchemeForTheView(rootView, holder.label, mGymConfig);
        holder.imageViewStarIcon.setImageResource(R.drawable.favorite_star_filled);
        holder.imageViewStarIcon.setColorFilter(favoriteIconTintColor);
    }
    /**
     * Resets the background and label colour, so a recycled row loses any selected styling.
     */
    private void setupUnSelectedRowViewBackground(View rootView, final MyViewHolder holder){
        rootView.setBackgroundColor(mainBackgroundColor);
        holder.imageViewStarIcon.setImageResource(R.drawable.favorite_star_unfilled_depressed);
        holder.imageViewStarIcon.setColorFilter(favoriteIconTintColor);
        holder.label.setTextColor(appTextColor);
    }

    /**
     * Replaces only the reference and does not notify the view, so the caller has to trigger a
     * refresh.
     */
    public void addInstructorsList(List<String> allInstructorsList){
        this.allInstructorsList = allInstructorsList;
    }

    /**
     * Uses the same null handling as the constructor; visible rows are not rebound here.
     */
    public void addTotalSelectedUsers(List<String> totalSelectedInstructors) {
        if(totalSelectedInstructors!=null)
            this.totalSelectedInstructors = totalSelectedInstructors;
        else
            this.totalSelectedInstructors = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return allInstructorsList.size();
    }

    public void setListener(FavoriteInstructorsListener listener) {
        this.instructorListener = listener;
    }

    /**
     * An inner class, so it can read the adapter's colour fields while wiring its views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public final TextView label;
        public String currentString;
        public final ImageView imageViewStarIcon;
        public final LinearLayout mainLayoutView;

        public MyViewHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.list_item_single_label);
            imageViewStarIcon = (ImageView) view.findViewById(R.id.favorite_locations_star_image);
            // Sets only the initial tint; binding always replaces it with the favourite tint.
            imageViewStarIcon.setColorFilter(iconTintColor);
            label.setTextColor(appTextColor);
            mainLayoutView = (LinearLayout) view.findViewById(R.id.main_layoutview);
        }
    }


    @Override
    public FavoriteInstructorRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_favorite_instructor, parent, false);

        return new FavoriteInstructorRecyclerAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final String instructorName = allInstructorsList.get(position);
        // The listener reads currentString only when tapped, so setting the listener before the
        // name is stored here does no harm.
        setupRowClickListener(holder);
        holder.label.setText(instructorName);
        holder.currentString = instructorName;
        boolean isSelected = isRowAlreadySelected(instructorName);
        // The row is restyled from the selection on every bind because holders are reused for
        // other names.
        setupRowViewBackground(isSelected, holder.mainLayoutView, holder);
    }
}
