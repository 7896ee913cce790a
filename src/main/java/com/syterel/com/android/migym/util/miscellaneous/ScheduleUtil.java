/*
 * Builds the backgrounds for class-booking buttons, maps booking error codes to localized titles
 * and messages, decides button style and bookability from GymConfig, and opens the schedule
 * screen. Most drawable builders return a new rounded GradientDrawable with a 3-pixel stroke, so
 * one view's stroke never changes another's. setNoBackgroundToBookItButton is the exception: it
 * hands out a single cached drawable held in a static field. Each error lookup rebuilds its map
 * from resources on every call.
 */
package com.syterel.com.android.migym.util.miscellaneous;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.view.views.SchedulesActivity;
import com.syterel.com.migym.memberme.R;

import java.util.HashMap;
import java.util.Map;

public class ScheduleUtil {
    /**
     * Created lazily by getTransparentDrawable and shared; a stroke set on it shows on every view
     * that uses it.
     */
    private static GradientDrawable transparentGradientDrawable;


    public static GradientDrawable getBookItButtonBackground(int buttonColor) {
        // A new transparent drawable each call, so each view keeps its own stroke.
        GradientDrawable bookItDrawable = getBookitButtonTransparentDrawable();
        // The stroke is 3 pixels wide in buttonColor and the fill stays transparent, which gives
        // an outline-only button.
        bookItDrawable.setStroke(3, buttonColor);

        return bookItDrawable;
    }
    public static GradientDrawable getBookedButtonBackground(int buttonColor, int textColor) {
        // Both gradient colours are textColor, which gives a solid fill of that colour; a new
        // drawable each call, as for the other buttons.
        GradientDrawable normalGradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { textColor,textColor});
        // The corner radius and stroke are in pixels, the same values as the other button
        // drawables.
        normalGradientDrawable.setCornerRadius(5);
        normalGradientDrawable.setStroke(3, buttonColor);
        return normalGradientDrawable;
    }

    /**
     * Every call returns a new instance, unlike getTransparentDrawable, so callers can set their
     * own stroke on it.
     */
    private static GradientDrawable getBookitButtonTransparentDrawable(){
        // 0 is a fully transparent color
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { 0, 0 });
        drawable.setCornerRadius(5);
        return drawable;
    }

    /**
     * Method for get the status of Button Style from GymConfig
     *
     * @param gymConfig
     */
    public static int getButtonStyleFromConfig(GymConfig gymConfig) {
        //Button style value
        // 0: default style
        // 1: bookit_with_slots
        // 2: bookit_without_slots
        int buttonValueStatus = 0;
        // A null config keeps the default style 0.
        if (gymConfig != null) {
            //Button Status from GymConfig
            String buttonStatus = gymConfig.getClassButtonStyle();
            // A null style string is treated as an unknown style.
            switch (buttonStatus == null ? "" : buttonStatus){
                // For example, "bookit_with_slots" gives 1 and "bookit_without_slots" gives 2;
                // anything else, including an empty string, gives 0.
                case "bookit_with_slots":
                    buttonValueStatus = 1;
                    break;
                case "bookit_without_slots":
                    buttonValueStatus = 2;
                    break;
                default:
                    buttonValueStatus = 0;
                    break;

            }
        }
        return buttonValueStatus;
    }

    public static GradientDrawable getCancelledButtonBackground(int textColor) {
        // The same outline as the book-it button, in the text colour.
        return getBookItButtonBackground(textColor);
    }

    /**
     * Unknown codes, and null, give null from the map, so callers must handle a missing title.
     */
    public static String getErrorMessageTitle(String errorCode, Context context){
        Map<String, String> errorCodeTitles = new HashMap<>();

        errorCodeTitles.put("ALREADY_BOOKED",  context.getResources().getString(R.string.mindbody_already_booked));
        // ALREADY_ON_WAITLIST shares the wait-list-full title with WAITLIST_FULL.
        errorCodeTitles.put("ALREADY_ON_WAITLIST", context.getResources().getString((R.string.mindbody_wait_list_full)));
        errorCodeTitles.put("CLASS_FULL",context.getResources().getString( R.string.mindbody_class_full));
        errorCodeTitles.put("OUTSIDE_SCHEDULE_WINDOW",  context.getResources().getString(R.string.mindbody_outside_window));
        errorCodeTitles.put("PREREQUISITE_NOT_MET", context.getResources().getString( R.string.mindbody_prerequisite));
        errorCodeTitles.put("SERVER_ERROR",context.getResources().getString(R.string.mindbody_server_error));
        errorCodeTitles.put("WAITLIST_FULL", context.getResources().getString(R.string.mindbody_wait_list_full));
        errorCodeTitles.put("CONNECTION_TIMOUT",context.getResources().getString(R.string.mindbody_connection_timout));
        errorCodeTitles.put("MISSING_INFORMATION",context.getResources().getString(R.string.mindbody_missing_information));
        // INTERNAL_SERVER_ERROR reuses the SERVER_ERROR title.
        errorCodeTitles.put("INTERNAL_SERVER_ERROR",context.getResources().getString(R.string.mindbody_server_error));

        return errorCodeTitles.get(errorCode);
    }

    public static GradientDrawable getFullyBookedButtonBackground(int textColor) {
        GradientDrawable fullyBookedDrawable = getBookitButtonTransparentDrawable();
        // The stroke uses textColor passed through MiGymColorUtil.setAlphaToColor with a factor of
        // 0.6, on a transparent fill.
        int alphaColor = MiGymColorUtil.setAlphaToColor(textColor, 0.6f);
        fullyBookedDrawable.setStroke(3, alphaColor);

        return fullyBookedDrawable;
    }

    /**
     * Returns a two-element array, with the title at index 0 and the message at index 1; an
     * unknown or null code gives null.
     */
    public static String[] getMindBodyErrorTitle(String errorCode, Context context){
        Map<String, String[]> errorCodeTitles = new HashMap<>();

        String[] classFull = {context.getResources().getString( R.string.mindbody_class_full),
                context.getResources().getString( R.string.mindbody_message_class_full)};
        String[] waitListFull = {context.getResources().getString( R.string.mindbody_wait_list_full),
                context.getResources().getString( R.string.mindbody_message_wait_list_full)};
        String[] outSideWindow = {context.getResources().getString( R.string.mindbody_outside_window),
                context.getResources().getString( R.string.mindbody_message_outside_window)};
        String[] alreadyBooked = {context.getResources().getString( R.string.mindbody_already_booked),
                context.getResources().getString( R.string.mindbody_message_already_booked)};
        String[] preRequisite = {context.getResources().getString( R.string.mindbody_prerequisite),
                context.getResources().getString( R.string.mindbody_message_prerequisit)};
        String[] alReadyWaitList = {context.getResources().getString( R.string.mindbody_already_wait_list),
                context.getResources().getString( R.string.mindbody_message_already_wait_list)};
        String[] serverError = {context.getResources().getString( R.string.mindbody_server_error),
                context.getResources().getString( R.string.mindbody_message_server_error)};
        String[] timeOut = {context.getResources().getString( R.string.mindbody_connection_timout),
                context.getResources().getString(R.string.mindbody_message_connection_timout)};

        // MISSING_INFORMATION shares its message resource with CONNECTION_TIMOUT.
        String[] missingInformation  = {context.getResources().getString( R.string.mindbody_missing_information),
                context.getResources().getString(R.string.mindbody_message_connection_timout)};
        // The title here is the literal code string, not a localized resource.
        String[] internalServerError = {"INTERNAL_SERVER_ERROR",
                context.getResources().getString(R.string.mindbody_message_server_error)};

        errorCodeTitles.put("ALREADY_BOOKED",  alreadyBooked);
        errorCodeTitles.put("ALREADY_ON_WAITLIST", alReadyWaitList);
        errorCodeTitles.put("CLASS_FULL", classFull);
        errorCodeTitles.put("OUTSIDE_SCHEDULE_WINDOW",  outSideWindow);
        errorCodeTitles.put("PREREQUISITE_NOT_MET", preRequisite);
        errorCodeTitles.put("SERVER_ERROR", serverError);
        errorCodeTitles.put("WAITLIST_FULL",  waitListFull);
        errorCodeTitles.put("CONNECTION_TIMOUT", timeOut);

        errorCodeTitles.put("MISSING_INFORMATION",missingInformation);

        errorCodeTitles.put("INTERNAL_SERVER_ERROR",internalServerError);

        return errorCodeTitles.get(errorCode);
    }

    private static GradientDrawable getTransparentDrawable(){
        // The drawable is built on first use and then reused for every later call.
        if(transparentGradientDrawable == null) {
            transparentGradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] { 0, 0 });
        }
        return  transparentGradientDrawable;
    }


    /**
     * Sets a 3-pixel stroke in colour 0 (fully transparent) on the shared drawable and returns
     * that same object, so every caller gets one instance.
     */
    public  static GradientDrawable setNoBackgroundToBookItButton(){
        getTransparentDrawable().setStroke(3, 0);

        return getTransparentDrawable();
    }

    public static GradientDrawable getWaitListedButtonBackground(int buttonColor, int textColor) {
        GradientDrawable normalGradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { textColor,textColor});
        normalGradientDrawable.setCornerRadius(5);
        normalGradientDrawable.setStroke(3, buttonColor);
        return normalGradientDrawable;
    }

    /**
     * This method will return true if there is reserve URL, or eventItem has isBookable as true
     * This returns true only if locationFeatureBookingEnabled is true
     * @param gymConfig
     * @param eventItem
     * @return
     */
    public static boolean isEventBookable(GymConfig gymConfig, RealmEvent eventItem) {
        // Both arguments must be non-null. The booking feature flag must be on, and then a
        // non-empty reserve URL or isBookable() is enough; with the flag on, an empty URL and
        // isBookable() false give false.
        if (gymConfig.isLocationFeatureBookingEnabled()) {
            return !TextUtils.isEmpty(eventItem.getReserveUrl()) || eventItem.isBookable();
        }
        return false;
    }

    public static void startScheduleScreen(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity mActivity = (Activity) context;
        context.startActivity(new Intent(context,  SchedulesActivity.class));
        mActivity.finish();
        // Called after startActivity and finish so that the slide-left animations replace the
        // default transition between the two screens.
        mActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
