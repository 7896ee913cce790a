/*
 * Turns the gym's schedule settings and the locally stored events into what the schedule screens
 * show: which tabs exist, which group names each tab lists, and which events fall under each group
 * for a date string. getScheduleCategorizationMap pairs a categorization key with a tab type for
 * each enabled tab group. The key drives getMainCategoryNameList, and the tab type drives
 * getMainCategoryEventList, getSubcategoriesForCategory and getEventsBySubcategoryAndCategory,
 * which query RealmGymManager and then filter or name events by activity, category, resource or
 * instructor. The selected date, the opened tab and saved scroll states live in static fields, so
 * every instance and screen shares them for the life of the process. Static helpers also read
 * event name prefixes, waitlist windows and the booking button style, and setupTabsForViewpager
 * builds the styled tab strip.
 */
package com.syterel.com.android.migym.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.migym.memberme.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public class ScheduleController {

    /**
     * These values are matched case-insensitively against the three categorization settings in
     * getScheduleCategorizationMap, and each one picks one tab type for its group.
     */
    public static final String ACTIVITIES_TAB = "activities_tab";
    public static final String EACH_CATEGORY_BY_DATE = "each_category_by_date";
    public static final String EACH_CATEGORY_SUBCATEGORY_BY_DATE = "each_category_subcategory_by_date";
    public static final String INSTRUCTORS_TAB = "instructors_tab";
    public static final String RESOURCES_TAB = "resources_tab";
    public static final String EACH_RESOURCE_BY_DATE = "each_resource_by_date";
    /**
     * Marks an edited event name; canceled names begin with this prefix too, which is why
     * isEventUpdated also tests EVENT_CANCELED_TEXT.
     */
    public static final String EVENT_UPDATED_TEXT = "*";
    public static final String EVENT_CANCELED_TEXT = "*Canceled-";
    public static final String EACH_RESOURCE_BY_CATEGORY = "each_resource_by_category";
    public static final String EACH_CATEGORY_SUBCATEGORY_BY_RESOURCE = "each_category_subcategory_by_resource";
    public static final String EACH_INSTRUCTOR_BY_DATE = "each_instructor_by_date";
    public static final String EACH_INSTRUCTOR_BY_CATEGORY = "each_instructor_by_category";

    public static final String END_TIME_STYLE_DURATION_HOURS = "duration_hours";
    public static final String END_TIME_STYLE_DURATION_MINUTES = "duration_minutes";
    public static final String END_TIME_STYLE_TIME = "time";
    public static final String END_TIME_STYLE_HIDDEN = "hidden";

    /**
     * Categorization keys in the 110 to 115 range name a tab group: they are the keys of
     * getScheduleCategorizationMap and the input of getMainCategoryNameList. They differ from the
     * SCHEDULE_TYPE values below, so passing one kind where the other is expected lands in a
     * switch default.
     */
    private static final int SCHEDULE_DEFAULT_CATEGORIZATION = 110;
    private static final int SCHEDULE_BY_CATEGORIES_ORGANIZATION = 111;
    private static final int SCHEDULE_BY_INSTRUCTORS_ORGANIZATION = 112;
    private static final int SCHEDULE_BY_RESOURCES_ORGANIZATION = 114;
    private static final int SCHEDULE_BY_DATE_CATEGORIZATION = 113;
    private static final int SCHEDULE_BY_ACTIVITY_CATEGORY_AND_SUBCATEGORY_CATEGORIZATION = 115;
    /**
     * Tab types are the values of the categorization map and the argument of the event,
     * subcategory and display-mode methods; 0 and 7 both mean the plain by-date view.
     */
    private static final int SCHEDULE_TYPE_DEFAULT = 0;
    private static final int SCHEDULE_TYPE_DATE = 7;
    private static final int SCHEDULE_TYPE_ACTIVITIES_TAB = 3;
    private static final int SCHEDULE_TYPE_RESOURCES_TAB = 18;

    private static final int SCHEDULE_TYPE_INSTRUCTORS_TAB = 15;
    private static final int SCHEDULE_TYPE_INSTRUCTOR_BY_CATEGORY = 16;
    private static final int SCHEDULE_TYPE_CATEGORY_AND_SUBCATEGORY_BY_DATE = 2;
    private static final int SCHEDULE_TYPE_RESOURCE_BY_DATE = 17;
    private static final int SCHEDULE_TYPE_RESOURCE_BY_CATEGORY = 19;
    private static final int SCHEDULE_TYPE_INSTRUCTOR_BY_DATE = 14;
    private static final int SCHEDULE_TYPE_CATEGORY_BY_DATE = 1;
    private static final int SCHEDULE_TYPE_CATEGORY_SUBCATEGORY_BY_RESOURCE = 4;
    private static HashMap<Integer, Integer> SCHEDULES_LISTVIEW_LASTVIEWED_POSITION_MAP = new HashMap<>();
    private static HashMap<Integer, Integer> SCHEDULE_LISTVIEW_TOPOFFSET_MAP = new HashMap<>();
    /**
     * Saved list states keyed by a caller-chosen string; being static, they outlive any one screen
     * until resetSchedulesRecyclerviewScrollingState replaces the maps.
     */
    private static HashMap<String, Parcelable> EXPANDABLE_LISTVIEW_STATE_MAP = new HashMap<>();
    /**
     * Index of the open schedule tab, shared across all instances through
     * getCurrentlyOpenedScheduledTab and its setter.
     */
    private static int SCHEDULES_LIST_CURRENTLY_OPENED_TAB = 0;
    private static HashMap<String, Parcelable> SCHEDULE_RECYCLERVIEW_LASTVIEWED_STATE_MAP = new HashMap<>();
    private static int SCHEDULE_TAB_TYPE = SCHEDULE_TYPE_DEFAULT;
    private static int SCHEDULE_CATEGORIZATION = SCHEDULE_DEFAULT_CATEGORIZATION;
    /**
     * Selected day in epoch milliseconds; 0 means none has been chosen, which
     * getCurrentlySelectedScheduleDate replaces with the current time on first read.
     */
    private static long CURRENT_SCHEDULE_DATE = 0;

    public static boolean ShouldDisplaySlots(GymConfig config, Context context) {

        // Slots show only when both booking and the class-slot feature are enabled in the config.
        return config.isLocationFeatureBookingEnabled()
                && config.isLocationFeatureShowClassSlots();
    }

    /**
     * These private wrappers pass the date string, and a name where there is one, straight to the
     * RealmGymManager singleton; getEventListForMainCategory chooses among them by tab type.
     */
    private List<RealmEvent> getAllEvents(String selectedDate) {

        return RealmGymManager.getInstance().getAllEvents(selectedDate);
    }

    /**
     * Maps the class button style setting to a code: 1 for bookit_with_slots, 2 for
     * bookit_without_slots and 0 for anything else. A null config or disabled booking returns 0
     * before the style string is read.
     */
    public static int getButtonStyleFromConfig(GymConfig config) {
        if (config != null) {
            if (!config.isLocationFeatureBookingEnabled()) {
                return 0;
            }
            switch (config.getClassButtonStyle()) {
                case "bookit_without_slots":
                    return 2;

                case "bookit_with_slots":
                    return 1;

                default:
                    return 0;
            }
        }
        return 0;
    }

    public static long getCurrentlySelectedScheduleDate() {

        // Lazy default: after setCurrentlySelectedScheduleDate(0), the next read picks the current
        // time again.
        if (CURRENT_SCHEDULE_DATE == 0) {
            CURRENT_SCHEDULE_DATE = new Date().getTime();
        }
        return CURRENT_SCHEDULE_DATE;
    }

    private List<RealmEvent> getEventsWithActivityCategoryAndSubcategoryName(String selectedDate,
                                                                             String subcategoryName) {

        return RealmGymManager.getInstance().getEventsWithActivityCategoryAndSubcategoryName
                (selectedDate, subcategoryName);
    }

    private List<RealmEvent> getEventsWithActivityName(String selectedDate,
                                                       String activityName) {

        return RealmGymManager.getInstance().getEventsByActivityName(selectedDate, activityName);
    }

    private List<RealmEvent> getEventsWithInstructorName(String selectedDate, String instructorName) {

        return RealmGymManager.getInstance().getEventsWithInstructorName(selectedDate, instructorName);
    }

    private List<RealmEvent> getEventsWithResourceName(String selectedDate, String resourceName) {

        return RealmGymManager.getInstance().getEventsWithResourceName(selectedDate, resourceName);
    }

    public static boolean isEventCanceled(String eventName) {

        // The match is case-sensitive and literal, so "*Canceled-Yoga" counts as canceled and
        // "*canceled-Yoga" does not.
        return eventName.startsWith(EVENT_CANCELED_TEXT);
    }

    public static boolean isEventUpdated(String eventName) {

        // The second test is needed because canceled names also start with "*": "*Yoga" counts as
        // updated, while "*Canceled-Yoga" counts only as canceled.
        return eventName.startsWith(EVENT_UPDATED_TEXT) && !eventName.startsWith(EVENT_CANCELED_TEXT);
    }

    /**
     * A waitlist needs a full event (zero slots), a waitlist button action and a title of
     * WAITLIST_AVAILABLE or WAITLISTED in any case. The open and close times, in epoch
     * milliseconds, then form a window in which 0 leaves that side unbounded.
     */
    public static boolean isEventWaitListAvailable(int availableSlots, long waitlistOpenDate, long waitlistCloseDate, boolean isButtonActionForWaitList, String buttonTitle) {
        boolean isWaitlistEnabled = false;
        long currentTimeInMillis = System.currentTimeMillis();
        if (availableSlots == 0 && isButtonActionForWaitList && (buttonTitle.equalsIgnoreCase("WAITLIST_AVAILABLE") || buttonTitle.equalsIgnoreCase("WAITLISTED"))) {

            // With no bounds the waitlist is always open. Both bounds are strict: with open 1000,
            // close 0 and now 2000 the third branch enables it, but a current time exactly equal
            // to a bound does not.
            if (waitlistOpenDate == 0 && waitlistCloseDate == 0) {
                isWaitlistEnabled = true;
            } else if (waitlistOpenDate != 0 && waitlistCloseDate != 0 && (waitlistOpenDate < currentTimeInMillis && currentTimeInMillis < waitlistCloseDate)) {
                isWaitlistEnabled = true;
            } else if (waitlistOpenDate != 0 && waitlistCloseDate == 0 && waitlistOpenDate < currentTimeInMillis) {
                isWaitlistEnabled = true;
            } else if (waitlistOpenDate == 0 && waitlistCloseDate != 0 && currentTimeInMillis < waitlistCloseDate) {
                isWaitlistEnabled = true;
            }
        }

        return isWaitlistEnabled;
    }

    public static void resetSchedulesRecyclerviewScrollingState() {

        // Assigns fresh maps instead of clearing the old ones, which drops every saved recycler
        // and expandable list state at once.
        SCHEDULE_RECYCLERVIEW_LASTVIEWED_STATE_MAP = new HashMap<>();
        EXPANDABLE_LISTVIEW_STATE_MAP = new HashMap<>();
    }

    public static void setCurrentlySelectedScheduleDate(long scheduleDate) {

        CURRENT_SCHEDULE_DATE = scheduleDate;
    }

    public int getCurrentlyOpenedScheduledTab() {

        return SCHEDULES_LIST_CURRENTLY_OPENED_TAB;
    }

    /**
     * Appends to the passed list and returns that same list. categoryName is read as an activity,
     * resource, instructor or category-and-subcategory name, depending on the tab type.
     * Whole-schedule tab types ignore it and load every event for the date.
     */
    public ArrayList<RealmEvent> getEventListForMainCategory(String categoryName,
                                                             ArrayList<RealmEvent> eventList, String scheduleDateAsString,
                                                             int scheduleCategorizationTabType) {

        switch (scheduleCategorizationTabType) {

            case SCHEDULE_TYPE_CATEGORY_BY_DATE:
            case SCHEDULE_TYPE_DEFAULT:
            case SCHEDULE_TYPE_CATEGORY_SUBCATEGORY_BY_RESOURCE:
            default:
                // The default branch also catches categorization keys and unknown numbers,
                // treating categoryName as an activity name.
                eventList.addAll(getEventsWithActivityName(scheduleDateAsString, categoryName));
                break;
            case SCHEDULE_TYPE_RESOURCE_BY_DATE:
            case SCHEDULE_TYPE_RESOURCE_BY_CATEGORY:
                eventList.addAll(getEventsWithResourceName(scheduleDateAsString, categoryName));
                break;
            case SCHEDULE_TYPE_INSTRUCTOR_BY_DATE:
            case SCHEDULE_TYPE_INSTRUCTOR_BY_CATEGORY:
                eventList.addAll(getEventsWithInstructorName(scheduleDateAsString, categoryName));
                break;
            case SCHEDULE_TYPE_CATEGORY_AND_SUBCATEGORY_BY_DATE:
                eventList.addAll(getEventsWithActivityCategoryAndSubcategoryName(scheduleDateAsString, categoryName));
                break;
            case SCHEDULE_TYPE_ACTIVITIES_TAB:
            case SCHEDULE_TYPE_RESOURCES_TAB:
            case SCHEDULE_TYPE_INSTRUCTORS_TAB:
                eventList.addAll(getAllEvents(scheduleDateAsString));
                break;
        }

        return eventList;
    }

    /**
     * Get Events with subcategory
     */
    public ArrayList<RealmEvent> getEventListForSubCategory(List<RealmEvent> eventList,
                                                            String categoryName, String subcategoryName,
                                                            ArrayList<RealmEvent> finalEventList, int scheduleCategorizationType) {

        // Null, "Others" and "Null", in any case, become "" so they can match events whose field
        // is empty.
        if (categoryName == null
                || categoryName.equalsIgnoreCase("Others")
                || categoryName.equalsIgnoreCase("Null")) {
            categoryName = "";
        }
        if (subcategoryName == null
                || subcategoryName.equalsIgnoreCase("Others")
                || subcategoryName.equalsIgnoreCase("Null")) {
            subcategoryName = "";
        }

        //get correspondant events
        switch (scheduleCategorizationType) {

            // Each case copies from eventList into finalEventList the events whose fields match
            // the names for that tab type, comparing case-insensitively. In the full activity tab
            // only subcategoryName is compared, and it is compared against the event category.
            case SCHEDULE_TYPE_ACTIVITIES_TAB:
                for (RealmEvent event : eventList) {
                    if (event.getCategory().equalsIgnoreCase(subcategoryName)) {
                        if (TextUtils.isEmpty(event.getSubcategory())) {
                            // A kept event with an empty subcategory is renamed Other on the
                            // passed event object itself, not on a copy.
                            event.setSubcategory("Other");
                        }
                        finalEventList.add(event);
                    }
                }
                break;
            case SCHEDULE_TYPE_CATEGORY_SUBCATEGORY_BY_RESOURCE:
                for (RealmEvent event : eventList) {
                    // Here subcategoryName is a resource and categoryName an activity category,
                    // the reverse of what the parameter names suggest.
                    if (event.getResourceName().equalsIgnoreCase(subcategoryName) &&
                            event.getCategory().equalsIgnoreCase(categoryName)) {
                        if (TextUtils.isEmpty(event.getSubcategory())) {
                            event.setSubcategory("Other");
                        }
                        finalEventList.add(event);
                    }
                }
                break;
            case SCHEDULE_TYPE_INSTRUCTORS_TAB:
                for (RealmEvent event : eventList) {
                    if (event.getInstructorName().equalsIgnoreCase(subcategoryName)) {
                        if (TextUtils.isEmpty(event.getSubcategory())) {
                            event.setSubcategory("Other");
                        }
                        finalEventList.add(event);
                    }
                }
                break;
            case SCHEDULE_TYPE_INSTRUCTOR_BY_CATEGORY:
                for (RealmEvent event : eventList) {
                    // For instructor by category, categoryName holds the instructor and
                    // subcategoryName the category; the resource-by-category case below uses the
                    // same split, with the resource in place of the instructor.
                    if (event.getCategory().equalsIgnoreCase(subcategoryName) && event.getInstructorName().equalsIgnoreCase(categoryName)) {
                        if (TextUtils.isEmpty(event.getSubcategory())) {
                            event.setSubcategory("Other");
                        }
                        finalEventList.add(event);
                    }
                }
                break;
            case SCHEDULE_TYPE_RESOURCES_TAB:
                for (RealmEvent event : eventList) {
                    if (event.getResourceName().equalsIgnoreCase(subcategoryName)) {
                        if (TextUtils.isEmpty(event.getSubcategory())) {
                            event.setSubcategory("Other");
                        }
                        finalEventList.add(event);
                    }
                }
                break;

            case SCHEDULE_TYPE_RESOURCE_BY_CATEGORY:
                for (RealmEvent event : eventList) {
                    if (event.getCategory().equalsIgnoreCase(subcategoryName) && event.getResourceName().equalsIgnoreCase(categoryName)) {
                        if (TextUtils.isEmpty(event.getSubcategory())) {
                            event.setSubcategory("Other");
                        }
                        finalEventList.add(event);
                    }
                }
                break;
            default:
                for (RealmEvent event : eventList) {
                    // The default pairs subcategory with category. With subcategoryName "Others"
                    // normalised to "", an event whose subcategory is empty and whose category
                    // matches is kept and then relabelled Other.
                    if (event.getSubcategory().equalsIgnoreCase(subcategoryName)
                            && event.getCategory().equalsIgnoreCase(categoryName)) {
                        if (TextUtils.isEmpty(event.getSubcategory())) {
                            event.setSubcategory("Other");
                        }
                        finalEventList.add(event);
                    }
                }
                break;
        }

        return finalEventList;
    }

    public ArrayList<RealmEvent> getEventsBySubcategoryAndCategory(String scheduleDateAsString,
                                                                   String subcategoryName, String categoryName,
                                                                   int scheduleCategorizationTabType) {


        //get all events
        ArrayList<RealmEvent> finalEventList = new ArrayList<>();
        // Only "Others" is cleared here, after trimming; getEventListForSubCategory repeats the
        // normalisation without trimming and also handles null and "Null".
        if (subcategoryName != null && subcategoryName.trim().equalsIgnoreCase("Others")) {
            subcategoryName = "";
        }
        // Filtering starts from every event of the date, not from the main-category query.
        List<RealmEvent> eventList = RealmGymManager.getInstance().getAllEvents(scheduleDateAsString);

        return getEventListForSubCategory(eventList, categoryName, subcategoryName, finalEventList, scheduleCategorizationTabType);
    }

    /**
     * Returns the saved state, or null for a key that was never stored.
     */
    public Parcelable getExpandableListViewScrollState(String key) {

        return EXPANDABLE_LISTVIEW_STATE_MAP.get(key) != null ? EXPANDABLE_LISTVIEW_STATE_MAP.get(key) : null;
    }

    public ArrayList<RealmEvent> getMainCategoryEventList(String dateAsString, String categoryName, int scheduleCategorizationTabType) {

        ArrayList<RealmEvent> eventList = new ArrayList<>();

        return getEventListForMainCategory(categoryName, eventList, dateAsString, scheduleCategorizationTabType);
    }

    /**
     * Takes a categorization key, not a tab type. Key 111 falls to the default activity query just
     * like 110, and the by-date key 113 returns null, so callers must handle a null list.
     */
    public List<String> getMainCategoryNameList(GymManager gymManager, String scheduleDateAsString, int scheduleCategorizationType) {

        List<String> categories = null;

        switch (scheduleCategorizationType) {
            case SCHEDULE_DEFAULT_CATEGORIZATION:
                categories = RealmGymManager.getInstance().getEventCategoriesByActivity(scheduleDateAsString);
                break;
            case SCHEDULE_BY_INSTRUCTORS_ORGANIZATION:
                categories = RealmGymManager.getInstance().getEventCategoriesByInstructor(scheduleDateAsString);
                break;
            case SCHEDULE_BY_RESOURCES_ORGANIZATION:
                categories = RealmGymManager.getInstance().getEventCategoriesByResource(scheduleDateAsString);
                break;
            case SCHEDULE_BY_ACTIVITY_CATEGORY_AND_SUBCATEGORY_CATEGORIZATION:
                categories = RealmGymManager.getInstance().getEventCategoriesAndSubCategoriesByActivity(scheduleDateAsString);
                break;
            case SCHEDULE_BY_DATE_CATEGORIZATION:
                break;

            default:
                categories = RealmGymManager.getInstance().getEventCategoriesByActivity(scheduleDateAsString);
                break;
        }

        return categories;
    }
    /**
     * Builds the ordered tab set. The LinkedHashMap keeps the insertion order date, activities,
     * resources, instructors, and each group adds at most one entry. Example: with the date tab
     * off, activities set to activities_tab, resources unmatched and instructors set to
     * each_instructor_by_date, the result is {111=3, 112=14}. The category-subcategory-by-date
     * choice uses its own key, 115.
     */
    public LinkedHashMap<Integer, Integer> getScheduleCategorizationMap(GymConfig config) {

        LinkedHashMap<Integer, Integer> options = new LinkedHashMap<>();

        if (config.isScheduleTabByDateTabEnabled()) {
            options.put(SCHEDULE_BY_DATE_CATEGORIZATION, SCHEDULE_TYPE_DATE);
        }

        if (config.getScheduleActivitiesCategorization().equalsIgnoreCase(ACTIVITIES_TAB)) {
            options.put(SCHEDULE_BY_CATEGORIES_ORGANIZATION, SCHEDULE_TYPE_ACTIVITIES_TAB);
        } else if (config.getScheduleActivitiesCategorization().equalsIgnoreCase(EACH_CATEGORY_BY_DATE)) {
            options.put(SCHEDULE_BY_CATEGORIES_ORGANIZATION, SCHEDULE_TYPE_CATEGORY_BY_DATE);
        } else if (config.getScheduleActivitiesCategorization().equalsIgnoreCase(EACH_CATEGORY_SUBCATEGORY_BY_DATE)) {
            options.put(SCHEDULE_BY_ACTIVITY_CATEGORY_AND_SUBCATEGORY_CATEGORIZATION, SCHEDULE_TYPE_CATEGORY_AND_SUBCATEGORY_BY_DATE);
        } else if (config.getScheduleActivitiesCategorization().equalsIgnoreCase(EACH_CATEGORY_SUBCATEGORY_BY_RESOURCE)) {
            options.put(SCHEDULE_BY_CATEGORIES_ORGANIZATION, SCHEDULE_TYPE_CATEGORY_SUBCATEGORY_BY_RESOURCE);
        }

        if (config.getScheduleResourcesCategorization().equalsIgnoreCase(RESOURCES_TAB)) {
            options.put(SCHEDULE_BY_RESOURCES_ORGANIZATION, SCHEDULE_TYPE_RESOURCES_TAB);
        } else if (config.getScheduleResourcesCategorization().equalsIgnoreCase(EACH_RESOURCE_BY_DATE)) {
            options.put(SCHEDULE_BY_RESOURCES_ORGANIZATION, SCHEDULE_TYPE_RESOURCE_BY_DATE);
        } else if (config.getScheduleResourcesCategorization().equalsIgnoreCase(EACH_RESOURCE_BY_CATEGORY)) {
            options.put(SCHEDULE_BY_RESOURCES_ORGANIZATION, SCHEDULE_TYPE_RESOURCE_BY_CATEGORY);
        }


        //instructors schedule
        if (config.getScheduleInstructorsCategorization().equalsIgnoreCase(INSTRUCTORS_TAB)) {
            options.put(SCHEDULE_BY_INSTRUCTORS_ORGANIZATION, SCHEDULE_TYPE_INSTRUCTORS_TAB);
        } else if (config.getScheduleInstructorsCategorization().equalsIgnoreCase(EACH_INSTRUCTOR_BY_DATE)) {
            options.put(SCHEDULE_BY_INSTRUCTORS_ORGANIZATION, SCHEDULE_TYPE_INSTRUCTOR_BY_DATE);
        } else if (config.getScheduleInstructorsCategorization().equalsIgnoreCase(EACH_INSTRUCTOR_BY_CATEGORY)) {
            options.put(SCHEDULE_BY_INSTRUCTORS_ORGANIZATION, SCHEDULE_TYPE_INSTRUCTOR_BY_CATEGORY);
        }

        //If somehow no value set, then display date tab
        if (options.size() == 0) {
            // This fallback guarantees at least one tab, the plain date view, when no setting
            // matched.
            options.put(SCHEDULE_BY_DATE_CATEGORIZATION, SCHEDULE_TYPE_DATE);
        }

        return options;
    }
    /**
     * True for the three whole-schedule tab types, which the event methods serve with every event
     * of the date.
     */
    public boolean isDisplayFullScheduleInOneTab(int type) {
        return type == SCHEDULE_TYPE_ACTIVITIES_TAB ||
                type == SCHEDULE_TYPE_INSTRUCTORS_TAB ||
                type == SCHEDULE_TYPE_RESOURCES_TAB;
    }

    /**
     * Only whole-schedule tabs get a localised heading; every other type gets an empty string.
     */
    public String getScheduleTitle(int type, Context context) {
        switch (type) {
            case SCHEDULE_TYPE_ACTIVITIES_TAB:
                return context.getResources().getString(R.string.schedule_by_activity);
            case SCHEDULE_TYPE_INSTRUCTORS_TAB:
                return context.getResources().getString(R.string.schedule_by_instructor);
            case SCHEDULE_TYPE_RESOURCES_TAB:
                return context.getResources().getString(R.string.schedule_by_resource);
            default:
                return "";

        }
    }

    /**
     * Returns the saved recycler state, or null for an unknown key.
     */
    public Parcelable getSchedulesRecyclerviewScrollState(String screenScrollPositionKey) {

        return SCHEDULE_RECYCLERVIEW_LASTVIEWED_STATE_MAP.get(screenScrollPositionKey) != null ?
                SCHEDULE_RECYCLERVIEW_LASTVIEWED_STATE_MAP.get(screenScrollPositionKey) : null;
    }
    /**
     * Loads the main category's events, collects one name per event for the tab type, then removes
     * duplicates through a HashSet, so the order follows the set rather than the events. Example:
     * for tab type 16, an instructor whose events have categories Yoga, Yoga and Spin yields Yoga
     * and Spin once each. A null or empty event list returns a new empty list.
     */
    public List<String> getSubcategoriesForCategory(String scheduleDateAsString, String mainCategory, int scheduleCategorizationType) {

        List<String> subCategoryNameList = null;
        ArrayList<RealmEvent> finalEventList = getMainCategoryEventList(scheduleDateAsString, mainCategory, scheduleCategorizationType);
        if (finalEventList == null || finalEventList.isEmpty()) {
            return new ArrayList<String>();
        }
        subCategoryNameList = getSubCategoryNameList(finalEventList, new ArrayList<String>(), scheduleCategorizationType);
        subCategoryNameList = new ArrayList<String>(new HashSet(subCategoryNameList));
        return subCategoryNameList;

    }

    /**
     * Appends one name per event to the passed list, keeping duplicates: the category, resource or
     * instructor according to the tab type, and otherwise the subcategory.
     */
    public ArrayList<String> getSubCategoryNameList(ArrayList<RealmEvent> events, ArrayList<String> subCategoryNameList,
                                                    int scheduleCategorizationTabType) {

        switch (scheduleCategorizationTabType) {
            case SCHEDULE_TYPE_ACTIVITIES_TAB:
                for (RealmEvent event : events) {
                    subCategoryNameList.add(event.getCategory());
                }
                break;

            case SCHEDULE_TYPE_CATEGORY_SUBCATEGORY_BY_RESOURCE:
                for (RealmEvent event : events) {
                    subCategoryNameList.add(event.getResourceName());
                }
                break;
            case SCHEDULE_TYPE_INSTRUCTORS_TAB:
                for (RealmEvent event : events) {
                    subCategoryNameList.add(event.getInstructorName());
                }
                break;
            case SCHEDULE_TYPE_INSTRUCTOR_BY_CATEGORY:
                for (RealmEvent event : events) {
                    subCategoryNameList.add(event.getCategory());
                }
                break;
            case SCHEDULE_TYPE_RESOURCES_TAB:
                for (RealmEvent event : events) {
                    subCategoryNameList.add(event.getResourceName());
                }
                break;
            case SCHEDULE_TYPE_RESOURCE_BY_CATEGORY:
                for (RealmEvent event : events) {
                    subCategoryNameList.add(event.getCategory());
                }
                break;
            default:
                for (RealmEvent event : events) {
                    subCategoryNameList.add(event.getSubcategory());
                }
                break;
        }
        return subCategoryNameList;
    }

    public boolean isDisplayScheduleByDateTab(int scheduleCategorizationType) {
        // 0 and 7 are the values of SCHEDULE_TYPE_DEFAULT and SCHEDULE_TYPE_DATE.
        return scheduleCategorizationType == 0 || scheduleCategorizationType == 7;
    }

    /**
     * These types show two levels: activity then resource, instructor then category, and resource
     * then category.
     */
    public static boolean isDisplayScheduleInSubcategoricalView(int scheduleCategorizationType) {
        return scheduleCategorizationType == SCHEDULE_TYPE_CATEGORY_SUBCATEGORY_BY_RESOURCE ||
                scheduleCategorizationType == SCHEDULE_TYPE_INSTRUCTOR_BY_CATEGORY ||
                scheduleCategorizationType == SCHEDULE_TYPE_RESOURCE_BY_CATEGORY;
    }

    public void setCurrentlyOpenedScheduledTab(int currentlyOpenedScheduledTab) {

        SCHEDULES_LIST_CURRENTLY_OPENED_TAB = currentlyOpenedScheduledTab;
    }

    public void setExpandableListViewScrollState(String key, Parcelable scrollState) {

        EXPANDABLE_LISTVIEW_STATE_MAP.put(key, scrollState);
    }

    /**
     * Both values go into static fields shared by every instance.
     */
    public void setScheduleCategorizationType(int scheduleCategorizationType, int scheduleTabType) {

        SCHEDULE_CATEGORIZATION = scheduleCategorizationType;
        SCHEDULE_TAB_TYPE = scheduleTabType;
    }

    /**
     * The key is whatever string the caller uses to name the screen; saving again under the same
     * key overwrites the earlier state.
     */
    public void setSchedulesRecyclerviewScrollState(String currentlyOpenedScheduledTab,
                                                    Parcelable schedulesRecyclerviewScrollState) {

        SCHEDULE_RECYCLERVIEW_LASTVIEWED_STATE_MAP.put(currentlyOpenedScheduledTab,
                schedulesRecyclerviewScrollState);
    }

    /**
     * Precondition: the pager must produce at least as many tabs as there are titles, since
     * getTabAt(i) and its view are dereferenced for each title.
     */
    public void setupTabsForViewpager(ArrayList<String> tabTitles, TabLayout tabLayout,
                                      ViewPager viewPager, Activity context, GymConfig config) {

        // Must run first because it creates the tabs from the pager, so getTabAt below finds them.
        tabLayout.setupWithViewPager(viewPager);

        //set the tabs
        if (tabTitles != null && !tabTitles.isEmpty()) {

            boolean shouldEqualWidthTabs = false;
            // More than three tabs switch to auto mode and get 25-pixel margins on each side so
            // they spread out.
            if (tabTitles.size() > 3) {
                tabLayout.setTabMode(TabLayout.MODE_AUTO);
                shouldEqualWidthTabs = true;
            }
            for (int i = 0; i < tabTitles.size(); i++) {
                // Inflated against the activity's content view for its layout params, without
                // being attached to it.
                View tabLayoutView = context.getLayoutInflater().inflate(R.layout.tab_layout_custom, (ViewGroup) context.findViewById(android.R.id.content), false);
                TextView tabTextView = tabLayoutView.findViewById(R.id.custom_tabtextView);
                //if tab name longer than 20 char, then show them in two lines
                String tabTitle = tabTitles.get(i);
                int index;
                // Titles longer than 20 characters with no newline are split near the middle. For
                // "Morning Strength and Conditioning" (33 characters), the midpoint 16 is a space,
                // which gives "Morning Strength" and " and Conditioning". The break goes to the
                // first space at or after the midpoint, else to the last space, else it falls
                // mid-word.
                if (tabTitle.length() > 20 && !tabTitle.contains("\n")) {
                    index = tabTitle.length() / 2;
                    int spaceIndex = tabTitle.indexOf(' ', index);
                    if (spaceIndex != -1) {
                        index = spaceIndex;
                    } else if (tabTitle.contains(" ")) {
                        index = tabTitle.lastIndexOf(' ');
                    }
                    tabTextView.setText(tabTitle.substring(0, index)
                            + "\n" + tabTitle.substring(index));
                } else {
                    tabTextView.setText(tabTitle);
                }
                tabTextView.setTextColor(MiGymColorUtil.getTitleTextColor());

                // Only the TextView, not the whole inflated layout, becomes the tab's custom view.
                tabLayout.getTabAt(i).setCustomView(tabTextView);

                if (shouldEqualWidthTabs) {
                    // Reaches the tab views through the TabLayout's first child, the strip that
                    // holds one view per tab.
                    ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);
                    View tabView = slidingTabStrip.getChildAt(i);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    layoutParams.setMargins(25,0,25,0);
                    tabView.requestLayout();
                }

            }

            // Marks the first tab's custom view as selected so it starts out styled as the active
            // tab.
            tabLayout.getTabAt(0).getCustomView().setSelected(true);
            if (tabTitles.size() == 1) {
                // A single tab gets an indicator in the brand color, the same color as the bar
                // background set below; more tabs use the app's background color.
                tabLayout.setSelectedTabIndicatorColor(config.getBrandColor());
            } else
                tabLayout.setSelectedTabIndicatorColor(MiGymColorUtil.getBackgroundColor());
            tabLayout.setBackgroundColor(config.getBrandColor());

        }
    }
}
