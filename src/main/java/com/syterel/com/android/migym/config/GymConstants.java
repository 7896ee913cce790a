/*
 * Holds the app's shared constants together with a set of mutable process-wide fields, all static,
 * so other code reads and writes them directly without creating an instance. Most entries are
 * string keys or codes: configuration flags, home tile field names, alert types, async task
 * completion signals and server status or error codes, where the string value, not the Java name,
 * is what must match the data it is compared with. The non-final fields, such as the running
 * flags, currentFragment and bookedOrCancelledClassList, act as global state that any class can
 * change. The nested ScheduleCategory enum lists the schedule views.
 */
package com.syterel.com.android.migym.config;

import androidx.fragment.app.Fragment;

import com.syterel.com.android.migym.realm.model.RealmEvent;

import java.util.HashMap;

/**
 * Every member is static and no constructor is declared, so the implicit public constructor exists
 * but an instance carries no state of its own.
 */
public class GymConstants {

    /**
     * Alert type identifiers; each value is distinct, so equals on the stored string tells the
     * alert kinds apart.
     */
    public static final String ALERT_TYPE_LOCATION_SELECTED_FOR_THE_FIRST_TIME = "alert_location_selected_for_the_first_time";
    public final static String ALERT_TYPE_ADD_TO_WAITLIST = "alert_add_to_waitlist";
    public static final String ALERT_TYPE_ON_THE_WAITLIST = "alert_on_the_waitlist";
    public static final String ALERT_TYPE_NEW_LOCATION_SELECTED = "alert_new_location_selected";
    public static final String ALERT_TYPE_MY_BOOKINGS = "alert_my_bookings";
    public static final String ALERT_TYPE_AUTO_RECOVERY = "alert_auto_recovery";
    /**
     * The value here is alert_on_the_favorite, not a form of the constant's name, so search by the
     * value when tracing where this alert type is stored or read.
     */
    public static final String ALERT_TYPE_TO_SET_UP_FAVORITES = "alert_on_the_favorite";
    public static final String ALERT_TYPE_FAVORITE_CLASSES = "alert_favorite_classes";
    /**
     * BOOKIT_WITH_SLOTS (1), BOOKIT_WITHOUT_SLOTS (2) and CALENDAR_ICON (0) are three distinct int
     * codes whose names match the three CLASS_BUTTON_STYLE string values, so keep them distinct if
     * a new style is added.
     */
    public final static int BOOKIT_WITH_SLOTS = 1;
    /**
     * A home tile key placed apart from the others in that group; it follows the same tile_ naming
     * as the keys further down.
     */
    public final static String KEY_HOME_TILE_API_TILE_ICON_URL = "tile_icon_url";
    public static final int BOOKIT_WITHOUT_SLOTS = 2;
    public static final String CLASS_BUTTON_STYLE = "class_button_style";
    public static final String CLASS_BUTTON_STYLE_BOOKIT_WITH_SLOTS = "bookit_with_slots";
    public static final String CLASS_BUTTON_STYLE_BOOKIT_WITHOUT_SLOTS = "bookit_without_slots";
    public static final String CLASS_BUTTON_STYLE_CALENDAR_ICON = "calendar_icons";
    public final static int CALENDAR_ICON = 0;
    /**
     * Configuration keys; gymConfig is camelCase while the rest are snake_case, so copy each value
     * exactly, because String.equals and map lookups are case-sensitive.
     */
    public static final String GYM_CONFIG = "gymConfig";
    /**
     * The value repeats the name, including its spelling, so a lookup under any other spelling
     * will not match it.
     */
    public final static String CONNECTION_TIMOUT = "CONNECTION_TIMOUT";
    public final static String BOOKIT_ENABLED = "bookit_enabled";
    public final static String WAITLIST_ENABLED = "waitlist_enabled";
    public final static String TRIAL_PASS_ENABLED = "trial_pass_enabled";
    /**
     * A fully qualified class name held as a string; moving or renaming that class does not update
     * this text and the compiler will not flag it. SCHEDULE_CLASS_NAME holds the same string.
     */
    public static final String SCHEDULES_ACTIVITY = "com.syterel.com.android.migym.view.views.SchedulesActivity";
    /**
     * Names and values differ here: MY_SCHEDULE_ENABLED maps to my_schedules_enabled and
     * SCHEDULES_ENABLED to scheduling_enabled.
     */
    public static final String MY_SCHEDULE_ENABLED = "my_schedules_enabled";
    public static final String SCHEDULES_ENABLED = "scheduling_enabled";
    public static final String MEMBER_PERKS = "member_perks";
    public static final String CONTACTS_HOURS_ENABLED = "contacts_hours_enabled";
    /**
     * The value is change_location_button_shown, not change_location_enabled.
     */
    public static final String CHANGE_LOCATION_ENABLED = "change_location_button_shown";
    public static final String PROMOTION_ENABLED = "promotion_enabled";
    public static final String PRIVACY_POLICY_ENABLED = "privacy_policy_enabled";
    public final static String NEWS_INFO_ENABLED = "news_info_enabled";
    public final static String LOGIN_ENABLED = "login_enabled";
    /**
     * The value carries an extra _on_download suffix beyond the constant name.
     */
    public final static String LOGIN_FLOW_ENABLED = "login_flow_enabled_on_download";
    public final static String FEEDBACK_FLOW = "feedback_flow_enabled";
    public final static String AUTOMATIC_MEMBERSHIP_CARD_ENABLED = "automatic_membership_cards_enabled";
    public final static String BARCODE_TYPE = "barcode_type";
    public final static String BARCODE_ENABLED = "barcode_enabled";
    public static final String YOUTUBE_ENABLED = "youtube_enabled";
    public static final String CANCELLATION_ENABLED = "cancellation_enabled";
    public static final String BOOKING_ENABLED = "booking_enabled";
    public static final String SETTING_SCHEDULE_HOME_ENABLED = "setting_schedule_home_enabled";


