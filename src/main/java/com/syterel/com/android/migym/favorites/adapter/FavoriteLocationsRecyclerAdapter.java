/*
 * Backs a toggleable list of gym locations, where each row shows a display name, an address, an
 * optional distance and a favourite star. The adapter keeps the full list of RealmGym objects and
 * a selection list. Binding checks membership to style the row, and a tap flips membership,
 * restyles the row, and reports the toggle and the new count to the listener. Theme colours are
 * read once from the shared GymConfig instance. The country code of the context's locale, captured
 * in the constructor, decides whether distances are labelled in kilometres or miles.
 */
package com.syterel.com.android.migym.favorites.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.favorites.view.interfaces.FavoriteLocationsListener;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.button.MiGymButtonUtil;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.locale.LocaleUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteLocationsRecyclerAdapter extends RecyclerView.Adapter<FavoriteLocationsRecyclerAdapter.MyViewHolder> {

    private FavoriteLocationsListener locationsListener;
    private List<RealmGym> allLocations;
    /**
     * Gyms marked as favourites; contains and remove on this list compare entries with RealmGym's
     * equals. It is never null after the constructor or addTotalSelectedLocations runs, and a list
     * passed in is held by reference.
     */
    private List<RealmGym> totalSelectedLocations = null;
    private Context context;

    /**
     * The -1 values are replaced in the constructor before any holder is built, because holders
     * read them when they are created.
     */
    private int mainBackgroundColor = -1, iconTintColor = -1, appTextColor = -1;
    private final int favoriteIconTintColor;
    /**
     * Country code of the context's locale, which is matched against Utilities.getLocalCodeArray()
     * to choose the distance unit.
     */
    private String locale = "";


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView locationNameTextView, addressTextView, distanceTextView;
        public ImageView imageViewStarIcon;
        public ImageView favoriteLocationImageView;
        public RealmGym currentGym;
        public final LinearLayout mainLayoutView;


        public MyViewHolder(View view) {
            super(view);
            locationNameTextView = (TextView) view.findViewById(R.id.favorite_locations_item_name);
            locationNameTextView.setTextColor(appTextColor);
            distanceTextView  = (TextView) view.findViewById(R.id.favorite_locations_item_distance);
            distanceTextView.setTextColor(appTextColor);
            addressTextView = (TextView) view.findViewById(R.id.favorite_locations_item_address);
            addressTextView.setTextColor(appTextColor);
            favoriteLocationImageView = (ImageView) view.findViewById(R.id.favorite_locations_item_image);
            // The location image keeps the favourite tint for the whole life of the holder; only
            // the star changes with selection.
            favoriteLocationImageView.setColorFilter(favoriteIconTintColor);
            imageViewStarIcon = (ImageView) view.findViewById(R.id.favorite_locations_star_image);
            // Sets the initial star tint, which is replaced by the favourite tint whenever a row
            // is bound.
            imageViewStarIcon.setColorFilter(iconTintColor);
            mainLayoutView = (LinearLayout) view.findViewById(R.id.main_layoutview);
        }
    }


    /**
     * Assigned in the constructor and passed to the button helper when a row is styled as
     * selected.
     */
    GymConfig gymConfig;

    /**
     * The country code is read once here, so a later locale change does not affect distance units
     * until a new adapter is built.
     */
    public FavoriteLocationsRecyclerAdapter(Context context, List<RealmGym> allLocations, ArrayList<RealmGym> totalSelectedLocations, FavoriteLocationsListener listener) {
        this.context = context;
        this.allLocations = allLocations;
        this.locale = LocaleUtil.getLocale(context).getCountry();
        if(totalSelectedLocations!=null)
            this.totalSelectedLocations = totalSelectedLocations;
        else
            this.totalSelectedLocations = new ArrayList<>();

        this.gymConfig = GymConfig.getInstance();


        appTextColor = gymConfig.getTheme_text_color();
        favoriteIconTintColor = gymConfig.getTheme_tertiary_color();
        iconTintColor = gymConfig.getIconTintColor();
        this.mainBackgroundColor = MiGymColorUtil.getBackgroundColor();
        this.locationsListener = listener;
    }

    /**
     * Adding skips a gym that is already present, so repeated taps cannot duplicate it. Removing
     * an absent gym leaves the list unchanged.
     */
    private void addOrRemoveLocationsToSelectedList(boolean selected, RealmGym gym){
        if(selected){
            if(!isRowAlreadySelected(gym)){
                totalSelectedLocations.add(gym);
            }
        }else{
            totalSelectedLocations.remove(gym);
        }
    }

    /**
     * Here view is the row layout the listener was set on, the same view that bind passes as the
     * root, so the same view gets restyled.
     */
    private void onLocationRowClicked(final MyViewHolder holder, View view){
        RealmGym currentGym = holder.currentGym;
        // Despite its name, this variable holds the new state, which is the opposite of the
        // current membership.
        boolean isRowAlreadySelected = !isRowAlreadySelected(currentGym);
        // The row is restyled, the list is updated, and then the listener is notified. The count
        // is read after the update, so deselecting one of three selected gyms reports false and
        // then 2.
        setupRowViewBackground(isRowAlreadySelected, view, holder);
        addOrRemoveLocationsToSelectedList(isRowAlreadySelected, currentGym);
        locationsListener.favoriteLocationSelected(isRowAlreadySelected, currentGym);
        locationsListener.selectedLocationsCount(totalSelectedLocations.size());
    }


    /**
     * Formats the distance with two decimals in the default locale and appends the unit. For
     * example, 3.456 gives "3.46 mi" when the locale matches and "3.46 km" otherwise.
     */
    private String getDistanceText(Double distance){
        // Miles for locales in the local code list, except for this chain which always uses kilometres
        String unit = "km";
        String name = GymConfig.getInstance().getCurrentChainName();
        // A chain whose name matches this string, ignoring case, stays on km whatever the locale.
        // A null chain name falls through to the locale check.
        if (name != null && (name.equalsIgnoreCase("City_Of_Edmonton"))) {
            unit = "km";
        } else if (Utilities.getLocalCodeArray().contains(locale)) {
            unit = "mi";
        }

        String text = String.format("%.2f", distance);
        return text + " " + unit;
    }


    private boolean isRowAlreadySelected(RealmGym gym){
        return totalSelectedLocations.contains(gym);
    }

    /**
     * Set on each bind after the row is styled, which replaces any listener left from the row's
     * previous gym.
     */
    private void setupRowClickListener(final MyViewHolder holder){
        holder.mainLayoutView.setOnClickListener(view-> onLocationRowClicked(holder, view));
    }

    private void setupRowViewBackground(boolean selected, View rootView, final MyViewHolder holder){
        if(selected){
            setupSelectedRowViewBackground(rootView, holder);
        }
        else{
            setupUnSelectedRowViewBackground(rootView, holder);
        }
    }

    /**
     * The selected look applies the secondary colour scheme to the row and all three texts, and
     * shows a filled star.
     */
    private void setupSelectedRowViewBackground(View rootView, final MyViewHolder holder){
        MiGymButtonUtil.setSecondaryBackgroundColorSchemeForTheView(rootView, holder.addressTextView, holder.locationNameTextView, holder.distanceTextView, gymConfig);
        holder.imageViewStarIcon.setImageResource(R.drawable.favorite_star_filled);
        holder.imageViewStarIcon.setColorFilter(favoriteIconTintColor);
    }
    /**
     * Resets the background and all three text colours, so a recycled row loses the selected look.
     */
    private void setupUnSelectedRowViewBackground(View rootView, final MyViewHolder holder){
        rootView.setBackgroundColor(mainBackgroundColor);
        holder.imageViewStarIcon.setImageResource(R.drawable.favorite_star_unfilled_depressed);
        holder.imageViewStarIcon.setColorFilter(favoriteIconTintColor);
        holder.addressTextView.setTextColor(appTextColor);
        holder.locationNameTextView.setTextColor(appTextColor);
        holder.distanceTextView.setTextColor(appTextColor);
    }

    /**
     * Swaps only the reference, so the caller must notify the adapter for the rows to refresh.
     */
    public void addLocationsList(List<RealmGym> allLocations){
        this.allLocations = allLocations;
    }

    /**
     * Uses the same null rule as the constructor; visible rows are not rebound here.
     */
    public void addTotalSelectedLocations(List<RealmGym> totalSelectedLocations) {
        if(totalSelectedLocations!=null)
            this.totalSelectedLocations = totalSelectedLocations;
        else
            this.totalSelectedLocations = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return allLocations.size();
    }

    public void setListener(FavoriteLocationsListener listener) {
        this.locationsListener = listener;
    }

    @Override
    public FavoriteLocationsRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_favorite_locations, parent, false);

        return new FavoriteLocationsRecyclerAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final RealmGym gym = allLocations.get(position);
        String name = "";
        // The short name is shown when it is non-null and non-empty; otherwise the full name is
        // used.
        if(gym.getShortName() !=null && !gym.getShortName().equals(""))
            name = gym.getShortName();
        else
            name = gym.getName();
        holder.locationNameTextView.setText(name);
        holder.addressTextView.setText(gym.getAddress());
        // A distance of exactly 0 is treated as absent. INVISIBLE rather than GONE keeps the space
        // the distance text takes, so rows keep the same layout.
        if(gym.getDistance() != 0){
            holder.distanceTextView.setVisibility(View.VISIBLE);
            holder.distanceTextView.setText(getDistanceText(gym.getDistance()));
        }else{
            holder.distanceTextView.setVisibility(View.INVISIBLE);
        }
        // Stored before the click listener is set, so a tap acts on the gym this row now shows.
        holder.currentGym = gym;
        boolean isSelected = isRowAlreadySelected(gym);
        setupRowViewBackground(isSelected, holder.mainLayoutView, holder);
        setupRowClickListener(holder);
    }
}
