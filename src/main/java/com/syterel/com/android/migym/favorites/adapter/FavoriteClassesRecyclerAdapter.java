/*
 * Backs a toggleable list of class strings, where each row shows a category, an optional
 * subcategory and a star that marks the class as a favourite. The adapter holds the full list to
 * show and a separate selection list. Binding a row checks whether its string is in the selection
 * to pick the highlighted or plain styling. A tap flips that membership, restyles the row, and
 * then reports the toggle and the new count to the listener. Theme colours are read once from the
 * shared GymConfig instance when the adapter is built and are reused for every row.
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
import com.syterel.com.android.migym.favorites.view.interfaces.FavoriteClassesListener;
import com.syterel.com.android.migym.util.button.MiGymButtonUtil;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteClassesRecyclerAdapter extends RecyclerView.Adapter<FavoriteClassesRecyclerAdapter.MyViewHolder> {

    private FavoriteClassesListener classesListener;
    private List<String> allClasses;
    /**
     * Favourite class strings. This is never null after the constructor or addTotalSelectedClasses
     * runs, and a list passed in is stored by reference, so taps also change the caller's list.
     */
    private List<String> totalSelectedClasses = null;

    /**
     * The -1 starting values are replaced in the constructor before any row exists, because the
     * view holder reads these fields in its own constructor.
     */
    private int iconTintColor = -1;
    private int mainBackgroundColor = -1;
    private int appTextColor = -1;
    private int favoriteIconTintColor = -1;
    private final GymConfig gymConfig;


    /**
     * A null selection becomes an empty list, so every later contains, add and remove call works
     * without a null check.
     */
    public FavoriteClassesRecyclerAdapter(List<String> allClasses, List<String> totalSelectedClasses,
                                          FavoriteClassesListener classesListener) {
        this.allClasses = allClasses;
        if(totalSelectedClasses!=null)
            this.totalSelectedClasses = totalSelectedClasses;
        else
            this.totalSelectedClasses = new ArrayList<>();
        this.gymConfig = GymConfig.getInstance();
        appTextColor = gymConfig.getTheme_text_color();
        iconTintColor = gymConfig.getIconTintColor();
        favoriteIconTintColor = gymConfig.getTheme_tertiary_color();
        this.mainBackgroundColor = MiGymColorUtil.getBackgroundColor();
        this.classesListener = classesListener;
    }

    /**
     * Adding skips a string that is already present, so taps cannot create duplicates. Removing a
     * string that is not in the list leaves the list unchanged.
     */
    private void addOrRemoveClassesToSelectedList(boolean selected, String classesString){
        if (selected) {
            if(!isRowAlreadySelected(classesString)){
                totalSelectedClasses.add(classesString);
            }
        } else {
            totalSelectedClasses.remove(classesString);
        }
    }

    /**
     * Reads the string stored on the holder at bind time, so a recycled holder reports the row it
     * currently shows.
     */
    private void onClassRowClicked(MyViewHolder holder, View view){
        String classesString = holder.currentString;
        // The new state is the opposite of the current membership: an unselected row becomes
        // selected, and a selected row becomes unselected.
        boolean isSelectedRow = !isRowAlreadySelected(classesString);
        // The row is restyled from the new state before the list changes, then the listener gets
        // the toggle and finally the count read after the update. For example, tapping a fresh row
        // while two are selected reports true and then 3.
        setupRowViewBackground(isSelectedRow, holder.mainLayoutView, holder);
        addOrRemoveClassesToSelectedList(isSelectedRow, classesString);
        classesListener.favoriteClassSelected(isSelectedRow, classesString);
        classesListener.selectedClassesCount(totalSelectedClasses.size());
    }


    private boolean isRowAlreadySelected(String classesString){
        return totalSelectedClasses.contains(classesString);
    }

    /**
     * Called on every bind, which replaces any listener left on a recycled row.
     */
    private void setupRowClickListener( final MyViewHolder holder){
        holder.mainLayoutView.setOnClickListener(view-> onClassRowClicked(holder, view));
    }

    /**
     * Bind and tap both go through this switch, so a row looks the same whichever path styled it.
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
     * The selected look applies the shared secondary colour scheme to the row and both texts, and
     * shows a filled star.
     */
    private void setupSelectedRowViewBackground(View rootView, final MyViewHolder holder){
        MiGymButtonUtil.setSecondaryBackgroundColorSchemeForTheView(rootView, holder.categoryName, holder.subCategoryName, gymConfig);
        holder.imageViewStarIcon.setImageResource(R.drawable.favorite_star_filled);
        holder.imageViewStarIcon.setColorFilter(favoriteIconTintColor);
    }
    /**
     * Resets the background and both text colours, which removes any selected styling left on a
     * recycled row.
     */
    private void setupUnSelectedRowViewBackground(View rootView, final MyViewHolder holder){
        rootView.setBackgroundColor(mainBackgroundColor);
        holder.imageViewStarIcon.setImageResource(R.drawable.favorite_star_unfilled_depressed);
        holder.imageViewStarIcon.setColorFilter(favoriteIconTintColor);
        holder.categoryName.setTextColor(appTextColor);
        holder.subCategoryName.setTextColor(appTextColor);
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView, so the caller has to trigger
     * a refresh.
     */
    public void addClassesList(List<String> allClasses){
        this.allClasses = allClasses;
    }

    /**
     * Uses the same null rule as the constructor; rows already on screen are not rebound here.
     */
    public void addTotalSelectedClasses(List<String> totalSelectedClasses) {
        if(totalSelectedClasses!=null)
            this.totalSelectedClasses = totalSelectedClasses;
        else
            this.totalSelectedClasses = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return allClasses.size();
    }

    public void setListener(FavoriteClassesListener listener) {
        this.classesListener = listener;
    }

    /**
     * An inner class, so it can read the adapter's colour fields while wiring its views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public String currentString;
        public TextView categoryName, subCategoryName;
        public ImageView imageViewStarIcon;
        public final LinearLayout mainLayoutView;


        public MyViewHolder(View view) {
            super(view);
            categoryName = (TextView) view.findViewById(R.id.category_name);
            categoryName.setTextColor(appTextColor);
            subCategoryName = (TextView) view.findViewById(R.id.subcategory_name);
            subCategoryName.setTextColor(appTextColor);
            imageViewStarIcon = (ImageView) view.findViewById(R.id.favorite_locations_star_image);
            // Sets only the initial star tint; binding replaces it with the favourite tint through
            // setupRowViewBackground.
            imageViewStarIcon.setColorFilter(iconTintColor);

            mainLayoutView = (LinearLayout) view.findViewById(R.id.main_layoutview);
        }
    }


    @Override
    public FavoriteClassesRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_favorite_classes, parent, false);

        return new FavoriteClassesRecyclerAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final String currentString = allClasses.get(position);

        // Text before the first line break is the category, the rest is the subcategory
        String firstText = currentString;
        String secondText = "";

        // For example, "Yoga\nBeginners" gives the category "Yoga", while a string with no line
        // break is used whole.
        if(currentString.contains("\n")) {
            firstText = currentString.substring(0, currentString.indexOf("\n"));
        }

        if(currentString.contains("\n")){
            // Takes everything after the first line break, so "A\nB\nC" gives "B\nC". Without a
            // break the subcategory stays empty.
            secondText = currentString.substring(currentString.indexOf("\n") + 1, currentString.length());
        }

        holder.categoryName.setText(firstText);
        // The subcategory is hidden when it is empty or equal to the category, so "Yoga\nYoga"
        // shows only "Yoga". Visibility is set in both branches because holders are reused.
        if(secondText.equals("") || firstText.equals(secondText)){
            holder.subCategoryName.setVisibility(View.GONE);
        }
        else{
            holder.subCategoryName.setVisibility(View.VISIBLE);
            holder.subCategoryName.setText(secondText);
        }

        // Stored before the click listener is wired, so a tap uses this row's full string, line
        // break included, as the selection key.
        holder.currentString = currentString;
        setupRowClickListener(holder);
        boolean isSelected = isRowAlreadySelected(currentString);
        setupRowViewBackground(isSelected, holder.mainLayoutView, holder);
    }
}