    /**
     * Non-final, so any class can reassign it and every later reader sees the new page id; it
     * starts at 0.
     */
    public static int pageId = 0;
    /**
     * ZERO and ONE are non-final ints, so a stray assignment would change every comparison that
     * uses them.
     */
    public static int ZERO = 0;
    public static int ONE = 1;
    public final static String FINISH = "FINISH";
    /**
     * App identifiers compared as exact strings, with underscores in place of spaces.
     */
    public static final String YMCA_APP = "YMCA_Chicago";
    /**
     * The value ends with address=, so a request string is built as GEOCODE_API plus a URL-encoded
     * address plus SENSOR_GEOCODE, whose leading & starts the next query parameter.
     */
    public static final String GEOCODE_API = "https://maps.googleapis.com/maps/api/geocode/json?address=";
    public static final String SENSOR_GEOCODE = "&sensor=true";
    public static final String JAZZERCISE_APP = "Jazzercise";
    public static final String CAC = "Chicago_Athletic_Clubs";
    public static final String CITY_OF_EDMONTON = "City_Of_Edmonton";
    public static final String WORLD_HEALTH = "World_Health";
    public static final String IN_SHAPE = "In_Shape";
    public static final String CLUB_WOODSIDE = "Club_Woodside";
    /**
     * Global flag, false at start, that other code sets and clears; it lives for the whole
     * process, so a missed reset leaves it set.
     */
    public static boolean IS_404_ERROR_ACTIVITY_SHOWING = false;
    /**
     * Three distinct states, 0, 1 and 2, for the information alert; code comparing a stored int
     * must use these values.
     */
    public final static int SHOW_THE_INFORMATION_ALERT = 0;
    public final static int HIDE_THE_INFORMATION_ALERT = 1;
    public final static int NEVER_SHOW_THE_INFORMATION_ALERT_AGAIN = 2;
    // Redesigned App Specific dimensions
    public final static float NEWS_DETAILS_HEADER_TEXT_SIZE           = 20;
    public final static float NEWS_DETAILS_CONTENT_TEXT_SIZE          = 16;
    public final static float NEWS_INFO_HEADER_TEXT_SIZE              = 18;
    public final static float NEWS_INFO_CHILD_TEXT_SIZE               = 16;

    // Time and Date
    public static String dateDefault = "2007-10-10";
    /**
     * Non-final, so reassigning it changes the separator for every caller.
     */
    public static String SINGLE_SPACE = " ";

    // Map specific data
    public static double MILES_PER_KILOMETER = 0.621;
    /**
     * Float zoom values, the default at 7.0 and the moderate one at 16.0.
     */
    public final static float MAP_DEFAULT_ZOOM_LEVEL = 7.0f;
    public final static float MAP_MODERATE_ZOOM_LEVEL = 16.0f;

