/*
 * Fetches one class event's details from the gym API and hands them to this DAO's observers as a
 * BookingDetailsModel. getTheEventDetails builds the request URL from the event id, the gym id and
 * the stored credentials. It then registers the inner handler on a new network service and starts
 * it. When the service reports back, the handler parses the JSON through parseResponse, notifies
 * this DAO's observers and then removes them all, so a listener must register again before each
 * request.
 */
package com.syterel.com.android.migym.reservationflow.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.model.BookingDetailsModel;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingDetailsDAO extends Observable {
    private Context context;
    private String gymResultId="gym_result_id";
    private String className="class_name";
    private String clientId="client_id";
    private static final String API_INSTRUCTOR = "instructor";
    private static final String BOOKABLE_END_DATE = "bookable_end_date";
    private static final String CANCELABLE_END_DATE = "cancellable_end_date";
    private static final String BOOKING_STATUS = "event_booking_status";
    private static final String API_INSTRUCTOR_NAME = "name";
    private String eventId="event_id";
    private String currentWaitlist="current_waitlist";
    private String endDate="end_date";
    private String gymName="gym_name";
    private String startDate="start_date";
    private String statusMessage="status_message";
    private String statusCode="status_code";
    private static final String GYM_ID = "gym_id";
     private String message = "Message";
    private static final String SITE_NAME = "site_name";
    private static final String IS_BOOKED = "isBooked";
    private static final String SLOTS_AVAILABLE = "slots_available";
    private static final String SLOTS_TOTAL = "slots_total";
    private static final String WAITLIST_ENABLED = "waitlist_enabled";
    private static final String EVENT_BOOKING_STATUS = "event_booking_status";
    private static final String CLASS_DESCRIPTION = "event_description";
    private static final String BOOKABLE = "bookable";
    private static final String RESOURCE_NAME = "resource_name";
    private static final String INSTRUCTOR_NAME = "name";

    //Instructor Info
    private static final String API_INSTRUCTOR_DESCRIPTION = "description";
    private static final String API_INSTRUCTOR_PICTURE_URL = "picture_url";
    private static final String API_INSTRUCTOR_PHONE = "phone";
    private static final String LOCATION_SHORT_NAME = "location_short_name";


    /**
     * The one handler is reused for every request, and it is the only observer this DAO attaches
     * to each network service.
     */
    private MindbodyBookingDetailsDAOHandler bookingDetailsDAOHandler;
    public BookingDetailsDAO(Context context) {
        this.context = context;
        bookingDetailsDAOHandler=new MindbodyBookingDetailsDAOHandler();
    }


    /**
     * Each reply takes one of three shapes: an error marker, an event carrying class_name, or a
     * plain status reply. Missing optional keys default to "" for text, "0" for slot counts and
     * false for flags. Exceptions are printed and swallowed, so the caller always gets a model,
     * which may hold only the fields set before the failure.
     */
    private BookingDetailsModel parseResponse(JSONObject jsonObject) {
        BookingDetailsModel bookingDetailsModel = new BookingDetailsModel();

        try {
            // The failure marker wins over every other key, and only the error flag, title and
            // message are filled.
            if(jsonObject.has("API_RESPONSE_FAILED")) {
                bookingDetailsModel.isErrorResponse = true;
                bookingDetailsModel.errorMessage = jsonObject.has("error_message") ? jsonObject.getString("error_message") : "";
                bookingDetailsModel.errorTitle = jsonObject.has("error_title") ? jsonObject.getString("error_title") : "";
            } else if (jsonObject.has(className)){
                bookingDetailsModel.className = jsonObject.has(className) ? jsonObject.getString(className) : "";
                bookingDetailsModel.client_id = jsonObject.has(clientId) ? jsonObject.getString(clientId) : "";
                bookingDetailsModel.cmsEventId = jsonObject.has(eventId) ? jsonObject.getString(eventId) : "";
                bookingDetailsModel.currentWaitlist = jsonObject.has(currentWaitlist) ? jsonObject.getString(currentWaitlist) : "";
                bookingDetailsModel.endDate = jsonObject.has(endDate) ? DateTimeUtil.getFormattedDateStringWithTime(jsonObject.getString(endDate)) : "";
                // These two fields have no default. gym_name falls back to site_name, but if
                // neither key exists getString throws, parsing stops and every later field keeps
                // the model's default.
                bookingDetailsModel.gymName = jsonObject.getString(jsonObject.has(gymName) ? gymName : SITE_NAME);
                bookingDetailsModel.gymResultId = jsonObject.getString(jsonObject.has(gymResultId) ? gymResultId : GYM_ID);

                if (jsonObject.has(API_INSTRUCTOR)) {
                    // The instructor value is read as text and parsed again, which works whether
                    // it arrives as a nested object or as JSON-encoded text. A missing name key
                    // throws here, before the slot counts are read.
                    bookingDetailsModel.instructor = new JSONObject(jsonObject.getString(API_INSTRUCTOR)).getString(API_INSTRUCTOR_NAME);
                }

                // maxCapacity takes slots_total and currentCapacity takes slots_available, so
                // currentCapacity counts free places, not booked ones.
                bookingDetailsModel.maxCapacity = jsonObject.has(SLOTS_TOTAL) ? jsonObject.getString(SLOTS_TOTAL) : "0";
                bookingDetailsModel.startDate = jsonObject.has(startDate) ? DateTimeUtil.getFormattedDateStringWithTime(jsonObject.getString(startDate)) : "";
                bookingDetailsModel.currentCapacity = jsonObject.has(SLOTS_AVAILABLE) ? jsonObject.getString(SLOTS_AVAILABLE) : "0";
                // The has() guard makes an absent flag read as false. A value that is neither a
                // boolean nor "true"/"false" text throws and ends parsing.
                bookingDetailsModel.waitlistEnabled = jsonObject.has(WAITLIST_ENABLED) && jsonObject.getBoolean(WAITLIST_ENABLED);

                // There is no default here, so bookingStatus keeps the model's initial value when
                // the key is absent.
                if (jsonObject.has(EVENT_BOOKING_STATUS)) bookingDetailsModel.bookingStatus = jsonObject.getString(EVENT_BOOKING_STATUS);

                bookingDetailsModel.bookableEndDate = jsonObject.has(BOOKABLE_END_DATE) ? DateTimeUtil.getFormattedDateStringWithTime(jsonObject.getString(BOOKABLE_END_DATE)) : "";
                bookingDetailsModel.cancellableEndDate = jsonObject.has(CANCELABLE_END_DATE) ? DateTimeUtil.getFormattedDateStringWithTime(jsonObject.getString(CANCELABLE_END_DATE)) : "";
                bookingDetailsModel.description = jsonObject.has(CLASS_DESCRIPTION) ? jsonObject.getString(CLASS_DESCRIPTION) : "";
                bookingDetailsModel.bookable = jsonObject.has(BOOKABLE) && jsonObject.getBoolean(BOOKABLE);
                bookingDetailsModel.resourceName = jsonObject.has(RESOURCE_NAME) ? jsonObject.getString(RESOURCE_NAME) : "";

                if (jsonObject.has(API_INSTRUCTOR)) {
                    JSONObject instructorObj = new JSONObject(jsonObject.getString(API_INSTRUCTOR));
                    bookingDetailsModel.instructorName = instructorObj.has(INSTRUCTOR_NAME) ? instructorObj.getString(INSTRUCTOR_NAME) : "";
                    bookingDetailsModel.instructor = instructorObj.has(INSTRUCTOR_NAME) ? instructorObj.getString(INSTRUCTOR_NAME) : "";
                    String description = instructorObj.has(API_INSTRUCTOR_DESCRIPTION) ? instructorObj.getString(API_INSTRUCTOR_DESCRIPTION) : "";
                    String pictureURL = instructorObj.has(API_INSTRUCTOR_PICTURE_URL) ? instructorObj.getString(API_INSTRUCTOR_PICTURE_URL) : "";

                    // The bio counts as present when either text is non-empty. For example,
                    // description "" with picture "a.png" still sets isInstructorBioExist and
                    // stores the empty description. When both are empty, the bio fields and the
                    // phone stay unset.
                    if (!description.equals("") || !pictureURL.equals("")) {
                        bookingDetailsModel.instructorDescription = description;
                        bookingDetailsModel.instructorPhone = instructorObj.has(API_INSTRUCTOR_PHONE) ? instructorObj.getString(API_INSTRUCTOR_PHONE) : "";
                        bookingDetailsModel.instructorPictureURL = pictureURL;
                        bookingDetailsModel.isInstructorBioExist = true;
                    }
                }
            }else {
                // A reply without class_name takes its message from status_message, else Message,
                // else message, and the first key present wins. JSON keys are case-sensitive, so
                // both spellings are checked.
                if (jsonObject.has(statusMessage)) {
                    bookingDetailsModel.statusMessage = jsonObject.getString(statusMessage);
                }else if (jsonObject.has(message)){
                    bookingDetailsModel.statusMessage = jsonObject.getString(message);
                }else if (jsonObject.has("message")){
                    bookingDetailsModel.statusMessage = jsonObject.getString("message");
                }
                if (jsonObject.has(statusCode)) {
                    bookingDetailsModel.statusCode = jsonObject.getString(statusCode);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookingDetailsModel;
    }


    /**
     * Any exception while the request is built or started is logged, and then no observer is
     * notified.
     */
    public void getTheEventDetails(String event_id,String gymResultId){
        String authToken = Preferences.getAuthToken(context,gymResultId);
        String ezFacilityLoginId = Preferences.getEZFacilityUserName(context,gymResultId);
        String ezFacilityPassWord = Preferences.getEZFacilityUserPassword(context,gymResultId);
        String ezFacilityUserID=Preferences.getEZFacilityUserId(context,gymResultId);
        try {
            // The %1s and %2s specifiers pad to width one, so an empty id becomes one space. The
            // whitespace strip on the next line removes that space and any spaces inside the ids.
            // The strip runs before credentials are appended, so those values are left untouched.
            String URL=String.format(ApiConstants.MIGYM_API_BASE_URL + "event?event_id=%1s&gym_id=%2s",event_id,gymResultId);
            URL=URL.replaceAll("\\s+","");
            // A token counts as missing when it is null, empty or the text "null" in any case. In
            // that case the login name and password must both pass the same test, and they go
            // through UTFEncoding.encode while the token is appended as is. Example: event 42, gym
            // 7 and token abc give event?event_id=42&gym_id=7&auth_token=abc after the base URL.
            if (authToken != null && !authToken.equals("") && !authToken.equalsIgnoreCase("Null")) {
                URL=URL+"&auth_token="+authToken;
            }else if((authToken==null || authToken.equals("") || authToken.equalsIgnoreCase("Null")) && !ezFacilityLoginId.equals("")&&!ezFacilityLoginId.equalsIgnoreCase("Null") && !ezFacilityPassWord.equals("")&&!ezFacilityPassWord.equalsIgnoreCase("Null")){
                URL=URL+"&username="+UTFEncoding.encode(ezFacilityLoginId)+"&password="+UTFEncoding.encode(ezFacilityPassWord);
            }
            // The user id is added whichever branch above ran, so one request can carry both a
            // token and a user_id.
            if (!ezFacilityUserID.equals("")&&!ezFacilityUserID.equalsIgnoreCase("Null")){
               URL=URL+"&user_id="+ezFacilityUserID;
            }
            MiGymNetworkService mindbodyNetworkService=new MiGymNetworkService(URL, context,false,false);
            if(mindbodyNetworkService.countObservers()>0){
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(bookingDetailsDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.POST);
        } catch (Exception e) {
            LogUtil.d(context, "MindbodyBookingDetailsDAO "+"getBookedEventsList Exception: " + e);
        }
    }

    /**
     * setChanged must come first, because java.util.Observable ignores notifyObservers otherwise.
     * If the data is not valid JSON, the error is only logged and nobody is notified.
     */
    class MindbodyBookingDetailsDAOHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            try {
                JSONObject response = new JSONObject(data.toString());

                LogUtil.d("Booking Details Response",response.toString());

                setChanged();
                BookingDetailsModel bookingDetailsModel=parseResponse(response);

                notifyObservers(bookingDetailsModel);
                clearChanged();
                deleteObservers();
            } catch (JSONException e) {
                LogUtil.d("Booking Details Error",e.toString());
            }
        }
    }
}
