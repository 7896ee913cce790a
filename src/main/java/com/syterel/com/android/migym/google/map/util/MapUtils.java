/*
 * Places gym markers on a Google map, builds their tinted pin icons and custom info windows, and
 * moves the camera to a location. setupMarkerAndInfoWindows is the entry point. With no icon URL
 * it picks or tints a pin, turns it into a cached BitmapDescriptor, adds a marker tagged with an
 * InfoWindowModel and records it in markerMap. With a URL it hands off to an AsyncTask that
 * downloads the icon and then calls the same method again with a null URL. The info window adapter
 * reads the marker tag to fill its views, and setCenter uses markerMap to reopen the window of the
 * marker at exactly the given coordinates.
 */
package com.syterel.com.android.migym.google.map.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.syterel.com.android.migym.MiGymApplication;
import com.syterel.com.android.migym.google.map.model.InfoWindowModel;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Map utility class which can be used to show directions button on maps.
 */
public class MapUtils {

    /**
     * Fixed label written into the directions row of each info window.
     */
    private static final String TEXT_DIRECTIONS = "Directions";
    /**
     * Descriptor cache shared by all calls and created lazily by initCache, so initCache must run
     * before getBitmapDescriptor is used.
     */
    static LruCache<String, BitmapDescriptor> cache;

    /**
     * Maps each added marker's position to the marker so that setCenter can find it. Nothing here
     * clears it, and a second marker at the same position replaces the first entry.
     */
    private static HashMap<LatLng, Marker> markerMap = new HashMap<>();


    /**
     * Asks for confirmation and then opens the Gym location in a maps app
     * @param gymName           String value for Gym name
     * @param latitude          String value for Gym latitude
     * @param longitude         String value for Gym longitude
     * @param mContext          Context
     *
     */
    static void directionsButtonClicked(String gymName, String latitude, String longitude, Context mContext) {
        // Only the positive button does anything; cancel and neutral are no-ops.
        AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int from) {
                // Queries by coordinates and puts the gym name in parentheses as the label, e.g.
                // latitude "51.5", longitude "-0.12" and name "Central" give geo:0,0?q=51.5,-0.12
                // (Central).
                String geo = "geo:0,0?q=" + latitude + "," + longitude + " (" + gymName + ")";

                // Create a Uri from an intent string. Use the result to create an Intent.
                Uri  gmmUri = Uri.parse(geo);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmUri);