    //Constants used for Dynamic Tile Api
    public static final String KEY_HOME_TILE_API_PAGES = "pages";
    /**
     * Field names for the home tile data; renaming a constant is harmless, but changing a string
     * stops matching any data that still uses the old name.
     */
    public static final String KEY_HOME_TILE_API_ID = "id";
    public static final String KEY_HOME_TILE_API_TYPE = "type";
    public static final String KEY_HOME_TILE_API_GYM_ID = "gym_id";
    public static final String KEY_HOME_TILE_API_CHAIN_ID = "chain_id";
    public static final String KEY_HOME_TILE_API_BORDER = "border";
    public static final String KEY_HOME_TILE_API_COLUMN_NUMBER = "col_number";
    public static final String KEY_HOME_TILE_API_ROW_NUMBER = "row_number";
    public static final String KEY_HOME_TILE_API_MIDDLE = "middle";
    public static final String KEY_HOME_TILE_API_TITLE = "title";
    public static final String KEY_HOME_TILE_API_FOOTER = "footer";
    public static final String KEY_HOME_TILE_API_BORDER_RADIUS = "border_radius";
    public static final String KEY_HOME_TILE_API_TILE_ICON = "tile_icon";
    public static final String KEY_HOME_TILE_API_WEBLINK_URL = "weblink_url";
    public static final String KEY_HOME_TILE_API_SHOW_IN_MENU = "show_in_menu";
    public static final String KEY_HOME_TILE_API_ANDROID_PACKAGE_NAME = "android_package_name";
    /**
     * The value ends in uri, not url, unlike the constant's name.
     */
    public static final String KEY_HOME_TILE_API_DEEPLINK_URL = "deep_link_uri";
    public static final String KEY_HOME_TILE_API_SELF_ACCOUNT_URL = "self_account_url";
    public static final String KEY_HOME_TILE_API_MAIN_BACKGROUND_IMAGE = "background_image";
    /**
     * The value is main_homescreen_background_color, longer than the constant name suggests.
     */
    public static final String KEY_HOME_TILE_API_MAIN_BACKGROUND_COLOR = "main_homescreen_background_color";

