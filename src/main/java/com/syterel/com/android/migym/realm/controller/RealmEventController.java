/*
 * Turns a JSON response of gym sessions into RealmEvent objects and derives display lists from
 * stored events. getEventObjectListFromJson reads the saved schedule preferences once, reduces
 * them to category sets and three flags, then builds one RealmEvent per session that starts today
 * or later and passes each to isFavoriteEvent to set its favorite mark. The remaining static
 * helpers each walk a RealmResults of events to build filter labels or grouping keys, or to choose
 * a location name for one event. The only shared state is the static dateTimeFormat used to parse
 * session start times.
 */
package com.syterel.com.android.migym.realm.controller;

import android.content.Context;
import android.text.TextUtils;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.firebase.FirebaseController;

import io.realm.RealmObject;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealmEventController {

    /**
     * Key of the top-level array that holds one JSON object per session; without it the whole
     * response yields an empty list.
     */
    private static final String JSON_ARRAY_SESSIONS = "sessions";

    /**
     * API Constants
     */
    private static final String API_GYM_RESULT_ID = "gym_id";
    private static final String API_START_DATE = "start_date";
    private static final String API_END_DATE = "end_date";
    private static final String API_EVENT_ID = "event_id";
    private static final String API_TITLE = "title";
    private static final String API_INSTRUCTOR = "instructor";
    private static final String API_INSTRUCTOR_NAME = "name";
    private static final String API_INSTRUCTOR_DESCRIPTION = "description";
    private static final String API_INSTRUCTOR_PHONE = "phone";
    private static final String API_INSTRUCTOR_PICTURE_URL = "picture_url";
    private static final String API_CANCELLABLE = "cancellable";
    private static final String API_CATEGORY = "category";
    private static final String API_SUBCATEGORY = "subcategory";
    private static final String API_CHILD_CARE = "childcare";
    private static final String API_BOOKABLE = "bookable";
    private static final String API_HIDE_FULL_SESSIONS = "hide_full_sessions";
    private static final String API_BOOKABLE_START_DATE = "bookable_start_date";
    private static final String API_BOOKABLE_END_DATE = "bookable_end_date";
    private static final String API_CANCELLABLE_END_DATE = "cancellable_end_date";
    private static final String API_SLOTS_AVAILABLE = "slots_available";
    private static final String API_SLOTS_TOTAL = "slots_total";
    private static final String API_EVENT_BOOKING_STATUS = "event_booking_status";
    private static final String API_TIMEZONE_ID = "timezone_id";
    private static final String API_TIMEZONE_SHORT = "timezone_short";
    private static final String API_INSTRUCTOR_DESC = "instructor_desc";
    private static final String API_RESOURCE_NAME = "resource_name";
    private static final String API_LOCATION_SHORT_NAME = "location_short_name";
    private static final String API_LOCATION_FULL_NAME = "location_full_name";
    private static final String API_SITE_NAME = "site_name";
    private static final String API_RESERVE_URL = "reserve_url";
    private static final String API_MORE_INFO = "more_info_url";
    private static final String API_EVENT_DESCRIPTION = "event_description";
    private static final String API_EVENT_PRICE = "price";

    /**
     * Shared parser for start strings after DateTimeUtil.getFormattedDateStringWithTime has
     * formatted them; a string not in "yyyy-MM-dd HH:mm" form makes the parse throw
     * ParseException.
     */
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * Returns the parsed events; the list is never null and is empty when the response or its
     * sessions array cannot be read. Favorite marking is done only for events whose gym_id is in
     * gymResultList; a null list leaves every event unmarked.
     */
    public static ArrayList<RealmObject> getEventObjectListFromJson(String jsonResponse, Context context, ArrayList<String> gymResultList) {
        ArrayList<RealmObject> eventObjectList = new ArrayList<>();

        List<String> myScheduleEvents = new ArrayList<>();
        List<String> myScheduleInstructors = new ArrayList<>();
        // Saved schedule preferences are a map whose "events" entry holds category strings and
        // whose "instructors" entry holds instructor names; when settings or keys are absent both
        // lists stay empty and no event becomes a favorite.
        if (Preferences.doesMyScheduleSettingsExist(context)) {
            Map<String, String[]> myScheduleObjects = Preferences.getMyScheduleObjects(context);
            if (myScheduleObjects != null) {
                if (myScheduleObjects.containsKey("events")) {
                    myScheduleEvents.addAll(new ArrayList<>(Arrays.asList(myScheduleObjects.get("events"))));
                }

                if (myScheduleObjects.containsKey("instructors")) {
                    myScheduleInstructors.addAll(new ArrayList<>(Arrays.asList(myScheduleObjects.get("instructors"))));
                }
            }
        }

        // Sets drop duplicate saved entries, so each category or entry is compared only once in
        // isFavoriteEvent.
        Set<String> categories = new HashSet<>();
        Set<String> subCategories = new HashSet<>();
        if (!myScheduleEvents.isEmpty()) {
            for (int k = 0; k < myScheduleEvents.size(); k++) {
                String myScheduleEvent = myScheduleEvents.get(k);
                // Each saved schedule event is "category\nsubcategory" or just "category". The
                // part before the first newline goes to categories and the whole entry to
                // subCategories. For example, "Yoga\nHot" adds "Yoga" to categories and
                // "Yoga\nHot" to subCategories, while "Spin" adds "Spin" to both.
                categories.add((myScheduleEvent.contains("\n")) ? myScheduleEvent.substring(0, myScheduleEvent.indexOf("\n")) : myScheduleEvent);
                subCategories.add(myScheduleEvent);
            }
        }
        // These flags choose which matching rule isFavoriteEvent applies. subCategories keeps
        // each saved entry whole, so a category stays paired with its subcategory. Categories
        // never contain a newline, so an entry missing from categories has a subcategory.
        boolean isEventsExist = !categories.isEmpty();
        // Worked example: saved "Spin" and "Yoga\nHot" give categories {Spin, Yoga} and
        // subCategories {Spin, Yoga\nHot}; "Yoga\nHot" is not in categories, so isSubEventsExist
        // is true. With only "Spin" saved both sets equal {Spin} and the flag is false.
        boolean isSubEventsExist = !categories.containsAll(subCategories);
        boolean isInstructorsExist = !myScheduleInstructors.isEmpty();

        try {

            // Formatting now to a day string and parsing it back gives midnight at the start of
            // today, the cutoff for keeping sessions. A session at 09:00 today is still kept when
            // this runs at 15:00; only sessions dated before today are dropped.
            SimpleDateFormat preDAteFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(preDAteFormat.format(new Date()));
            // A response that is not a JSON object, or that lacks the sessions array, throws here
            // and is caught below, so nothing is returned but an empty list.
            JSONObject gymObject = new JSONObject(jsonResponse);
            JSONArray gymArray = gymObject.getJSONArray(JSON_ARRAY_SESSIONS);
            if (gymArray != null && gymArray.length() > 0) {
                // A JSONException, or a ParseException from a start date, in one session skips
                // only that session.
                for (int i = 0; i < gymArray.length(); i++) {
                    // A malformed session is skipped; the rest are still parsed.
                    try {
                        RealmEvent realmEvent = new RealmEvent();
                        JSONObject eventObject = gymArray.getJSONObject(i);
                        //Set date of month and day of week.
                        String date_str = eventObject.has(API_START_DATE) ? eventObject.getString(API_START_DATE) : "";
                        String formattedDate = DateTimeUtil.getFormattedDateStringWithTime(date_str);
                        // An absent start_date is formatted from "". That format decides whether
                        // this parse throws and skips this session.
                        Date formattedDateObject = dateTimeFormat.parse(formattedDate);
                        // Sessions starting before today's midnight are skipped silently and never
                        // added to the list.
                        if (!formattedDateObject.before(date)) {
                            // A failure while building the day name or display time is only
                            // recorded; the session is still kept, with its start fields possibly
                            // left unset, and the fields below are still filled.
                            try {
                                realmEvent.setStartDateInMillis(formattedDateObject.getTime());
                                String dayName = new SimpleDateFormat("EEEE", Locale.getDefault()).format(formattedDateObject);
                                realmEvent.setStartDate(formattedDate);
                                realmEvent.setStartTime(DateTimeUtil.getTimeString(formattedDate, context));
                                realmEvent.setDayOfWeek(dayName);
                            } catch (Exception ex) {
                                FirebaseController.recordException(ex);
                            }
                            realmEvent.setStartDateInDb(formattedDate);
                            realmEvent.setGymId(eventObject.has(API_GYM_RESULT_ID) ? eventObject.getString(API_GYM_RESULT_ID) : "");
                            realmEvent.setInstructorDescription(eventObject.has(API_INSTRUCTOR_DESC) ? eventObject.getString(API_INSTRUCTOR_DESC) : "");
                            // A resource name equal to "null" in any case is stored as an empty
                            // string, as are absent keys; the three location fields below also
                            // treat an empty value the same way.
                            realmEvent.setResourceName((eventObject.has(API_RESOURCE_NAME) && (!eventObject.getString(API_RESOURCE_NAME).equalsIgnoreCase("Null"))) ? eventObject.getString(API_RESOURCE_NAME) : "");
                            realmEvent.setLocationShortName((eventObject.has(API_LOCATION_SHORT_NAME) && (eventObject.getString(API_LOCATION_SHORT_NAME) != null) && (!eventObject.getString(API_LOCATION_SHORT_NAME).equalsIgnoreCase("Null")) && (!eventObject.getString(API_LOCATION_SHORT_NAME).equalsIgnoreCase(""))) ? eventObject.getString(API_LOCATION_SHORT_NAME) : "");
                            realmEvent.setSiteName((eventObject.has(API_SITE_NAME) && (eventObject.getString(API_SITE_NAME) != null) && (!eventObject.getString(API_SITE_NAME).equalsIgnoreCase("Null")) && (!eventObject.getString(API_SITE_NAME).equalsIgnoreCase(""))) ? eventObject.getString(API_SITE_NAME) : "");
                            realmEvent.setLocationFullName((eventObject.has(API_LOCATION_FULL_NAME) && (eventObject.getString(API_LOCATION_FULL_NAME) != null) && (!eventObject.getString(API_LOCATION_FULL_NAME).equalsIgnoreCase("Null")) && (!eventObject.getString(API_LOCATION_FULL_NAME).equalsIgnoreCase(""))) ? eventObject.getString(API_LOCATION_FULL_NAME) : "");

                            // The instructor value is read as text and parsed again as an object.
                            // Its bio fields and flag are set only when a description or picture
                            // URL is present; otherwise the instructor_desc value set above stays.
                            if (eventObject.has(API_INSTRUCTOR)) {
                                JSONObject instructorObject = new JSONObject(eventObject.getString(API_INSTRUCTOR));
                                realmEvent.setInstructorName(instructorObject.has(API_INSTRUCTOR_NAME) ? instructorObject.getString(API_INSTRUCTOR_NAME) : "");
                                String description = instructorObject.has(API_INSTRUCTOR_DESCRIPTION) ? instructorObject.getString(API_INSTRUCTOR_DESCRIPTION) : "";
                                String pictureUrl = instructorObject.has(API_INSTRUCTOR_PICTURE_URL) ? instructorObject.getString(API_INSTRUCTOR_PICTURE_URL) : "";
                                if (!description.equals("") || !pictureUrl.equals("")) {
                                    realmEvent.setInstructorDescription(description);
                                    realmEvent.setInstructorPhone(instructorObject.has(API_INSTRUCTOR_PHONE) ? instructorObject.getString(API_INSTRUCTOR_PHONE) : "");
                                    realmEvent.setInstructorPictureUrl(pictureUrl);
                                    realmEvent.setInstructorBioExist(true);
                                }
                            }
                            realmEvent.setTitle(eventObject.has(API_TITLE) ? eventObject.getString(API_TITLE) : "");
                            realmEvent.setReserveUrl(eventObject.has(API_RESERVE_URL) ? eventObject.getString(API_RESERVE_URL) : "");
                            realmEvent.setMoreInfoUrl(eventObject.has(API_MORE_INFO) ? eventObject.getString(API_MORE_INFO) : "");
                            String category = eventObject.has(API_CATEGORY) ? eventObject.getString(API_CATEGORY) : "";
                            // Uppercases only the first character and trims the rest, so "yoga "
                            // becomes "Yoga"; an empty category is left as "" and skips this step.
                            if (!TextUtils.isEmpty(category))
                                category = category.substring(0, 1).toUpperCase() + category.substring(1).trim();
                            realmEvent.setEventId(eventObject.has(API_EVENT_ID) ? eventObject.getString(API_EVENT_ID) : "");
                            // The trimmed subcategory is what isFavoriteEvent joins to the
                            // category with a newline, so stray spaces would stop a saved entry
                            // from matching.
                            realmEvent.setSubcategory((eventObject.has(API_SUBCATEGORY) && (eventObject.getString(API_SUBCATEGORY) != null)) ? eventObject.getString(API_SUBCATEGORY).trim() : "");
                            realmEvent.setCategory(category);
                            // Missing booleans default to false, and missing slot counts to 0
                            // below; a present value that cannot be read as the expected type
                            // throws JSONException and skips the whole session.
                            realmEvent.setChildcare((eventObject.has(API_CHILD_CARE)) && eventObject.getBoolean(API_CHILD_CARE));
                            realmEvent.setBookable((eventObject.has(API_BOOKABLE)) && eventObject.getBoolean(API_BOOKABLE));
                            realmEvent.setHideFullSessions((eventObject.has(API_HIDE_FULL_SESSIONS) && eventObject.getBoolean(API_HIDE_FULL_SESSIONS)));
                            realmEvent.setSlotsAvailable(eventObject.has(API_SLOTS_AVAILABLE) ? eventObject.getInt(API_SLOTS_AVAILABLE) : 0);
                            realmEvent.setSlotsTotal(eventObject.has(API_SLOTS_TOTAL) ? eventObject.getInt(API_SLOTS_TOTAL) : 0);
                            realmEvent.setEventBookingStatus(eventObject.has(API_EVENT_BOOKING_STATUS) ? eventObject.getString(API_EVENT_BOOKING_STATUS) : "");
                            realmEvent.setTimezoneId(eventObject.has(API_TIMEZONE_ID) ? eventObject.getString(API_TIMEZONE_ID) : "");

                            realmEvent.setTimezoneShort(eventObject.has(API_TIMEZONE_SHORT) ? eventObject.getString(API_TIMEZONE_SHORT) : "");
                            // End, bookable and cancellable dates go through the same formatter as
                            // the start date but are stored as strings without parsing, so a bad
                            // value here does not skip the session.
                            realmEvent.setEndDateInDb(DateTimeUtil.getFormattedDateStringWithTime(eventObject.has(API_END_DATE) ? eventObject.getString(API_END_DATE) : ""));
                            realmEvent.setBookableStartDate(DateTimeUtil.getFormattedDateStringWithTime(eventObject.has(API_BOOKABLE_START_DATE) ? eventObject.getString(API_BOOKABLE_START_DATE) : ""));
                            realmEvent.setBookableEndDate(DateTimeUtil.getFormattedDateStringWithTime(eventObject.has(API_BOOKABLE_END_DATE) ? eventObject.getString(API_BOOKABLE_END_DATE) : ""));
                            realmEvent.setCancellableEndDate(DateTimeUtil.getFormattedDateStringWithTime(eventObject.has(API_CANCELLABLE_END_DATE) ? eventObject.getString(API_CANCELLABLE_END_DATE) : ""));
                            realmEvent.setCancellable((eventObject.has(API_CANCELLABLE) && eventObject.getBoolean(API_CANCELLABLE)));
                            realmEvent.setEventDescription(eventObject.has(API_EVENT_DESCRIPTION) ? eventObject.getString(API_EVENT_DESCRIPTION) : "");
                            // isNull is true both for an absent price and a JSON null, and either
                            // gives a price of 0.
                            realmEvent.setPrice(eventObject.isNull(API_EVENT_PRICE) ? 0 : eventObject.getDouble(API_EVENT_PRICE));
                            // The gym check runs before matching, so an event from a gym outside
                            // gymResultList is never a favorite even if its category or instructor
                            // is saved.
                            if (gymResultList != null && gymResultList.contains(realmEvent.getGymId())) {
                                realmEvent.setFavorite(isFavoriteEvent(realmEvent, isEventsExist, isSubEventsExist, isInstructorsExist, categories, subCategories, myScheduleInstructors));
                            } else {
                                realmEvent.setFavorite(false);
                            }
                            realmEvent.setUniqueId();
                            eventObjectList.add(realmEvent);
                        }
                    } catch (JSONException | ParseException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return eventObjectList;
    }

    /**
     * Picks one matching rule from the combination of the three flags and returns true on the
     * first saved entry that matches; with no flags set it returns false at once. All comparisons
     * are exact and case-sensitive.
     */
    private static boolean isFavoriteEvent(RealmEvent event, boolean isEventsExist, boolean isSubEventsExist, boolean isInstructorsExist, Set<String> categories, Set<String> subCategories, List<String> myScheduleInstructors) {
        if (isEventsExist || isSubEventsExist || isInstructorsExist) {
            // In this branch an instructor match alone is enough. A category match needs a saved
            // entry with that category alone or with the event's subcategory.
            if (isEventsExist && isSubEventsExist && isInstructorsExist) {
                for (String mSubCategory : subCategories) {
                    for (String mInstructor : myScheduleInstructors) {
                        // Each saved entry is compared whole. Saved "Yoga\nHot" and
                        // "Spin\nEasy" do not match a "Yoga" session with subcategory "Easy".
                        if ((event.getCategory().equals(mSubCategory) || (event.getCategory() + "\n" + event.getSubcategory()).equals(mSubCategory)) || event.getInstructorName().equals(mInstructor)) {
                            return true;
                        }
                    }
                }
            } else if (isEventsExist && isSubEventsExist) {
                for (String mSubCategory : subCategories) {
                    if (event.getCategory().equals(mSubCategory) || (event.getCategory() + "\n" + event.getSubcategory()).equals(mSubCategory)) {
                        return true;
                    }
                }
            } else if (isEventsExist && isInstructorsExist) {
                for (String mCategory : categories) {
                    for (String mInstructor : myScheduleInstructors) {
                        if (event.getCategory().equals(mCategory) || event.getInstructorName().equals(mInstructor)) {
                            return true;
                        }
                    }
                }
            } else if (isSubEventsExist && isInstructorsExist) {
                for (String mSubCategory : subCategories) {
                    for (String mInstructor : myScheduleInstructors) {
                        if (event.getSubcategory().equals(mSubCategory) || event.getInstructorName().equals(mInstructor)) {
                            return true;
                        }
                    }
                }
            } else if (isEventsExist) {
                for (String mCategory : categories) {
                    if (event.getCategory().equals(mCategory)) {
                        return true;
                    }
                }
            } else if (isSubEventsExist) {
                for (String mSubCategory : subCategories) {
                    if (event.getSubcategory().equals(mSubCategory)) {
                        return true;
                    }
                }
            } else {
                for (String mInstructor : myScheduleInstructors) {
                    if (event.getInstructorName().equals(mInstructor)) {
                        return true;
                    }
                }
            }
        }
        // Reached when no schedule settings were saved or no rule matched.
        return false;
    }

    /**
     * Builds one label per event from its stored start string, the start time joined by " - " to
     * the time one hour later. The set keeps each label once, and the sort is on the label text.
     */
    public static ArrayList<String> getAllTimeFiltersList(RealmResults<RealmEvent> allEvents) {
        Set<String> timeFiltersSet = new HashSet<>();
        for (RealmEvent realmEvent : allEvents) {
            String stringBuilder = DateTimeUtil.getFormattedStringForTimeFilterStartTime(realmEvent.getStartDateInDb()) +
                    " - " +
                    DateTimeUtil.getFormattedStringForTimeFilterAfterOneHour(realmEvent.getStartDateInDb());
            timeFiltersSet.add(stringBuilder);
        }
        ArrayList<String> timeFilterList = new ArrayList<>(timeFiltersSet);

        Collections.sort(timeFilterList);

        return timeFilterList;
    }

    /**
     * Returns one entry per event in result order, duplicates kept, so callers can count events
     * per instructor; blank names or the text "null" in any case are grouped under "Others".
     */
    public static List<String> getEventCategoriesByInstructor(RealmResults<RealmEvent> allEvents) {
        List<String> categories = new ArrayList<>();
        for (RealmEvent events : allEvents) {
            String category = events.getInstructorName().trim();
            if (TextUtils.isEmpty(category) || category.equalsIgnoreCase("Null"))
                category = "Others";
            categories.add(category);
        }
        return categories;
    }

    /**
     * Same grouping as by instructor but on the resource name, with the same "Others" fallback for
     * blank or "null" values.
     */
    public static List<String> getEventCategoriesByResource(RealmResults<RealmEvent> allEvents) {
        List<String> categories = new ArrayList<>();
        for (RealmEvent events : allEvents) {
            String category = events.getResourceName().trim();
            if (TextUtils.isEmpty(category) || category.equalsIgnoreCase("Null"))
                category = "Others";
            categories.add(category);
        }
        return categories;
    }

    /**
     * Returns one trimmed category per event with duplicates kept; categories starting with "*"
     * are left out and, unlike the other groupings, blank ones are kept as they are.
     */
    public static List<String> getEventCategoriesByActivity(RealmResults<RealmEvent> allEvents) {
        List<String> categories = new ArrayList<>();
        for (RealmEvent realmEvent : allEvents) {
            String category = realmEvent.getCategory().trim();
            if (!category.startsWith("*"))
                categories.add(category);
        }
        return categories;
    }

    /**
     * Builds keys in the "category\nsubcategory" form that isFavoriteEvent compares saved entries
     * against. Category Yoga with subcategory "Hot " gives "Yoga\nHot", and an empty or "null"
     * subcategory gives just "Yoga"; the result is deduplicated and sorted as text.
     */
    public static List<String> getEventCategoriesAndSubCategoriesByActivity(RealmResults<RealmEvent> allEvents) {
        Set<String> categoryAndSubcategories = new HashSet<>();
        for (RealmEvent realmEvent : allEvents) {
            String subCategory = realmEvent.getSubcategory().trim();

            String category;
            if (TextUtils.isEmpty(subCategory) || subCategory.equalsIgnoreCase("Null"))
                category = realmEvent.getCategory();
            else
                category = realmEvent.getCategory() + "\n" + subCategory;
            categoryAndSubcategories.add(category);
        }
        ArrayList<String> sortingCategories = new ArrayList<>(categoryAndSubcategories);
        Collections.sort(sortingCategories);
        return sortingCategories;
    }

    /**
     * Prefers the location short name, then the site name, then the full location name. When all
     * three are empty the site name is returned, which is then an empty string.
     */
    public static String getEventLocationName(RealmEvent event) {
        String locationName = "";

        if (!event.getLocationShortName().isEmpty())
            locationName = event.getLocationShortName();
        else {
            if (!event.getSiteName().isEmpty())
                locationName = event.getSiteName();
            else if (!event.getLocationFullName().isEmpty())
                locationName = event.getLocationFullName();
            else
                locationName = event.getSiteName();
        }
        return locationName;
    }
}
