/*
 * Holds the request templates and query fragments for API 2.5, plus the QA and production base
 * addresses. Most templates are meant to be filled with String.format and then joined to a base
 * URL.
 */
package com.syterel.com.android.migym.api.constants;

public class ApiConstants {

    public static final String CURRENT_MIGYM_API_VERSION = "API 2.5";

    /**
     * Each fragment starts with '&', so it can only be appended after a query that already has a
     * '?' and at least one parameter.
     */
    public static final String API_PARAM_AUTH_KEY = "&auth_token=";
    public static final String API_PARAM_USER_NAME = "&username=";
    public static final String API_PARAM_PASSWORD = "&password=";
    public static final String API_PARAM_USER_ID = "&user_id=";
    public static final String API_PARAM_ITEM_ID = "&item_id=";

    public static final String MIGYM_API_BASE_URL_QA = "https://api-test.fitness-service.example/v2.5/";
    public static final String MIGYM_API_BASE_URL_PRODUCTION = "https://api.fitness-service.example/v2.5/";
    /**
     * Not final, so it can be reassigned at runtime. It starts equal to the production URL.
     */
    public static String MIGYM_API_BASE_URL = "https://api.fitness-service.example/v2.5/";


    /**
     * "%1s" is a minimum width of 1, not an argument index, so String.format fills these slots
     * strictly in argument order.
     */
    public static final String API_ANNOUNCEMENTS = "chain/announcements?chain_id=%1s";
    /**
     * Uses brace placeholders instead of % specifiers. String.format leaves braces as they are, so
     * these two templates need a different filling step.
     */
    public static final String API_LOCATIONS_BY_LAT_LONG = "{1}/gyms?lat={2}&long={3}&unit_of_measure={4}";
    public static final String API_LOCATIONS_BY_SEARCH = "{1}/gyms?search={2}&unit_of_measure={3}";
    public static final String API_GYM_SEARCH = "organization_gyms?organization_name=%1s&search=%2s&lat=%3s&lon=%4s";
    public static final String API_GET_MEMBER_PROFILE = "member?auth_token=%1s";
    public static final String API_CHAIN_HOME_SCREEN_IMAGES = "chain/home_screen_images?chain_id=%1s";
    /**
     * Ends in '?' with no parameters, so callers append the whole query themselves.
     */
    public static final String API_LIST_ALL_EVENTS = "events?";

    public static final String API_LOGIN = "login?username=%1s&password=%2s&gym_id=%3s";
    /**
     * Has no placeholder; the token value is concatenated straight after '='.
     */
    public static final String API_LOGOUT = "logout?auth_token=";
    public static final String API_ADD_BARCODE = "add-barcode?barcode=%1s&device=%2s&chain_name=%3s";

    public static final String API_HOME_TILES = "home_screen?gym_id=%1s";
    public static final String API_GET_EVENT_CATEGORIES = "events/categories?gym_id=%1s";
    public static final String API_LOCATION_FEATURES = "location/schedule?club_id=%1s";
    public static final String API_LIST_BOOKED_EVENTS = "bookings?chain_name=%1s&gym_id=%2s";
    public static final String API_EVENT_DETAILS = "event?event_id=%1s&gym_id=%2s";
    public static final String API_BOOK_AN_EVENT = "booking?gym_id=%1s&event_id=%2s";
    /**
     * Same text as API_BOOK_AN_EVENT, so a string alone cannot tell the two requests apart.
     */
    public static final String API_CANCEL_AN_EVENT = "booking?gym_id=%1s&event_id=%2s";
    public static final String API_ADD_TO_WAITLIST = "waitlist?event_id=%1s&gym_id=%2s";
    /**
     * Same text as API_ADD_TO_WAITLIST.
     */
    public static final String API_REMOVE_FROM_WAITLIST = "waitlist?event_id=%1s&gym_id=%2s";
    public static final String API_ADD_EVENT_TO_CALENDAR = "calendar?gym_id=%1s&device_id=%2s&class_name=%3s&class_category=%4s&class_instructor_name=%5s&class_start_date=%6s&class_start_time=%7s";
    public static final String API_DELETE_EVENT_FROM_CALENDAR = "calendar?log_id_id=%1s";
    public static final String API_GET_EVENTS_FROM_CALENDAR = "calendar?device_id=%1s&start_date=%2s&end_date=%3s";
    public static final String API_CHAIN_FEATURES = "chain_features?chain_name=%1s";
    public static final String API_GET_CHAIN_GYMS = "chain_gyms?chain_name=%1s&search=%2s&lat=%3s&lon=%4s&unit_of_measure=%5s";
    /**
     * Path-style template with three slots and no query string.
     */
    public static final String API_DELETE_BARCODE = "%1s/devices/%2s/%3s";

    /**
     * The single slot takes the whole query string after '?'.
     */
    public static final String API_GET_ARTICLES = "pages?%1s";

    public static final String API_GET_MEMBERSHIP_CARD_JWT = "membercard/jwt?gym_id=%1s&barcode=%2s&barcode_text=%3s&account_name=%4s&account_id=%5s";

    /**
     * Uses explicit "%1$s" indices, unlike most templates here. Arguments are still consumed in
     * order.
     */
    public static final String API_GET_GYM_CONTACT_INFO = "gym/contacts?gym_id=%1$s";
    public static final String API_GET_WAITLIST_PACKAGES = "waitlists?event_id=%1s&gym_id=%2s";
    public static final String API_GET_EZFACILITY_WAITLIST_PACKAGES = "packages?event_id=%1s&gym_id=%2s";
    public static final String API_GET_ALL_NOTIFICATIONS = "notifications?chain_name=%1$s&start_date=%2$s&end_date=%3$s&gym_id=%4$s";
    public static final String API_RESET_PASSWORD = "reset?gym_id=%1s";

    public static final String API_GET_BOOKABLE_SERVICES = "gym/bookable_services?gym_id=%1s";

    /**
     * Same text as API_RESET_PASSWORD.
     */
    public static final String API_RETRIEVE_RESET_USERNAME_PASSWORD_LINKS = "reset?gym_id=%1s";
    public static final String API_NEWS_INFO_CATEGORIES = "gym/pages/categories?gym_id=%1s";
    public static final String API_NEWS_INFO_PAGES = "pages_by_gym?gym_id=%1s&category_id=%2s&lower_start_date=%3s&upper_end_date=%4s";

    /**
     * Private constructor: the class holds only constants and is never instantiated.
     */
    private ApiConstants(){

    }
}