    public static final String KEY_HOME_TILE_API_BACKGROUND_IMAGE_URL = "background_image_url";
    public static final String KEY_HOME_TILE_API_SOCIAL_SHARE_URL = "social_share_url";
    public static final String KEY_HOME_TILE_API_TILE_ICON_USE_DEFAULT = "tile_icon_use_default";
    public static final String KEY_HOME_TILE_API_ON_TAP_URL = "on_tap_url";
    public static final String KEY_HOME_TILE_API_TILE_ORDER = "tile_order";
    public static final String KEY_HOME_TILE_API_TILE_ICON_WIDTH = "tile_icon_width";
    public static final String KEY_HOME_TILE_API_TILE_ICON_HEIGHT = "tile_icon_height";
    public static final String KEY_HOME_TILE_API_TILE_WIDTH = "tile_width";
    public static final String KEY_HOME_TILE_API_TILE_ICON_HEIGHT_IN_TILE = "tile_icon_height_in_tile";
    public static final String KEY_HOME_TILE_API_TILE_ICON_TOP = "tile_icon_top";
    public static final String KEY_HOME_TILE_API_TILE_ICON_LEFT = "tile_icon_left";
    public static final String KEY_HOME_TILE_API_TITLE_ENABLED = "title_enabled";
    public static final String KEY_HOME_TILE_API_TITLE_TEXT = "title_text";
    public static final String KEY_HOME_TILE_API_FOOTER_ENABLED = "footer_enabled";
    public static final String KEY_HOME_TILE_API_FOOTER_TEXT = "footer_text";
    public static final String KEY_HOME_TILE_API_BORDER_ENABLED = "border_enabled";
    public static final String KEY_HOME_TILE_API_BORDER_WIDTH = "border_width";
    public static final String KEY_HOME_TILE_API_TILE_TYPE = "tile_type";
    public static final String KEY_HOME_TILE_API_SOCIAL_SHARE_TEXT = "social_share_text";
    public static final String KEY_HOME_TILE_API_BORDER_COLOR = "border_color";
    public static final String KEY_HOME_TILE_API_TITLE_PADDING = "title_padding";
    public static final String KEY_HOME_TILE_API_BACKGROUND_COLOR = "background_color";
    public static final String KEY_HOME_TILE_API_TITLE_FONT_FAMILY = "title_font_family";
    public static final String KEY_HOME_TILE_API_TITLE_FONT_SIZE = "title_font_size";
    public static final String KEY_HOME_TILE_API_TITLE_FONT_COLOR = "title_font_color";
    public static final String KEY_HOME_TILE_API_TITLE_BACKGROUND_COLOR = "title_background_color";
    public static final String KEY_HOME_TILE_API_MIDDLE_FONT_FAMILY = "middle_font_family";
    public static final String KEY_HOME_TILE_API_MIDDLE_FONT_SIZE = "middle_font_size";
    public static final String KEY_HOME_TILE_API_MIDDLE_FONT_COLOR = "middle_font_color";
    public static final String KEY_HOME_TILE_API_MIDDLE_BACKGROUND_COLOR = "middle_background_color";
    public static final String KEY_HOME_TILE_API_FOOTER_FONT_FAMILY = "footer_font_family";
    public static final String KEY_HOME_TILE_API_FOOTER_FONT_SIZE = "footer_font_size";
    public static final String KEY_HOME_TILE_API_FOOTER_FONT_COLOR = "footer_font_color";
    public static final String KEY_HOME_TILE_API_FOOTER_BACKGROUND_COLOR = "footer_background_color";
    public static final String KEY_HOME_TILE_API_TITLE_TEXT_ALIGN = "title_text_align";
    public static final String KEY_HOME_TILE_API_TITLE_FONT_WEIGHT = "title_font_weight";
    public static final String KEY_HOME_TILE_API_MIDDLE_ENABLED = "middle_enabled";
    public static final String KEY_HOME_TILE_API_MIDDLE_TEXT = "middle_text";
    public static final String KEY_HOME_TILE_API_MIDDLE_TEXT_ALIGN = "middle_text_align";
    public static final String KEY_HOME_TILE_API_MIDDLE_FONT_WEIGHT = "middle_font_weight";
    public static final String KEY_HOME_TILE_API_FOOTER_TEXT_ALIGN = "footer_text_align";
    public static final String KEY_HOME_TILE_API_FOOTER_FONT_WEIGHT = "footer_font_weight";
    public static final String KEY_HOME_TILE_API_TITLE_MARGIN = "title_margin";
    public static final String KEY_HOME_TILE_API_MIDDLE_PADDING = "middle_padding";
    public static final String KEY_HOME_TILE_API_MIDDLE_MARGIN = "middle_margin";
    public static final String KEY_HOME_TILE_API_FOOTER_PADDING = "footer_padding";
    public static final String KEY_HOME_TILE_API_FOOTER_MARGIN = "footer_margin";
    public static final String KEY_HOME_TILE_API_CAPTIONS = "captions";
    /**
     * The value is tiles_margin, plural, while the name says TILE.
     */
    public static final String KEY_HOME_TILE_API_TILE_MARGIN = "tiles_margin";
    public static final String KEY_HOME_TILE_API_TILE_HEIGHT = "tile_height";

    /**
     * A string "0", not the int ZERO, so compare it with equals against text values.
     */
    public static String ZERO_STRING = "0";
    public final static String INTENT_REFRESH_FAVORITES = "RefreshFavorites";
    public static final String NO_PUSH = "noPush";

    /**
     * Two distinct tokens telling apart the with-id and without-id cases.
     */
    public static final String MEM_WITH_ID = "withID";
    public static final String MEM_WITHOUT_ID = "withOutID";

