/*
 * Holds the fixed strings used as Flurry event names and as event parameter keys and values, so
 * every logging call sends identical text for the same event. Each value is the exact text sent to
 * Flurry, so editing one changes the name under which the event or parameter is logged instead of
 * renaming what was logged before. FlurryMetricsController uses LOCATION and CHAIN_NAME as
 * parameter keys in setupPageViewedMetric, which logs a caller-supplied eventName through
 * FlurryAgent.logEvent.
 */
package com.syterel.com.android.migym.util.flurry;

/**
 * Flurry event name and parameter constants
 */
public class FlurryConstants {

    /**
     * The VIEW_ strings read as screen-view event names of the kind setupPageViewedMetric logs
     * together with the location and chain name parameters.
     */
    public static final String VIEW_EVENT_DETAILS = "View Event Details";
    public static final String VIEW_SCHEDULE_SCREEN = "View Schedule List";
    public static final String VIEW_SCHEDULE_SCREEN_BY_INSTRUCTOR = "View schedule screen by instructor";
    public static final String VIEW_SCHEDULE_SCREEN_BY_DATE = "View schedule screen by date";
    public static final String VIEW_SCHEDULE_SCREEN_BY_ACTIVITY = "View schedule screen by activity";
    public static final String VIEW_NEWS_AND_INFO_SCREEN = "View News & Info";
    public static final String VIEW_MY_CLUBS_SCREEN = "View My Clubs";
    public static final String VIEW_CONTACT_US_SCREEN = "View Contact & Hours";
    public static final String VIEW_FEEDBACK_SCREEN = "View Feedback";
    public static final String VIEW_TRYUS_SCREEN = "View Try Us";
    public static final String VIEW_RECIPROCAL_PASS_SCREEN = "View Reciprocal Pass";
    public static final String VIEW_HOMETILES_SCREEN = "View Home Tiles";
    public static final String VIEW_MEMBERSHIP_SIGNIN = "View Login Form";
    public static final String VIEW_MEMBERSHIP_CARD_SCREEN = "View Membership Card";
    public static final String VIEW_PROMOTIONS_SCREEN = "View Announcements";
    public static final String VIEW_TRIAL_PASS_SCREEN = "View Trial Pass";
    public static final String VIEW_BOOKIT_SCREEN = "View Book It Services";
    public static final String VIEW_LOCATIONS_SCREEN = "View Location Search";
    public static final String VIEW_MY_BOOKINGS = "View My Bookings";
    public static final String VIEW_YOUTUBE_SCREEN = "View YouTube";
    public static final String VIEW_SELECT_DEFAULT_SCREEN = "View Set Default Screen";
    public static final String VIEW_SETTINGS = "View Settings";
    public static final String SELECTED_GYM = "Selected gym";
    /**
     * Separate from VIEWMAP below: "View map" and "ViewMap" are different strings and are logged
     * under different names.
     */
    public static final String VIEW_MAP = "View map";
    public static final String PROMO_VIEWED = "promo viewed";
    public static final String TAB_NAME = "tab name";
    public static final String VIEW_OTHER_PROMOTIONS = "View other promotions";
    public static final String BOOKED_SESSION = "Booked session";
    public static final String FAVORITE_A_GYM = "Favorite a gym";
    public static final String ACT_ON_PROMOTION = "Act on promotion";
    public static final String TOTAL_TIME_SPENT = "Total time spent";
    public static final String GPS_ON = "GPS on";
    public static final String GPS_OFF = "GPS off";
    /**
     * CLASS_NAME and GYM_NAME use the joined spellings "ClassName" and "GymName", unlike the
     * spaced lowercase form of most other keys, and are logged under exactly that text.
     */
    public static final String CLASS_NAME = "ClassName";
    public static final String GYM_NAME = "GymName";
    /**
     * Key that setupPageViewedMetric fills for aggregate apps with the chain name, underscores
     * turned into spaces, so "my_chain" is sent as "my chain".
     */
    public static final String CHAIN_NAME = "chain name";
    public static final String VIEW_MEMBER_PERKS = "View Member Perks";
    public static final String BOOK_EVENT = "Book event";
    public static final String RESERVE_CLASS = "Reserve class";
    public static final String CARD_EXISTS = "Card Exists";
    public static final String PASS_EXISTS = "Pass Exists";
    /**
     * Key that setupPageViewedMetric fills with the selected gym's name, added only when a
     * selected gym is found.
     */
    public static final String LOCATION = "location";
    public static final String REQUEST_TRIAL_PASS = "Request trial pass";
    public static final String VIEW_FAVORITES = "View Favorites List";
    public static final String COUNT = "count";
    public static final String FROM = "from";
    /**
     * Joined spelling of VIEW_MAP; the two values are not interchangeable.
     */
    public static final String VIEWMAP = "ViewMap";
    public static final String VIEWED_NOTIFICATION_VIEW = "View Notifications";
    public static final String ANNOUNCEMENT_CAPTION = "Announcement caption";
    public static final String GYM_ADDED_TO_MY_CLUBS = "Gym added to My Clubs";
    public static final String GYM = "Gym";
    public static final String EVENT = "Event";
    public static final String CLASS_TITLE = "Class title";
    public static final String PROMOTIONS = "promotions";
    public static final String CONTACT_VIA = "Contact via";
    public static final String YES = "Yes";
    public static final String NO = "No";
    public static final String ADD_TO_CALENDAR = "Add to calendar";
    public static final String FAVORITE_GYM = "FavoriteGym";
    /**
     * These three repeat the VIEW_SCHEDULE_SCREEN_BY_ values without the leading "View " and with
     * a lowercase first letter, so the two sets are logged as distinct strings.
     */
    public static final String SCHEDULE_SCREEN_BY_ACTIVITY_NAME = "schedule screen by activity";
    public static final String SCHEDULE_SCREEN_BY_DATE_NAME = "schedule screen by date";
    public static final String SCHEDULE_SCREEN_BY_INSTRUCTOR_NAME = "schedule screen by instructor";
    public static final String ENTER_FEEDBACK = "Enter feedback";


}
