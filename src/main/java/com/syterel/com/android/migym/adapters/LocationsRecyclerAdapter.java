/*
 * Lists gyms as rows showing the name, the address with city and state, a distance with its unit,
 * a location icon and a favourite star. Tapping a row's name and address area selects that gym,
 * recording its id both in a one-entry map and in a static field. Every row is then rebound so the
 * selected one is highlighted and shows its select control, and a newly selected gym is reported
 * to the LocationItemListener. Taps on the select control, the icon and the star go to the same
 * listener, so setListener must be called before any row is tapped. Theme colours are read in the
 * constructor and applied once to each holder when it is created.
 */
package com.syterel.com.android.migym.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.locale.LocaleUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationsRecyclerAdapter extends RecyclerView.Adapter<LocationsRecyclerAdapter.MyViewHolder> {


    /**
     * The only key ever written to mSelectedGymIdMap, so the map holds at most one selected id.
     */
    private static final String SELECTED_GYM_ID = "Selected Gym Id";
    /**
     * Vibration length passed to Utilities.setVibration when the select control is tapped; the
     * short one is used for a row tap.
     */
    private static final long VIBRATION_TIME_LONG = 250;
    private static final long VIBRATION_TIME_SHORT = 50;
    /**
     * Static, so it is shared by every instance. The constructor resets it to "-1", and a row tap
     * sets it to the tapped id or to an empty string on deselection. setRowViewData highlights any
     * row whose id matches it.
     */
    private static String previouslySelectedGymResultID = "-1";
    /**
     * These start at -1 and are replaced in the constructor, before any holder can be created.
     */
    private int appTextColorWithAlpha = -1;
    private int iconTintColor = -1;
    private int mainBgColor = -1;
    private int appTextColor = -1;
    // member variables
    public List<RealmGym> gyms = new ArrayList<>();
    public Context context;
    HashMap<String, String> mSelectedGymIdMap = new HashMap<>();
    private LocationItemListener listener;
    /**
     * Country code of the current locale, looked up in Utilities.getLocalCodeArray to choose miles
     * over kilometres.
     */
    private String locale;
    /**
     * Ids read from the stored schedule settings; rows whose gym id is listed get the favourite
     * pin instead of the plain one.
     */
    private ArrayList<String> favoritedGymResultIDList;
    private GymConfig gymConfig;

    /**
     * Constructor.
     *
     * @param context context of the parent activity.
     * @param gyms    List of gyms to display.
     */
    public LocationsRecyclerAdapter(Context context, List<RealmGym> gyms) {
        this.context = context;
        // The gyms are copied into this adapter's own list here, whereas addLocations later adopts
        // the caller's list object.
        this.gyms.addAll(gyms);
        previouslySelectedGymResultID = "-1";
        locale = LocaleUtil.getLocale(context).getCountry();
        favoritedGymResultIDList = new ArrayList<>();
        if (Preferences.doesMyScheduleSettingsExist(context)) {
            Map<String, String[]> favoritesMap = Preferences.getMyScheduleObjects(context);
            if (favoritesMap != null) {
                // Only the ids stored under the "location_ids" key are used.
                favoritedGymResultIDList.addAll(Arrays.asList(favoritesMap.get("location_ids")));
            }
        }


        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        gymConfig = GymConfig.getInstance();
        // Alpha factor 1 gives the full text colour, used for the name and the separators; 0.5
        // gives the faded one used for the address and distance.
        appTextColor = MiGymColorUtil.setAlphaToColor(gymConfig.getTheme_text_color(), 1f);
        appTextColorWithAlpha = MiGymColorUtil.setAlphaToColor(gymConfig.getTheme_text_color(), 0.5f);
        mainBgColor = MiGymColorUtil.getBackgroundColor();
        iconTintColor = gymConfig.getIconTintColor();
    }

    private void getSelectedGymId() {
        String selectedGymID = mSelectedGymIdMap.get(SELECTED_GYM_ID);
    }


    /**
     * Checks the map's values; as the map has one key, this asks whether gymID is the current
     * selection.
     */
    private boolean isRowSelected(String gymID) {
        return mSelectedGymIdMap.containsValue(gymID);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    private void removeSelection(String gymID) {
        // The two-argument remove drops the entry only while the key still maps to gymID, so a
        // different selection is left untouched.
        mSelectedGymIdMap.remove(SELECTED_GYM_ID, gymID);
    }

    /**
     * Listeners are set again on every bind, each capturing this row's gym, because a recycled
     * holder would otherwise act on the gym it showed before.
     */
    private void setRowClickListeners(MyViewHolder holder, final RealmGym gymObject) {
        holder.mViewLocationNameAddressContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isItemSelected;
                // A tap on the current selection clears the static id. A tap on any other row
                // records its id in both the static field and the map, replacing the earlier
                // selection.
                if (isRowSelected(gymObject.getId())) {
                    isItemSelected = false;
                    previouslySelectedGymResultID = "";
                } else {
                    isItemSelected = true;
                    previouslySelectedGymResultID = gymObject.getId();
                    setSelectedGymId(previouslySelectedGymResultID);
                }
                // Every row is rebound before the listener runs so the highlight moves at once;
                // the listener only hears about a row that became selected.
                notifyDataSetChanged();
                if (isItemSelected) {
                    listener.onLocationSelected(gymObject, gyms);
                }
                Utilities.setVibration(context, VIBRATION_TIME_SHORT);
            }
        });
        holder.mLinearLayoutSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoButtonClicked(gymObject);
                Utilities.setVibration(context, VIBRATION_TIME_LONG);
            }
        });

        holder.mImageViewLocationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRequestDirections(gymObject);
            }
        });
        // The adapter does not change the star itself; setRowViewData reads the home gym from
        // preferences on the next bind.
        holder.mImageViewFavoriteStar.setOnClickListener(v -> listener.onFavoritedLocation(gymObject));

    }

    private void setRowViewData(MyViewHolder holder, RealmGym gymObject) {
        // Holders are recycled, so the background is reset and any low-light filter left from a
        // previously selected gym is cleared before the selection is checked again.
        holder.mLinearLayoutLocationMainLayout.setBackgroundColor(mainBgColor);
        holder.mLinearLayoutLocationMainLayout.getBackground().clearColorFilter();
        holder.mLinearLayoutLocationMainLayout.invalidate();
        // A row is highlighted if its id is in the selection map or equals the static id set by
        // the last tap.
        if (isRowSelected(gymObject.getId()) ||
                previouslySelectedGymResultID.equals(gymObject.getId())) {

            MiGymColorUtil.setLowLightEffectToView(holder.mLinearLayoutLocationMainLayout, mainBgColor);
            holder.mLinearLayoutSelectLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the control's space in the layout, so rows do not
            // shift when the selection changes.
            holder.mLinearLayoutSelectLayout.setVisibility(View.INVISIBLE);
        }

        holder.mTextViewLocationName.setText(gymObject.getName());
        // The star is filled on the favourite ("home") gym.
        holder.mImageViewFavoriteStar.setImageResource(gymObject.getId().equals(Preferences.getFavoriteGymIDFromPreference(context))
                ? R.drawable.favorite_star_filled : R.drawable.favorite_star_unfilled_depressed);

        String locationName;
        String city = gymObject.getCity();
        String state = gymObject.getState();

        // Joins city and state when both are set, else uses whichever one is present: city
        // "Springfield" with state "IL" gives "Springfield , IL", state alone gives "IL", and
        // neither gives an empty string.
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(state)) {
            locationName = city + " , " + state;
        } else if (!TextUtils.isEmpty(gymObject.getCity())) {
            locationName = gymObject.getCity();
        } else if (!TextUtils.isEmpty(gymObject.getState())) {
            locationName = "".concat(gymObject.getState());
        } else {
            locationName = "";
        }

        // set gym address
        String gymAddress = gymObject.getAddress()
                + " " + locationName;

        // The address is followed by a space and the location text, so address "1 Main St" with
        // the example above shows "1 Main St Springfield , IL".
        holder.mTextViewAddress.setText(gymAddress);

        GymConfig gymConfig = GymConfig.getInstance();
        String unitOfMeasurement;
        // One chain name, compared ignoring case, always uses kilometres; otherwise miles are
        // chosen when the locale's country appears in Utilities.getLocalCodeArray.
        if (gymConfig.getCurrentChainName() != null &&
                gymConfig.getCurrentChainName().equalsIgnoreCase("City_Of_Edmonton")) {
            unitOfMeasurement = "km";
        } else {
            if (Utilities.getLocalCodeArray().contains(locale)) {
                unitOfMeasurement = "mi";
            } else {
                unitOfMeasurement = "km";
            }
        }
        LogUtil.d("Distance", "" + gymObject.getDistance());
        // A distance of exactly 0 hides the label. Otherwise it is shown with two decimals and the
        // unit, so 3.456 becomes "3.46 mi"; String.format uses the default locale, so the decimal
        // mark follows it.
        if (gymObject.getDistance() != 0) {
            String gymDistance = String.format("%.2f", gymObject.getDistance()) + " " + unitOfMeasurement;
            holder.mTextViewGymDistance.setVisibility(View.VISIBLE);
            holder.mTextViewGymDistance.setText(gymDistance);
        } else {
            holder.mTextViewGymDistance.setVisibility(View.INVISIBLE);
        }

        // set gym icon
        // Check for customize image url
        if (!gymObject.getCustomIconUrl().equals("") && !gymObject.getCustomIconUrl().
                equalsIgnoreCase("Null")) {
            // Reached when the custom icon URL is neither empty nor "Null" in any letter case. The
            // transparent colour filter replaces the tint set when the holder was created, so the
            // loaded image keeps its own colours.
            holder.mImageViewLocationIcon.setColorFilter(Color.TRANSPARENT);

            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.generic_location_pin).fitCenter();
            Glide.with(context).load(gymObject.getCustomIconUrl())
                    .apply(requestOptions).into(holder.mImageViewLocationIcon);
        } else {
            // Without a custom icon, gyms listed in the saved location ids get the favourite pin
            // and the rest the generic pin, both tinted with the icon tint colour.
            if (favoritedGymResultIDList.size() > 0 &&
                    favoritedGymResultIDList.contains(gymObject.getId())) {
                holder.mImageViewLocationIcon.setImageResource
                        (R.drawable.generic_favorite_location_pin);
                holder.mImageViewLocationIcon.setColorFilter(iconTintColor);
            } else {
                holder.mImageViewLocationIcon.setImageResource(R.drawable.generic_location_pin);
                holder.mImageViewLocationIcon.setColorFilter(iconTintColor);

            }
        }

    }

    /**
     * Title: addLocations() Function.
     * Description: The method corresponding to this function,
     * will replace the gym locations list.
     *
     * @param locations The locations to display.
     */
    public void addLocations(List<RealmGym> locations) {
        // The caller's list replaces the current one and no notification is sent, so the caller
        // must refresh the view.
        this.gyms = locations;
    }

    @Override
    public int getItemCount() {
        return gyms.size();
    }

    /**
     * Title: setListener() Function.
     * Description: The method corresponding to this function, will
     * set the listener that receives row events.
     *
     * @param listener The object of the listener Interface.
     */
    public void setListener(LocationItemListener listener) {
        this.listener = listener;

    }


    /**
     * Title: setSelectedGymId() Function.
     * Description: The method corresponding to this function, will
     * set the gym Id of the selected gym in the map object.
     *
     * @param resultId The id of the gym that is selected.
     */
    public void setSelectedGymId(String resultId) {
        // put replaces any earlier value under the single key, so only one gym stays selected in
        // the map.
        mSelectedGymIdMap.put(SELECTED_GYM_ID, resultId);
    }

    /**
     * Title: onBindViewHolder() Method.
     * Description: The onBindViewHolder method is to be used to bind
     * the views in the list with data.
     *
     * @param viewHolder The instance of the view holder in the recycler adapter.
     * @param i          The integer value of the list item.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int i) {

        final RealmGym gymObject = gyms.get(i);
        // The holder keeps a reference to the gym it is currently showing.
        viewHolder.mLocationGymObject = gymObject;


        // Sets clicks for the various rows in the recycler view
        setRowClickListeners(viewHolder, gymObject);

        // Setup row information
        setRowViewData(viewHolder, gymObject);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_locations, parent, false);


        return new MyViewHolder(itemView);
    }

    /**
     * Interface to allow the communication between the adapter class and its listener.
     */
    public interface LocationItemListener {

        void onLocationSelected(RealmGym locationsObject, List<RealmGym> mGymList);

        void onRequestDirections(RealmGym locationsObject);

        void onGoButtonClicked(RealmGym locationsObject);

        void onFavoritedLocation(RealmGym locationsObject);
    }

    /**
     * An inner class, so its constructor reads the adapter's colour fields, which the adapter's
     * constructor has already set.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public RealmGym mLocationGymObject;
        ImageView mImageViewLocationIcon;
        ImageView mImageViewFavoriteStar;
        TextView mTextViewLocationName;
        TextView mTextViewAddress;
        TextView mTextViewSelectLocation;
        LinearLayout mLinearLayoutSelectLayout;
        TextView mTextViewGymDistance;
        View mViewVerticalLineSeparator;
        View mViewLocationNameAddressContainer;
        private final View mViewBottomLine;
        LinearLayout mLinearLayoutLocationMainLayout;

        /**
         * Constructor
         *
         * @param itemView the inflated row view.
         */
        public MyViewHolder(View itemView) {
            // Colours are applied here once per holder rather than on each bind, since they do not
            // vary from gym to gym.
            super(itemView);
            // get references to all the views
            mViewVerticalLineSeparator = itemView.findViewById(R.id.view_vertical_line_separator);
            mViewVerticalLineSeparator.setBackgroundColor(appTextColor);
            mViewBottomLine = itemView.findViewById(R.id.view_bottom_line_separator);
            mViewBottomLine.setBackgroundColor(appTextColor);
            mImageViewLocationIcon = itemView.findViewById(R.id.image_view_location_icon);
            mImageViewLocationIcon.setColorFilter(iconTintColor);
            mImageViewFavoriteStar = itemView.findViewById(R.id.image_view_favorite_star);
            mTextViewLocationName = itemView.findViewById(R.id.text_view_location_name);
            mTextViewAddress = itemView.findViewById(R.id.text_view_gym_address);
            mTextViewSelectLocation = itemView.findViewById(R.id.textview_select_location);
            mLinearLayoutSelectLayout = itemView.findViewById(R.id.linear_layout_select_layout);
            mTextViewGymDistance = itemView.findViewById(R.id.text_view_gym_distance);
            mViewLocationNameAddressContainer = itemView.findViewById(
                    R.id.view_location_name_address_container);
            mLinearLayoutLocationMainLayout = itemView.findViewById(R.id.linear_layout_location_main_layout);

            mTextViewLocationName.setTextColor(appTextColor);
            mTextViewAddress.setTextColor(appTextColorWithAlpha);
            mTextViewGymDistance.setTextColor(appTextColorWithAlpha);
            // This label is also underlined just below by OR-ing the underline flag into its
            // existing paint flags.
            mTextViewSelectLocation.setTextColor(appTextColor);

            // Add underlined text
            mTextViewSelectLocation.setPaintFlags(mTextViewSelectLocation.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