    /**
     * Non-final step codes numbered 1 to 5 in order; a reassignment could make two steps equal and
     * merge their cases.
     */
    public static int TRYUS_REQUEST_FREETRIAL = 1;
    public static int TRYUS_REGISTRATION = 2;
    public static int TRYUS_REG_TERMS_AND_CONDITIONS = 3;
    public static int TRYUS_GOT_TRIALPASS = 4;
    public static int TRYUS_GOT_TERMS_AND_CONDITIONS = 5;
    public final static String FIRST_TIME = "FIRST_TIME";
    // Schedule Specific data
    public static final String SCHEDULE_CLASS_NAME = "com.syterel.com.android.migym.view.views.SchedulesActivity";
    public static final String SCHEDULE_SCREEN = "schedules";
    /**
     * Milliseconds: 2 minutes times 60 seconds times 1000 gives 120000. It is non-final, so the
     * value can be changed at runtime.
     */
    public static int TWO_MINUTES = 120000;
    public static final int LOCATION_RETRY_COUNT = 5;
    public static final String FLURRY_PRODUCT_KEY_ANDROID = "flurry_product_key_android";
    public static final String PACKAGE_REQUIRED = "PACKAGE_REQUIRED";
    /**
     * A full sentence rather than a code, so matching it needs the exact text, including the final
     * period.
     */
    public static final String SESSION_ERROR = "Session is not able to be booked.";
    public static final String PAYMENT_REQUIRED = "PAYMENT_REQUIRED";
    /**
     * Status values use mixed case: scheduled is lower case while most are upper case, so equals
     * needs the exact form shown.
     */
    public final static String STATUS_SCHEDULED = "scheduled";
    public static final String STATUS_BOOKED = "BOOKED";
    public static final String STATUS_AVAILABLE = "AVAILABLE";
    public static final String STATUS_WAITLIST_AVAILABLE = "WAITLIST_AVAILABLE";
    public static final String STATUS_ADD_TO_WAITLIST = "ADD_TO_WAITLIST";
    public static final String STATUS_WAITLISTED = "WAITLISTED";
    public static final String STATUS_CANCELED_PAID = "CANCELED_PAID";
    public static final String STATUS_CANCELED_LATE = "CANCELED_LATE";
    public static final String STATUS_CANCELED_RESCHEDULED = "CANCELED_RESCHEDULED";
    /**
     * Reschedule is capitalised only on its first letter, unlike the upper-case
     * CANCELED_RESCHEDULED.
     */
    public final static String STATUS_RESCHEDULED = "Reschedule";
    public static final String STATUS_BOOKABLE = "BOOKABLE";
    public static final String STATUS_UNBOOKABLE = "UNBOOKABLE";
    public static final String STATUS_BOOKING_CANCELLED = "BOOKING_CANCELLED";
    public static final String STATUS_INVALID = "INVALID";
    /**
     * Built by concatenation: YOUTUBE_URL_ONE ends with a slash and YOUTUBE_URL_TWO begins with
     * one, so a user name goes between them with no slashes of its own.
     */
    public static final String YOUTUBE_URL_ONE = "http://gdata.youtube.com/feeds/api/users/";
    public final static String YOUTUBE_URL_TWO = "/uploads?v=2&alt=jsonc&max-results=50";

    //FireBase Sender ID
    public static final String FIRE_BASE_SENDER_ID = "firebase_sender_id";
    /**
     * Configuration keys whose values name the settings to look up, not the settings themselves.
     */
    public static final String AWS_MOBILEHUB_APPLICATION_ARN_ANDROID = "aws_mobilehub_application_arn_android";
    public static final String AWS_COGNITO_POOL_ID = "aws_cognito_identity_pool";

    public static final String DYNAMIC_LAUNCH_SCREEN_ENABLED = "dynamic_launch_screen_enabled";
    public static final String DYNAMIC_LAUNCH_SCREEN_IMAGE_URL = "dynamic_launch_screen_image_url";

