/*
 * Static helpers used across the app's screens. They cover tinted toolbar icons, choosing between
 * location fixes, and launching other apps, the browser, the dialer or an email composer. They
 * also validate email, phone and money strings, convert between dp and pixels, resolve feature
 * flags from a GymConfig, build the device report text for feedback, and adjust views, screen
 * brightness and vibration. Every method is static and keeps no state between calls, apart from
 * the public static fields, which no code here reads or writes. Several methods cast their Context
 * to Activity, so callers must pass an Activity there.
 */
package com.syterel.com.android.migym.util.miscellaneous;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.model.LocationData;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesBaseActivity;
import com.syterel.com.android.migym.gps.GPSUtilityAgent;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.reservationflow.view.ReservationBaseActivity;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.file.FileUtil;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.Connectivity;
import com.syterel.com.android.migym.util.version.VersionUtil;
import com.syterel.com.android.migym.view.views.GymConfigLoadingActivity;
import com.syterel.com.migym.memberme.R;
import com.prileno.main.PrileNoUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static helpers and shared fields; the warning suppression silences the IDE check for
 * ignored return values.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class Utilities {

    /**
     * Shared static configuration slot; no method here reads it, because every method that needs a
     * GymConfig takes it as a parameter or calls GymConfig.getInstance().
     */
    protected static GymConfig gymConfig;

    /**
     * Instance field, unlike its neighbours, so it is only reachable through an instance or a
     * subclass; no code here touches it.
     */
    protected GymManager gymManager;

    private static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
            "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,63})$"
    );

    /**
     * Used with matches(), so the whole string must fit: a dollar sign, at least one digit, then
     * an optional dot and up to two digits. "$12.50", "$12." and "$7" pass; "12.50", "$1,000" and
     * "$1.234" fail.
     */
    private static final Pattern MONETARY_PATTERN = Pattern.compile(
            "\\$[0-9]+\\.{0,1}[0-9]{0,2}"
    );

    private static final Pattern GLOBAL_PHONE_NUMBER_PATTERN = Pattern.compile(
            /**
             * There is no single common specification for phone numbers or their formats around the world.
             * This however, should match most of the phone numbers.
             * The number 3.14 is not considered as a phone number.
             * Any '+' sign would be the first character in the entire string.
             */
            "[\\+]?[0-9.-]+");

    /**
     * Public mutable statics shared app-wide; none of them is assigned or read in this class.
     */
    public static String DATABASE_NAME;
    public static String DOWNLOADEDDB_NAME = "";
    public static String APPLICATIONNAME = "";
    public static int DATABASE_VERSION = 21;

    public static Activity currentActivity;

    public static boolean messageShown; //flag for already message shown in the Activity

    public static Intent intent;
    public static int currentFreeTrailScreen;

    /**
     * Lollipop and later use the theme-aware overload with a null theme; older releases only have
     * the single-argument call.
     */
    public static Drawable getDrawable(Context context, int resourceId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(resourceId, null);

        } else {
            return context.getResources().getDrawable(resourceId);

        }
    }

    public static Drawable slidrMenuButtonDrawable(Activity activity) {
        // The filter tints the shared icon with the title text colour. SRC_ATOP keeps the icon's
        // own alpha shape and replaces only its colour.
        Drawable menuIcon = getDrawable(activity, R.drawable.drawer_icon_black);

        menuIcon.setColorFilter(new PorterDuffColorFilter(
                MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP));
        return menuIcon;
    }

    private static Drawable backButtonDrawable(Activity activity) {
        Drawable backButton = getDrawable(activity, R.drawable.toolbar_back_arrow_black);
        backButton.setColorFilter(new PorterDuffColorFilter(
                MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP));
        return backButton;
    }

    /**
     * Always builds the tinted menu icon first, then swaps it for the tinted back arrow when the
     * activity is a FavoritesBaseActivity or ReservationBaseActivity subclass.
     */
    public static Drawable getToolbarIcon(Activity activity) {
        Drawable iconResource = slidrMenuButtonDrawable(activity);

        if (activity instanceof FavoritesBaseActivity || activity instanceof ReservationBaseActivity) {
            iconResource = backButtonDrawable(activity);
        }
        return iconResource;
    }

    /**
     * To Check if location services are enabled or not in the device.
     *
     * @param context - Context
     * @return - "Enabled" or "Disabled"
     */
    public static String isLocationEnabled(Context context) {

        // Judges only whether fine-location permission has been granted, not whether the device's
        // location setting is on. Before Marshmallow, permissions are granted at install, so the
        // result is always "Enabled". Any exception leaves the "Disabled" default.
        String isEnabled = "Disabled";

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    isEnabled = "Enabled";
                }

            } else {
                isEnabled = "Enabled";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isEnabled;
    }

    /**
     * To Check if a usable SIM card is present in the device.
     *
     * @param context - Context
     * @return - boolean
     */
    public static boolean isSIMAvailable(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(
                Context.TELEPHONY_SERVICE);

        // If the telephony service is missing, simState stays 0, which matches neither accepted
        // state, so the method returns false.
        int simState=0;
        if (telephonyManager != null) {
            simState = telephonyManager.getSimState();
        }
        // A SIM that is waiting for its PIN still counts as present; absent, locked-by-PUK or
        // unknown states return false.
        return simState == TelephonyManager.SIM_STATE_PIN_REQUIRED || simState == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Both casings are listed so a plain contains() check works for upper or lower case codes; a
     * mixed form such as "Us" is not matched.
     */
    public static ArrayList<String> getLocalCodeArray(){
        ArrayList<String> list= new ArrayList<>();
        list.add("US");
        list.add("GB");
        list.add("us");
        list.add("gb");
        return list;
    }

    /**
     * To Check whether two location providers are the same.
     */
    private static boolean isSameProvider(String provider1, String provider2) {
        // Two null providers count as the same provider; a null first argument against a non-null
        // second does not.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    /**
     * To Check whether a new location is better than the current best location.
     */
    public static boolean isBetterLocation(LocationData location, LocationData currentBestLocation) {

        // Time decides first and accuracy second. A fix newer by more than
        // GymConstants.TWO_MINUTES always wins. One older by more than that always loses. In
        // between, the accuracy rules below apply.
        boolean isBetter = false;

        if (currentBestLocation == null) {

            // A new location is always better than no location
            isBetter = true;

        } else {

            // Check whether the new location fix is newer or older
            long timeDelta = location.getTime() - currentBestLocation.getTime();
            boolean isSignificantlyNewer = timeDelta > GymConstants.TWO_MINUTES;
            boolean isSignificantlyOlder = timeDelta < -GymConstants.TWO_MINUTES;
            boolean isNewer = timeDelta > 0;

            // If it's been more than two minutes since the current location, use the new location - because the user has likely moved
            if (isSignificantlyNewer) {

                isBetter = true;

            } else if (isSignificantlyOlder) { // If the new location is more than two minutes older, it must be worse

                isBetter = false;

            } else {

                // Check whether the new location fix is more or less accurate
                int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
                boolean isLessAccurate = accuracyDelta > 0;
                boolean isMoreAccurate = accuracyDelta < 0;
                boolean isSignificantlyLessAccurate = accuracyDelta > 200;

                // Check if the old and new location are from the same provider
                boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

                // Determine location quality using a combination of timeliness and accuracy
                if (isMoreAccurate) {

                    isBetter = true;

                } else if (isNewer && !isLessAccurate) {

                    isBetter = true;

                } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {

                    isBetter = true;

                }
            }
        }

        return isBetter;
    }

    /**
     * To check whether an application is installed on the device.
     *
     * @param mAppPackageName        - Package name
     * @param currentActivityContext - Empty input calling context
     */
    public static boolean isAppInstalled(Activity currentActivityContext, String mAppPackageName) {
        // Only success or failure of the lookup matters; the flag just asks for activity info that
        // is then discarded, and NameNotFoundException maps to false.
        PackageManager pm = currentActivityContext.getPackageManager();
        try {
            pm.getPackageInfo(mAppPackageName, PackageManager.GET_ACTIVITIES);
            return true;

        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }

        return false;
    }

    //Launch necessary pages of the third-party applications using common static method.
    public static void openApplicationIfAlreadyInstalled(String mAppPackageName, Activity activityContext) {

        // An installed package is started through its launch intent. Otherwise the store app's
        // details page for that package is tried, and if no activity handles that URI, the web
        // store page is opened instead.
        if (isAppInstalled(activityContext, mAppPackageName)) {
            Intent pkgLaunchintent = activityContext.getPackageManager().getLaunchIntentForPackage(mAppPackageName);
            activityContext.startActivity(pkgLaunchintent);
        } else {
            try {
                activityContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mAppPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                activityContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mAppPackageName)));
            }
        }
    }

    /**
     * Open website in a custom chrome tab after stripping out the &fullbrowser marker.
     * also verify user connectivity to internet.
     *
     * @param function - website url
     * @param context  - context
     */
    public static void openWebsiteInFullBrowser(String function, Context context) {
        // Does nothing when offline or when the URL is empty. The context is cast to Activity, so
        // a non-Activity context throws ClassCastException.
        if ((CheckConnectivity.internetOn(context))) {
            if (!TextUtils.isEmpty(function)) {
                function = function.replace("&fullbrowser", "");
                //if the string function do not start with http
                if (!function.startsWith("http")) {
                    function = "http://" + function;
                }

                PrileNoUtil prileNoUtil = new PrileNoUtil(((Activity) context),
                        MiGymColorUtil.brandColor(), MiGymColorUtil.getTitleTextColor());
                prileNoUtil.openCustomChromeTab(function);
            }
        }
    }

    /**
     * To check if input string is an e-mail address.
     *
     * @param strInput - String
     * @return - boolean
     */
    public static boolean isEmailAddress(String strInput) {
        // Only a loose test: any non-blank string containing '@' passes, for example "@" alone.
        // isValidEmail applies the full pattern. A null argument throws.
        if (strInput.trim().length() == 0) { // empty string
            return false;
        }

        return strInput.contains("@");
    }

    /**
     * To convert pixel value into dp.
     *
     * @param px      - Pixel value
     * @param context - Empty activity context
     * @return - Corresponding dp value for px
     */
    public static int getDipFromPixel(int px, Context context) {
        // Divides by the float density and truncates, so 100 px at density 2.625 gives 38.09,
        // which becomes 38.
        return (int) ((px) / context.getResources().getDisplayMetrics().density);
    }

    /**
     * <p>
     * To convert dp value into px.
     *
     * @param dp      - dp value to be converted into px
     * @param context - Empty activity context
     * @return - Equalant value in px for the given dp value
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 is the scale against the baseline density. At 480 dpi the factor is 3,
        // so 10 dp gives 30 px; convertPixelsToDp below applies the inverse, 30 px back to 10 dp.
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * To convert px value into dp.
     *
     * @param px      - px value to be converted into dp
     * @param context - Empty activity context
     * @return - Equalant value in dp for the given px value
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }



    /**
     * To get externally accessible database file.
     *
     * @param context - Empty activity context
     * @return - Database file
     */
    public static String getDataBasePath(Context context) {

        // The trailing slash lets callers append a database file name directly.
        return context.getApplicationInfo().dataDir + "/databases/";
    }


    /**
     * To get custom font awesome.
     *
     * @param mContext - Empty activity context
     * @return - Corresponding font awesome
     */
    public static Typeface getCustomFontAwsome(Context mContext) {
        // Each call loads a new Typeface from assets; callers that use it repeatedly may want to
        // keep the result.
        return Typeface.createFromAsset(mContext.getAssets(), "fonts/fontawesome-webfont.ttf");
    }

    /**
     * To get custom font roboto light.
     *
     * @param mContext - Empty activity context
     * @return - Corresponding font roboto light
     */
    public static Typeface getCustomFontsRobotoLight(Context mContext) {
        return Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Light.ttf");
    }

    // regular clickable text style
    public static TextView formatTextViewAsMiGymClickableLink(TextView textView, GymConfig gymConfig) {
        textView.setTextColor(MiGymColorUtil.getLinksTextColor(gymConfig));
        // setPaintFlags replaces the whole flag set with the underline flag alone rather than
        // adding it to the existing flags.
        textView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        return textView;
    }

    /**
     * To get boolean config method used for feature config.
     *
     * @param gymConfig - Gym configuration details
     * @param feature   - Feature name
     * @return - Map object
     */
    public static HashMap<String, Method> getBooleanConfigMap(GymConfig gymConfig, String feature) {

        // Looks up a public method on the runtime class named exactly by feature and taking one
        // boolean parameter. The returned map holds that single entry, or is empty when no such
        // method exists. The int and String variants below follow the same scheme, and gymConfig
        // must be non-null.
        Class clazz = gymConfig.getClass();
        HashMap<String, Method> configMap = new HashMap<String, Method>();
        Method method;
        try {
            method = clazz.getMethod(feature, boolean.class);
            configMap.put(feature, method);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return configMap;
    }

    /**
     * To get integer type config method used for feature config.
     *
     * @param gymConfig
     * @param feature
     * @return
     */
    public static HashMap<String, Method> getIntegerConfigMap(GymConfig gymConfig, String feature) {

        Class clazz = gymConfig.getClass();
        HashMap<String, Method> configMap = new HashMap<String, Method>();
        Method method;
        try {
            method = clazz.getMethod(feature, int.class);
            configMap.put(feature, method);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return configMap;
    }

    /**
     * To get string type config method used for feature config.
     *
     * @param gymConfig
     * @param feature
     * @return
     */
    public static HashMap<String, Method> getStringConfigMap(GymConfig gymConfig, String feature) {

        Class clazz = gymConfig.getClass();
        HashMap<String, Method> configMap = new HashMap<String, Method>();
        Method method;
        try {
            method = clazz.getMethod(feature, String.class);
            configMap.put(feature, method);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return configMap;
    }


    /**
     * To build the device, app and login details text used in feedback.
     *
     * @param context  - Context
     * @param realmGym - Selected gym
     * @return - Device details text
     */
    public static String getDeviceDetails(Context context, RealmGym realmGym) {

        String device_details = "";

            String EZFacility_Auth_Token = "";
            String EZFacility_userName = "";

            // Without a gym or its id, the user name stays empty, which later selects the
            // not-logged-in branch.
            if (realmGym != null && realmGym.getId() != null) {
                EZFacility_Auth_Token = Preferences.getAuthToken(context, realmGym.getId());
                EZFacility_userName = Preferences.getEZFacilityUserName(context, realmGym.getId());
            }

            String versionName = "";
            String buildVersion = "";

            PackageInfo packageinfo = null;
            try {
                packageinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // A missing package info leaves the version name empty; the version code is still
            // taken through VersionUtil with the possibly null info.
            if (packageinfo != null) {

                versionName = packageinfo.versionName;
            }
            int appVersionCode = VersionUtil.getVersionCode(packageinfo);
            buildVersion = String.valueOf(appVersionCode);

            buildVersion = context.getResources().getString(R.string.feedback_build_version) + " " + buildVersion;
            versionName = context.getResources().getString(R.string.feedback_app_version) + " " + versionName;

            String strMobileDataStatus = Connectivity.isConnectedFast(context);
            String strAndroidVersion = context.getResources().getString(R.string.feedback_device_os_version) + " " + Build.VERSION.RELEASE;
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String device = manufacturer + " " + model + " ";
            String strDeviceName = manufacturer + " " + model + " ";

            // Lower-cases the manufacturer and upper-cases its first letter, so "SAMSUNG" becomes
            // "Samsung". Build.MANUFACTURER must be non-empty, or charAt(0) throws.
            StringBuilder uCManufacturer = new StringBuilder(manufacturer.toLowerCase());
            uCManufacturer.setCharAt(0, Character.toUpperCase(uCManufacturer.charAt(0)));
            strDeviceName = uCManufacturer.toString() + " " + model + " ";


            String device_Info = context.getResources().getString(R.string.feedback_device) + " " + strDeviceName;


            /*DeviceLocational detailed information.*/
            boolean gpsFlag = false;
            String gpsStatus = "";
            String locationStatus = "";
            GPSUtilityAgent gpsUtilityAgent;

            // The GPS flag comes from GPSUtilityAgent, while the location line comes from
            // isLocationEnabled, which checks permission, so the two lines can disagree.
            gpsUtilityAgent = new GPSUtilityAgent(context);
            gpsFlag = gpsUtilityAgent.checkGpsStatus();

            gpsStatus = context.getResources().getString(R.string.feedback_device_gps) + " " + (gpsFlag ? "On" : "Off");

            locationStatus = context.getResources().getString(R.string.feedback_device_location) + " " + isLocationEnabled(context);


            // Lines are joined with the platform line separator from the system property. The
            // order is header, app version, build, device, OS version, GPS, network and location.
            String device_location_details = "-------------------" + System.getProperty("line.separator") +
                    context.getResources().getString(R.string.feedback_device_details) + System.getProperty("line.separator")
                    + versionName + System.getProperty("line.separator")
                    + buildVersion + System.getProperty("line.separator")
                    + device_Info + System.getProperty("line.separator")
                    + strAndroidVersion + System.getProperty("line.separator")
                    + gpsStatus + System.getProperty("line.separator")
                    + context.getResources().getString(R.string.feedback_device_network) + " " + strMobileDataStatus
                    + System.getProperty("line.separator")
                    + locationStatus + System.getProperty("line.separator");


            String loggedinDetails = device_location_details;

            loggedinDetails = loggedinDetails + System.getProperty("line.separator");

            // A user name equal to "null" in any casing is treated like an empty one, so a stored
            // text "null" reports the not-logged-in status.
            if (!EZFacility_userName.equalsIgnoreCase("Null") && !EZFacility_userName.equals("")) {
                String strLoggedInAuthToken = context.getResources().getString(R.string.feedback_auth_token) + " " + EZFacility_Auth_Token;
                String strLoggedInDetails = EZFacility_userName;
                String strLoggedInMessage = (context.getResources().getString(R.string.feedback_logged_in_as) + " " + strLoggedInDetails);

                loggedinDetails = loggedinDetails
                        + (context.getResources().getString(R.string.feedback_logged_in_status)) + ": "
                        + System.getProperty("line.separator")
                        + strLoggedInMessage
                        + System.getProperty("line.separator")
                        + strLoggedInAuthToken;

            } else {

                String strLoggedInStatus = context.getResources().getString(R.string.feedback_logged_in_status);
                String strLoggedInDetails = context.getResources().getString(R.string.feedback_not_logged_in);

                loggedinDetails = loggedinDetails + strLoggedInStatus + ": " + strLoggedInDetails;
            }

            device_details = device_details + loggedinDetails;

        return device_details;

    }

    public static void startLoadingConfigActivity(Activity activity) {
        Intent intent = new Intent(activity, GymConfigLoadingActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the config
        // loading screen becomes the only one. finish() also ends the caller explicitly.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Resolution order: an explicit "true" or "false" string in any casing wins. Next comes the
     * chain features map entry for method. With neither, the result is true only for
     * "feedback_flow_enabled" and false for every other key. Any other non-null string, such as
     * "yes", falls through to the map.
     */
    public static boolean getBoolean(String strFeatureSeries, String method, GymConfig gymConfig) {
        HashMap<String, Boolean> gymFeatures = new HashMap<>();
        HashMap<String, Boolean> booleanMapper = gymConfig.getChainFeaturesMap();
        if (strFeatureSeries != null
                && "true".equalsIgnoreCase(strFeatureSeries)) {
            return true;
        } else if (strFeatureSeries != null
                && "false".equalsIgnoreCase(strFeatureSeries)) {
            return false;
        } else if (booleanMapper != null && booleanMapper.get(method) != null) {
            return booleanMapper.get(method);
        } else {
            return "feedback_flow_enabled".equalsIgnoreCase(method);
        }
    }



    /**
     * A non-empty explicit value wins, then the chain features string map entry for method,
     * otherwise an empty string; the result is never null.
     */
    public static String getString(String strFeatureSeries, String method, GymConfig gymConfig) {
        HashMap<String, String> variablesMapper = new HashMap<String, String>();
        HashMap<String, String> ezfacilityFeatures = gymConfig.getChainFeaturesStringMap();

        if (strFeatureSeries != null && !TextUtils.isEmpty(strFeatureSeries)) {
            return strFeatureSeries;
        } else if (ezfacilityFeatures != null && ezfacilityFeatures.get(method) != null) {
            return ezfacilityFeatures.get(method);
        } else {
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
    int version = 0;
    try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From Pie on, the long version code is cast to int, which keeps only its low 32
                // bits. A failed lookup returns 0.
                version = (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            } else {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    public static String getUniqueIdentifier(Context mContext) {
        // The identifier comes from the Firebase instance id and is also written to standard
        // output.
        String unique_identifier = FirebaseInstanceId.getInstance().getId();
        System.out.println("Unique identifier >> " + "Firebase Instance ID >> " + unique_identifier);

        return unique_identifier;
    }

        public static void callPhoneNumber(Context mContext, String phNo) {

        try {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call.
            // Failures such as a missing dialer are recorded and logged, not thrown.
            startIntent(mContext, "tel:" + phNo, Intent.ACTION_DIAL);
        } catch (Exception e) {
            FirebaseController.recordException(e);

            LogUtil.d(mContext, "Exception makeCalltoNumber ContactUs: " + e);
        }
    }


    public static void sendEmailWithAttachmentForResult(Context context, String subject, String emailID,
                                                        String pathForSharing, String imagePath, int actionIntentData, Bitmap bitmap) {
        // The context must be an Activity, since the composer is started for a result. The answer
        // arrives in that activity's onActivityResult under the request code actionIntentData.
        Activity activity = (Activity) context;
        String[] to = {emailID};
        // The imagePath argument is put in the CC list, and the text body carries pathForSharing.
        String[] cc = {imagePath};
        String[] bcc = {""};
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
            emailIntent.putExtra(Intent.EXTRA_CC, cc);
            emailIntent.putExtra(Intent.EXTRA_BCC, bcc);

            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, pathForSharing);
            // A non-null bitmap is first saved through FileUtil, and the returned URI is attached
            // as the stream extra; without one, no attachment is added.
            if (bitmap != null) {
                Uri uri = FileUtil.saveTemporaryPromotionFile(context, bitmap);
                emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            activity.startActivityForResult(emailIntent, actionIntentData);
        } catch (android.content.ActivityNotFoundException ex) {
            LogUtil.d("e_mail FeedBAck", ex + "");
        }

    }

    /**
     * Same composer set-up as sendEmailWithAttachmentForResult but never attaches a file; the same
     * Activity requirement and result delivery apply.
     */
    public static void sendMail(Context context, String subject, String emailID, String pathForSharing, String imagePath, int actionIntentData) {
        Activity activity = (Activity) context;
        String[] to = {emailID};
        String[] cc = {imagePath};
        String[] bcc = {""};
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
            emailIntent.putExtra(Intent.EXTRA_CC, cc);
            emailIntent.putExtra(Intent.EXTRA_BCC, bcc);

            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, pathForSharing);

            activity.startActivityForResult(emailIntent, actionIntentData);
        } catch (android.content.ActivityNotFoundException ex) {
            LogUtil.d("e_mail FeedBAck", ex + "");
        }

    }

    /**
     * Parses intentData as a URI and starts the first matching activity; it catches nothing, so
     * callers such as callPhoneNumber handle ActivityNotFoundException.
     */
    public static void startIntent(Context context, String intentData, String intentAction) {
        Intent intent = new Intent(intentAction, Uri.parse(intentData));
        context.startActivity(intent);
    }
    /**
     * Receives an input-method result code; -1 is the sentinel for no answer yet. A null handler
     * means onReceiveResult runs on whichever thread sends the result.
     */
    private static class IMMResult extends ResultReceiver {
        public int result = -1;

        public IMMResult() {
            super(null);
        }

        @Override
        public void onReceiveResult(int r, Bundle data) {
            result = r;
        }

        // poll result value for up to 500 milliseconds
        public int getResult() {
            try {
                int sleep = 0;
                while (result == -1 && sleep < 500) {
                    Thread.sleep(100);
                    sleep += 100;
                }
            } catch (InterruptedException e) {
                LogUtil.e(IMMResult.class.getSimpleName(), e.getMessage());
                Thread.currentThread().interrupt();
            }
            return result;
        }


    }
    /**
     * Blocks up to 500 ms polling a fresh receiver. It then hides the soft keyboard from the
     * view's window unless the code is RESULT_UNCHANGED_SHOWN or RESULT_UNCHANGED_HIDDEN; a poll
     * that ends at -1 matches neither, so the keyboard is hidden.
     */
    public static void checkkeyBoardVisible(Context mContext,View view){
        IMMResult result = new IMMResult();
        int res = result.getResult();
        // hide the keyboard unless the result reports an unchanged keyboard state
        if (res != InputMethodManager.RESULT_UNCHANGED_SHOWN && res != InputMethodManager.RESULT_UNCHANGED_HIDDEN) {
            InputMethodManager mgr =
                    (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mgr != null) {
                mgr.hideSoftInputFromWindow (view.getWindowToken(), 0);
            }
        }
    }

    public static void startBrowser(String str, Context context) {
        if (!str.startsWith("http://") && !str.startsWith("https://"))
            str = "http://" + str;

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        context.startActivity(browserIntent);
    }

    public static boolean isGlobalPhoneNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }

        // matches() requires the whole string to fit: an optional leading '+', then one or more
        // digits, dots or hyphens. Spaces and brackets fail here, which is why isPhoneNumber
        // strips them first.
        Matcher matcher = GLOBAL_PHONE_NUMBER_PATTERN.matcher(number);
        return matcher.matches();
    }

    public static boolean isPhoneNumber(String strInput) {

        // Removes brackets, whitespace and hyphens, so "(555) 010-0100" becomes "5550100100". A
        // null argument throws.
        if (strInput.trim().length() > 0) {
            strInput = strInput.replaceAll("[()\\s\\-]", "").trim();
            char firstChar = ' ';
            if (strInput.length() == 10 || strInput.length() == 11) {
                firstChar = strInput.charAt(0);
            }
        }
        // Any dot rejects the input, so "3.14" and dotted numbers fail even though the global
        // pattern alone accepts dots.
        return ((!strInput.contains(".")) && isGlobalPhoneNumber(strInput));
    }

    public static boolean isMonetaryValue(String strInput) {

        boolean monetaryStatus = true;

        Matcher matcher = MONETARY_PATTERN.matcher(strInput);


        monetaryStatus = matcher.matches();

        return monetaryStatus;
    }

    public static boolean isValidEmail(String len) {

        boolean status = false;
        Matcher matcher;

        // Throws on null input; the full address must match EMAIL_ADDRESS_PATTERN.
        matcher = EMAIL_ADDRESS_PATTERN.matcher(len);

        status = matcher.matches();

        return status;
    }

    public static List<RealmGym> sortListByDistanceOld(List<RealmGym> gymsFiltered) {

        // Sorts the given list in place, ascending by distance, and returns the same list object.
        Collections.sort(gymsFiltered, new Comparator<RealmGym>() {
            public int compare(RealmGym gym1, RealmGym gym2) {
                if (gym1.getDistance()==0 && gym2.getDistance()==0 ){
                    return 0;
                }
                return Double.compare(gym1.getDistance(), gym2.getDistance());
            }
        });
        return gymsFiltered;
    }

    public static void setCustomBorder(View view) {

        // The view's background must be a GradientDrawable, or the cast throws. The stroke width
        // of 2 is in raw pixels, not dp.
        int borderColor = GymConfig.getInstance().getTheme_text_color();
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        drawable.setStroke(2, borderColor); // set stroke width and stroke color
    }

    public static void setListViewDynamicHeight(ListView listview) {
        ListAdapter listadapter = listview.getAdapter();
        if (listadapter == null) {
            // nothing to measure
            return;
        }
        // set listadapter in loop to get detail
        // of listitem one by one
        int totalHeight = 0;
        // Each item is measured with the ListView's current width under an UNSPECIFIED spec, so
        // call this after layout if the width matters.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listview.getWidth(), View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < listadapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh view for every item, so the cost
            // grows with the item count.
            View listItem = listadapter.getView(i, null, listview);
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            // get view height
            // and add them using it
            totalHeight += listItem.getMeasuredHeight();
        }
        // apply the total height including dividers
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        // Adds one divider between each pair of items: three rows of 50 px with a 2 px divider
        // give 150 + 2 * 2 = 154.
        params.height = totalHeight + (listview.getDividerHeight() * (listadapter.getCount() - 1));
        listview.setLayoutParams(params);
        listview.requestLayout();
    }

    //Changes the brightness of the activity window.
    public static void setScreenBrightnessTo(float f, Activity activity) {
        WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
        // Skips the window update when the brightness is already that value. Values from 0 to 1
        // set a fixed level; a negative value returns to the user's setting.
        if (localLayoutParams.screenBrightness == f)
            return;
        localLayoutParams.screenBrightness = f;
        activity.getWindow().setAttributes(localLayoutParams);
    }

    public static void setVibration(Context context, long milliSeconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Oreo and later need a VibrationEffect, here a single pulse at the default amplitude;
            // older releases use the plain duration overload. Nothing happens when the vibrator
            // service is unavailable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(milliSeconds, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(milliSeconds);
            }
        }
    }

    public static boolean isMemberAssist(Context context)
    {
        String appName=context.getResources().getString(R.string.app_name);


        // Exact, case-sensitive comparison of the app_name string resource.
        if(appName.equals("MemberAssist"))
        {

            return true;
        }
        else
        {
            return false;
        }


    }


}