                // resolveActivity returns null when no installed app handles the geo URI; checking
                // first avoids the ActivityNotFoundException that startActivity would throw, so in
                // that case OK simply does nothing.
                if (mapIntent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(mapIntent);
                }
            }

            @Override
            public void onNegativeClick(int from) {

            }

            @Override
            public void onNeutralClick(int from) {

            }
        };
        // OK is the positive button and Cancel the negative one, so the map intent fires only
        // after OK.
        AlertDialogController alertDialogController = new AlertDialogController(mContext, alertDialogListener);
        alertDialogController.showAlertDialog(mContext.getString(R.string.dialog_locations_directions_title),
                mContext.getString(R.string.dialog_locations_directions_message), mContext.getResources().getString(R.string.ok),
                mContext.getResources().getString(R.string.cancel));
    }

    /**
     * Get a BitmapDescriptor from a Bitmap
     */
    private static BitmapDescriptor getBitmapDescriptor(String key, Bitmap bm) {
        // Converts the bitmap only on a cache miss and stores the result, so later markers with
        // the same key reuse that descriptor.
        BitmapDescriptor toReturn = cache.get(key);
        if (toReturn == null) {
            toReturn = BitmapDescriptorFactory.fromBitmap(bm);
            cache.put(key, toReturn);
        }
        return toReturn;
    }


    /**
     * This method returns the marker info window and attaches corresponding information to the text fields
     *
     * @param marker
     * @param mContext
     * @param textColor
     * @param backgroundColor
     * @param showOutLabel
     * @return the info window view
     */

    private static View getCustomInfoWindow(Marker marker, Context mContext, int textColor, int backgroundColor, boolean showOutLabel) {
        // The tag is the InfoWindowModel set in setupMarkerAndInfoWindows; without a tag the
        // window still inflates, but its name and directions texts are not set.
        InfoWindowModel model = (InfoWindowModel) marker.getTag();
        View infoWindowView = View.inflate(mContext, R.layout.google_map_custom_info_window, null);
        TextView locationName = (TextView) infoWindowView.findViewById(R.id.location_name);
        locationName.setTextColor(textColor);
        TextView locationDirections = (TextView) infoWindowView.findViewById(R.id.location_directions);
        locationDirections.setTextColor(textColor);
        ImageView directionsIcon = (ImageView) infoWindowView.findViewById(R.id.location_direction_icon);
        // The text colour is also used for the icon tint and the divider, so the whole window
        // shares one foreground colour.
        directionsIcon.setColorFilter(textColor);
        LinearLayout mainLayout = (LinearLayout) infoWindowView.findViewById(R.id.main_background);
        Drawable backgroundDrawable = Utilities.getDrawable(mContext, R.drawable.map_info_window_contact_page);
        // SRC_IN keeps the drawable's shape and alpha but replaces its colour with
        // backgroundColor.
        backgroundDrawable.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
        mainLayout.setBackground(backgroundDrawable);
        LinearLayout directionsLinearLayout = (LinearLayout) infoWindowView.findViewById(R.id.location_directions_layout);
        View dividerView = infoWindowView.findViewById(R.id.location_divider_view);
        // With showOutLabel false, the directions row and the divider are set to GONE, so only the
        // name remains.
        if (!showOutLabel) {
            directionsLinearLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        else {
            dividerView.setBackgroundColor(textColor);
        }

        if (model != null) {
            locationName.setText(model.getLocationName());
            locationDirections.setText(TEXT_DIRECTIONS);
            directionsIcon.setImageResource(R.drawable.generic_map_icon);
            // Google Maps draws an info window as a static image, so this view listener receives
            // no taps; clicks go to the map's OnInfoWindowClickListener.
            directionsLinearLayout.setOnClickListener(view -> {
            });
        }
        // A non-null view from getInfoWindow replaces the whole default window frame, which is why
        // getInfoContents returns null.
        return infoWindowView;
    }

    /**
     * Get the marker icon, with the brand color applied to it
     *
     * @return marker bitmap
     */
    public static Bitmap getMarkerIconTintedWithBrandColor(int brandColor, Context mContext, boolean shouldHighlight) {
        Bitmap mapPinIcon;
        if (shouldHighlight) {
            mapPinIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.generic_favorite_location_pin);
        } else {
            mapPinIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.generic_location_pin);
        }
        // Copies the pin onto a new bitmap of the same size and config through a SRC_ATOP filter,
        // which paints brandColor over the pin's visible pixels while keeping its transparent
        // outline.
        Bitmap resultBitmap = Bitmap.createBitmap(mapPinIcon.getWidth(), mapPinIcon.getHeight(), mapPinIcon.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(brandColor, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(mapPinIcon, 0, 0, paint);
        return resultBitmap;
    }

    /**
     * Creates the cache only once; later calls keep the existing instance and its entries.
     */
    private static void initCache() {
        if (null == cache) {
            final long maxMemory = Runtime.getRuntime().maxMemory();
            // maxMemory() returns Bytes, set it to K
            final long maxKb = maxMemory / 1024;
            // just use 1/8 of the available memory
            final int cacheMemoryLimitKb = (int) (maxKb / 8);

            // LruCache gives each entry a size of 1 unless sizeOf is overridden, so this value
            // caps the number of descriptors, e.g. a 256 MB heap gives 262144 KB / 8 = 32768.
            cache = new LruCache<>(cacheMemoryLimitKb);
        }
    }


    /**
     * Sets info window on map
     *
     * @param currentGym
     * @param markerIcon
     * @param mContext
     * @param textColor
     * @param backgroundColor
     * @param mapPinTint
     * @param mMap
     * @param url
     * @param favoriteGymIdsList
     * @param showOutLabel
     */
    public static void setupMarkerAndInfoWindows(RealmGym currentGym, Bitmap markerIcon, Context mContext, int textColor, int backgroundColor, int mapPinTint, GoogleMap mMap, String url,ArrayList<String> favoriteGymIdsList, boolean showOutLabel) {
        // The cache must exist before getBitmapDescriptor is called below.
        initCache();
        // An empty or null URL, or the text "null" in any case, means no remote icon and the pin
        // is built locally. Otherwise the icon is fetched asynchronously and this method runs
        // again with a null url.
        if (TextUtils.isEmpty(url) || url.equalsIgnoreCase("Null")) {
            Bitmap markerTintedIcon;
            // A supplied icon, such as one downloaded by the AsyncTask, is used as is. Otherwise
            // the pin is tinted with mapPinTint, using the favorite pin when the gym id is in
            // favoriteGymIdsList; a null list means no favorites.
            if (null == markerIcon) {
                if (null != favoriteGymIdsList && favoriteGymIdsList.contains(currentGym.getId())) {
                    // use the favorite pin
                    markerTintedIcon = getMarkerIconTintedWithBrandColor(mapPinTint, mContext, true);
                } else {
                    markerTintedIcon = getMarkerIconTintedWithBrandColor(mapPinTint, mContext, false);
                }
            } else {
                markerTintedIcon = markerIcon;
            }
            String locationName = currentGym.getName();
            // The coordinates are stored as strings for the directions URI and parsed back into
            // doubles for the LatLng.
            String locationLatitude = currentGym.getLatitude() + "";
            String locationLongitude = currentGym.getLongitude() + "";

            InfoWindowModel model = new InfoWindowModel();
            model.setLocationLatitude(locationLatitude);
            model.setLocationlongitude(locationLongitude);
            model.setLocationName(locationName);
            model.setGymId(currentGym.getId());

            LatLng latLngOfLocation = new LatLng(Double.valueOf(locationLatitude), Double.valueOf(locationLongitude));

            // The key is the byte count as text, e.g. a 40×60 ARGB_8888 pin has 40*60*4 = 9600
            // bytes and the key "9600", so bitmaps with equal byte counts share one cached
            // descriptor.
            BitmapDescriptor bitmapDescriptor = getBitmapDescriptor(markerTintedIcon.getByteCount() + "", markerTintedIcon);

            Marker marker = mMap.addMarker(new MarkerOptions().position(latLngOfLocation).title(locationName).icon(bitmapDescriptor));

            // The tag carries the model that getCustomInfoWindow and the click listener read back.
            marker.setTag(model);

            markerMap.put(latLngOfLocation, marker);

            // set custom info window from adapter
            mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                // The adapter is set on the whole map, so each call replaces the previous one, and
                // the colours and showOutLabel from the latest call apply to every marker's
                // window.
                @Override
                public View getInfoWindow(Marker marker) {
                    return getCustomInfoWindow(marker, mContext, textColor, backgroundColor, showOutLabel);
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });
            // The click listener is set only when showOutLabel is true, and tapping a window then
            // opens the directions dialog for the tagged model. When it is false, a listener from
            // an earlier call stays in place.
            if (showOutLabel) {
                mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        InfoWindowModel infoModel = (InfoWindowModel) marker.getTag();
                        directionsButtonClicked(infoModel.getLocationName(), infoModel.getLocationLatitude(), infoModel.getLocationlongitude(), mContext);
                    }
                });
            }
        } else {
            // load from URL
            new setupMarkerAndInfoWindowsFromUrl(currentGym, url, textColor, backgroundColor, mMap, mContext).execute();
        }
    }

    /**
     * Set marker center for Gym name
     * @param context   Context
     * @param map       GoogleMap
     * @param latitude  double value for Gym latitude
     * @param longitude double value for Gym longitude
     * @param flag      true to zoom in closely, false for a wider zoom
     *
     */
    public static void setCenter(Context context, GoogleMap map, double latitude, double longitude, boolean flag) {
        // The context is cast to Activity to post the work to the UI thread, so a non-Activity
        // context throws ClassCastException; with a null map nothing happens.
        if (map != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final LatLng latLng = new LatLng(latitude, longitude);

                    if (markerMap != null && markerMap.size() > 0) {
                        // The lookup succeeds only when the coordinates equal the stored LatLng
                        // exactly; the marker's info window then opens before the camera moves.
                        Marker marker = markerMap.get(latLng);
                        if (marker != null) {
                            marker.showInfoWindow();
                        }
                    }

                    // With flag true the zoom is 16, close enough to show streets; with false it
                    // is 7, a wide regional view.
                    if (flag) {
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));

                    } else {
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 7));
                    }

                }
            });
        }
    }

    /**
     * Set marker center for Gym city/Town
     *
     * @param context   Context
     * @param map       GoogleMap
     * @param latitude  double value for Gym latitude
     * @param longitude double value for Gym longitude
     */
    public static void setCenter(Context context, GoogleMap map, double latitude, double longitude) {
        // Unlike the other overload, this one always zooms to 16 and opens no info window.
        if (map != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final LatLng latLng = new LatLng(latitude, longitude);
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                }

            });
        }
    }

    /**
     * Class fetches the bitmap icon when we don't pass any locally
     */
    public static class setupMarkerAndInfoWindowsFromUrl extends AsyncTask<Integer, Integer, Integer> {

        /**
         * These fields are captured at construction and used in onPostExecute; markerIcon is
         * filled on the background thread.
         */
        private final GoogleMap mMap;
        private final Context context;
        private final RealmGym currentGym;
        String iconUrl;
        int textColor, backgroundColor;
        private Bitmap markerIcon;

        public setupMarkerAndInfoWindowsFromUrl(RealmGym currentGym, String iconUrl, int textColor, int backgroundColor, GoogleMap mMap, Context mContext) {
            this.currentGym = currentGym;
            this.iconUrl = iconUrl;
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
            this.mMap = mMap;
            this.context = mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Integer... integers) {
            // Glide's submit().get() blocks this background thread until the image loads at the
            // given pixel size. On any failure the exception is printed and markerIcon stays null.
            try {
                // set the marker icon dimensions
                Context mContext = MiGymApplication.getContext();
                // The width and height in pixels come from dimension resources, so the downloaded
                // icon is scaled to that size.
                final int imageWidth = mContext.getResources().getDimensionPixelSize(R.dimen.margin_fifteen_from_web);
                final int imageHeight = mContext.getResources().getDimensionPixelSize(R.dimen.margin_twenty_from_web);
                markerIcon = Glide.with(mContext)
                        .asBitmap()
                        .load(iconUrl)
                        .submit(imageWidth, imageHeight)
                        .get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is ignored by onPostExecute.
            return 0;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(Integer integer) {
            // setup in UI thread
            setupMarkerAndInfoWindows(currentGym, markerIcon, context, textColor, backgroundColor, MiGymColorUtil.brandColor(), mMap, null, null, true);
        }
    }

}