    /**
     * TITLE has the same value as KEY_HOME_TILE_API_TITLE, but they are separate fields.
     */
    public static final String TITLE = "title";
    public static final String NAME = "name";
    /**
     * The four-letter word Null with a capital N, not the Java null reference; equals("Null") does
     * not match "null".
     */
    public final static String NULL_STRING = "Null";
    public static final String BRAND_INFO = "brand";
    public final static String BRAND_COLOR = "brand_color";
    public static final String THEME_TEXT_COLOR = "theme_text_color";
    public static final String THEME_PRIMARY_COLOR = "theme_primary_color";
    public static final String THEME_SECONDARY_COLOR = "theme_secondary_color";
    public static final String THEME_TERTIARY_COLOR = "theme_tertiary_color";
    public static final String PRIMARY_BUTTON_BACKGROUND = "primary_button_background_color";
    public static final String PRIMARY_BUTTON_FOREGROUND = "primary_button_foreground_color";
    public static final String SECONDARY_BUTTON_BACKGROUND = "secondary_button_background_color";
    public static final String SECONDARY_BUTTON_FOREGROUND = "secondary_button_foreground_color";
    public final static String ICON_TINT_COLOR = "icon_tint_color";
    /**
     * Keys for flags that let configured text and button colours replace default styles.
     */
    public final static String TEXT_COLOR_OVERRIDES_DEFAULT_STYLES = "text_color_overrides_default_styles";
    public final static String BUTTON_COLOR_OVERRIDES_DEFAULT_STYLES = "button_color_overrides_default_styles";
    public static final String CONFIGDB_NAME = "MiGymUserConfig.sqlite";
    public static final String CONFIG_PLIST = "Config.plist";
    /**
     * Only the by-date key carries a show_ prefix; the instructor, activity and resource keys do
     * not.
     */
    public static final String SCHEDULE_TAB_BY_DATE = "show_schedule_tab_by_date";
    public static final String SCHEDULE_TAB_BY_INSTRUCTOR = "schedule_tab_by_instructor";
    public static final String SCHEDULE_TAB_BY_ACTIVITY = "schedule_tab_by_activity";
    public static final String SCHEDULE_TAB_BY_RESOURCE = "schedule_tab_by_resource";
    public static final String SCHEDULE_INSTRUCTORS_CATEGORIZATION = "schedule_instructors_organization";
    /**
     * The value says categories while the constant says ACTIVITIES.
     */
    public static final String SCHEDULE_ACTIVITIES_CATEGORIZATION = "schedule_categories_organization";
    public static final String SCHEDULE_RESOURCES_CATEGORIZATION = "schedule_resources_organization";
    /**
     * A value, not a key.
     */
    public static final String SCHEDULE_ORGANIZATION_NOT_SHOWN = "not_shown";
    public final static String SHOW_INSTRUCTOR_BIO = "show_instructor_bio";
    public final static String SHOW_CLASS_SLOTS = "show_class_slots";
    public final static String SHOW_TIME_FILTERS_IN_SCHEDULE = "show_time_filters_in_schedule";
    public static final String EVENT_END_TIME_STYLE = "event_end_time_style";
    // Booking Specific data
    public static final String MINDBODY_ALREADY_BOOKED = "ALREADY_BOOKED";
    /**
     * Booking error codes; compare them with equals against the exact upper-case strings.
     */
    public static final String MINDBODY_PREREQUISITE_NOT_MET = "PREREQUISITE_NOT_MET";
    public static final String MINDBODY_OUTSIDE_SCHEDULE_WINDOW = "OUTSIDE_SCHEDULE_WINDOW";
    public static final String MINDBODY_CLASS_FULL = "CLASS_FULL";
    public static final String MINDBODY_SERVER_ERROR = "SERVER_ERROR";
    public static final String MINDBODY_INTERNAL_SERVER_ERROR = "INTERNAL_SERVER_ERROR";
    public static final String MINDBODY_NOT_FOUND = "NOT_FOUND";
    public static final String MINDBODY_ALREADY_ON_WAITLIST = "ALREADY_ON_WAITLIST";
    public static final String MINDBODY_WAITLIST_FULL = "WAITLIST_FULL";
    /**
     * Stored as HTML numeric character references, so they turn into single characters only when
     * the text is parsed as HTML and drawn with a font that holds those code points.
     */
    public final static String FONT_AWSOME_DOWN_CARET = "&#xf0d7;";
    public final static String FONT_AWSOME_LEFT_CARET = "&#xf0d9;";
    public final static String FONT_AWSOME_RIGHT_ANGLE = "&#xf105;";
    public final static int BOOK_BUTTON_STROKE = 3;
    public final static float BOOK_BUTTON_RADIUS = 5;

    /**
     * Non-final request code; if it is used with startActivityForResult, the result comes back
     * under the same number, so it must differ from other request codes in that activity.
     */
    public static int EMAIL_REQ_CODE = 10;

    public static int UPDATE_APP_LAUNCH_COUNT = 2;
    public static int APP_LAUNCH_COUNT = 5;
    public static int ASK_ME_LATER_COUNT = -15;
    /**
     * Paired as an interval and a total span in milliseconds; with android.os.CountDownTimer(1000,
     * 400) ticks fall near 0, 400 and 800 before onFinish at about 1000.
     */
    public static long INTERVAL_SPLASH = 400;
    public static long MILLIS_IN_FUTURE_SPLASH = 1000;
    public static long INTERVAL_NOTIFICATION = 400;
    public static long MILLIS_IN_FUTURE_NOTIFICATION = 2000;
    public static long INTERVAL_RATE_DIALOG = 600;
    public static long MILLIS_IN_FUTURE_RATE_DIALOG = 2000;
    public static String ACTIVITY = "";

    public static final String CC_ADDRESS = "feedback@mail.example";
    public static final String INTENT_TYPE = "text/plain";
    /**
     * Global running flags, all false at start except where noted; they are plain non-volatile
     * fields, so the Java memory model gives no guarantee that a write on one thread is seen by
     * another without synchronisation.
     */
    public static boolean IS_SAVE_CHAIN_GYMS_ASYNC_RUNNING = false;
    public static boolean IS_CHAIN_GYMS_ASYNC_RUNNING = false;
    public static boolean IS_READ_FAVORITE_SCHEDULES_ASYNC_RUNNING = false;
    public static boolean SCHEDULE_LOADED = false;
    public static boolean isTilePadding = false;
    public static boolean IS_RESERVATIONS_LIST = false;
    public static boolean IS_READ_CHAINFEATURES_ASYNC_RUNNING = false;
    public static boolean IS_READ_HOMETILES_ASYNC_RUNNING = false;
    public static boolean IS_EVENT_CATEGORIES_ASYNC_RUNNING = false;
    public static boolean IS_READ_LOCATION_FEATURES_ASYNC_RUNNING = false;
    public static boolean IS_READ_SCHEDULES_ASYNC_RUNNING = false;
    public static boolean isQA = false;
    /**
     * Starts true, unlike the other flags in this group.
     */
    public static boolean isNeedToRefreshSearch = true;

    /**
     * Mutable layout values shared across the process, both 0 at start.
     */
    public static int tilePadding  = 0;
    public static int tallestHomeScreenImage = 0;
    /**
     * No initialiser, so it is null until assigned; callers must handle null.
     */
    public static String adminNotification;
    /**
     * Holds the reference until reassigned, null at start; currentFragmentName is a separate
     * field, so keep both in step.
     */
    public static Fragment currentFragment = null;

    public static String key = "";
    /**
     * Shared map from a string key to a RealmEvent; put with an existing key replaces the earlier
     * event, and HashMap has no locking, so writers on more than one thread must coordinate.
     */
    public static HashMap<String, RealmEvent> bookedOrCancelledClassList = new HashMap<String, RealmEvent>();

    // notification channel id for admin notifications
    public static String ADMIN_NOTIFICATION_CHANNEL = "adminNotificationChannel";
    /**
     * Non-final like ADMIN_NOTIFICATION_CHANNEL above, so either can be reassigned at runtime.
     */
    public static String AggregateApp = "AggregateApp";
    public static String currentFragmentName = "";

    public static final String ADMIN = "admin";
    /**
     * The production channel id equals the starting value of the mutable
     * ADMIN_NOTIFICATION_CHANNEL; the QA id adds a QA suffix.
     */
    public static final String ADMIN_NOTIFICATION_CHANNEL_PRODUCTION = "adminNotificationChannel";
    public static final String ADMIN_NOTIFICATION_CHANNEL_QA = "adminNotificationChannelQA";
    public static final String ADMIN_NOTIFICATION_ENABLED = "admin_notification_enabled";
    /**
     * Completion signal strings, each paired by name with one of the running flags; the first
     * three end in _async_task_finished and the rest in _async_completed.
     */
    public static final String READ_CHAIN_GYMS_ASYNC_COMPLETED = "read_chain_gyms_async_task_finished";
    public static final String READ_EVENT_CATEGORIES_ASYNC_COMPLETED = "read_event_categories_async_task_finished";
    public static final String SAVE_CHAIN_GYMS_ASYNC_COMPLETED = "save_chain_gyms_async_task_finished";
    public static final String READ_LOCATION_FEATURES_ASYNC_COMPLETED = "read_location_features_async_completed";
    public static final String READ_CHAINFEATURES_ASYNC_COMPLETED = "read_chainfeatures_async_completed";
    public static final String READ_HOMETILES_ASYNC_COMPLETED = "read_hometiles_async_completed";
    public static final String READ_FAVORITE_SCHEDULES_ASYNC_COMPLETED = "read_favorite_schedules_async_completed";
    public static final String READ_SCHEDULES_ASYNC_COMPLETED = "read_schedules_async_completed";
    /**
     * Class names as strings, so renaming those classes does not update them; note the name
     * spelling NOTIFIOCATION.
     */
    public static final String ADMIN_NOTIFIOCATION_CLASS_NAME = "com.syterel.com.android.migym.view.views.NotificationsActivity";
    public static final String HOME_CLASS_NAME = "com.syterel.com.android.migym.view.views.HomeActivity";
    public static final String INVALID_LOGIN = "INVALID_LOGIN";

    public static final String API_RESPONSE_FAILED = "API_RESPONSE_FAILED";

    public static final String LOGO_TILE_TARGET = "logo_tile_target";
    public static final String LOGO_TILE_IMAGE_URL = "logo_tile_image_url";
    public static final String FEEDBACK_ENABLED = "feedback_enabled";
    public static final String TELL_A_FRIEND_ENABLED = "tell_a_friend_enabled";
    public static final String TELL_A_FRIEND_COPY = "tell_a_friend_copy";
    public static final String PROMOTION_NAME = "promotion_name";
    public static final String PRIVACY_POLICY = "privacy_policy";
    public static final String DEFAULT_SCREEN = "default_screen";
    /**
     * TYPE and KEY_HOME_TILE_API_TYPE share the value type.
     */
    public static final String TYPE = "type";
    public static final String USER_NOT_FOUND = "USER_NOT_FOUND";
    public static final String MULTIPLE_USERS_FOUND = "MULTIPLE_USERS_FOUND";
    /**
     * ID has the same value as KEY_HOME_TILE_API_ID.
     */
    public static final String ID = "id";
    public static final String ORGANIZATION_INFO = "organization";
    public static final String REGISTER_USER = "REGISTER_USER";
    public static final String CHAIN_NAME = "chain_name";
    /**
     * Same value as KEY_HOME_TILE_API_CHAIN_ID.
     */
    public static final String CHAIN_ID = "chain_id";
    public static final String MISSING_INFORMATION = "MISSING_INFORMATION";
    public static final String ANDROID_PAY_ENABLED = "android_pay_enabled";
    public static final String ANDROID_PAY_PROGRAM_NAME = "android_pay_program_name";
    public static final String ANDROID_PAY_ISSUER_ID = "android_pay_issuer_id";
    public static final String ANDROID_PAY_ISSUER_NAME = "android_pay_issuer_name";
    public static final String NAVIGATE_TO_HOME_TILES_ENABLED = "navigate_to_home_tiles_enabled";

    public static final String LOYALTY_CLASS_ID = "android_pay_loyalty_class_id";

    public static final String CC_FEEDBACK_EMAIL = "cc_feedback_email";
    public static final String TRP_BRAND_ID = "retention_people";
    public static final String MY_CLUBS_INTENT = "My_Clubs";
    /**
     * Lower-case text forms; Boolean.parseBoolean ignores case, but equals against these does not.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";

    /**
     * Non-final sizes, 25 and 24.
     */
    public static int GYM_LIST_SIZE = 25;
    public static int SEARCHED_LOCATION_COUNT = 24;

    /**
     * Multiplying by 0.001 divides by 1000, so 2500 becomes 2.5.
     */
    public static final double kms = 0.001;
    public static final String SOCIAL = "SOCIAL";

    public static final String SUCCESS = "SUCCESS";

    //Member Login Api Details
    public static final String MEMSHIP_LOGIN_API = "https://login-service.example/MiGymServices/%1$s/login";

    public static final String memberPerksUrl = "http://www.gym-customer.example/services/member-perks?MOBILE=true";
    /**
     * Despite the camelCase name, the value is the key logo_file_url, not a URL.
     */
    public static final String logoFileUrl = "logo_file_url";
    public static final String tab = "tab";

    /**
     * Enum constants get ordinals from 0 to 5 in declaration order, so if ordinal() or the name is
     * stored, reordering or renaming changes what stored values mean.
     */
    public enum ScheduleCategory {
        BY_DATE,
        BY_INSTRUCTOR,
        BY_ACTIVITY,
        MY_SCHEDULE,
        SUBCATEGORY,
        UNSPECIFIED
    }
}
