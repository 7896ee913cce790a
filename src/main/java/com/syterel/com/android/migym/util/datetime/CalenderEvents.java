/*
 * Builds a calendar entry from a RealmEvent and opens it in the device calendar app through an
 * ACTION_EDIT intent started for result, then reports the same event to the server through
 * AddEventToCalendarService together with the push device token. The public addToCalender picks
 * one of two paths. Plain classes convert their stored start and end strings directly.
 * Reservations may store dates without a year, so one is inserted before conversion. Both paths
 * look up the gym for the title and location, build the same description text, and catch any
 * exception, which is only written to a debug log.
 */
package com.syterel.com.android.migym.util.datetime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import com.amazonaws.mobile.push.PushNotificationPreference;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.service.AddEventToCalendarService;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.network.CheckConnectivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalenderEvents {
    private static final String HAS_ALARM = "hasAlarm";
    private static final String TYPE_EVENT = "vnd.android.cursor.item/event";
    private Context currentContext;
    private Activity activity;
    /**
     * Request code passed to startActivityForResult, so the result that comes back to the hosting
     * Activity carries 110.
     */
    private int REQ_CODE_CALENDAR = 110;
    CheckConnectivity connectivity;

    public CalenderEvents(Context context) {
        this.currentContext = context;
        // The cast throws ClassCastException for any Context that is not an Activity, so the
        // constructor needs an Activity.
        this.activity = (Activity) context;
    }

    // Add event by opening the calendar app's edit screen
    private void addEventToCalendarUsingIntent(long startTime, long endTime, String timeZoneId, RealmEvent event, String description, RealmGym realmGym) {

        // ACTION_EDIT with the event MIME type opens a prefilled edit screen, and the entry is
        // stored only if the user saves it there; this code writes nothing to the calendar
        // provider itself.
        Intent calIntent = new Intent(Intent.ACTION_EDIT);
        calIntent.setType(TYPE_EVENT);

        // Adding event to calendar
        calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime); //beginTime
        calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime); //endTime
        calIntent.putExtra(CalendarContract.Events.EVENT_TIMEZONE, timeZoneId); //timeZone ID
        calIntent.putExtra(CalendarContract.Events.ALLOWED_REMINDERS, CalendarContract.Reminders.METHOD_ALERT);
        /*
        Minutes before the start date for the reminder.
        e.g.- A 10 minute warning = 10, A 12 hour warning = 12 * 60 = 720
        An hour and 30 minutes = 90
        */
        calIntent.putExtra("minutes", 60);// 60 minutes before
        // The title reads "<event title> @ <gym name>". If the gym lookup produced null, this line
        // throws, and the caller's catch only logs the exception.
        calIntent.putExtra(CalendarContract.Events.TITLE, event.getTitle() + " @ " + realmGym.getName());
        calIntent.putExtra(CalendarContract.Events.DESCRIPTION, description);
        calIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, realmGym.getAddress());
        calIntent.putExtra(HAS_ALARM, 1);
        // The intent is started from the Activity cast in the constructor, not from
        // currentContext.
        activity.startActivityForResult(calIntent, REQ_CODE_CALENDAR);
    }

    private void addEventsToServer(RealmEvent event , Context context) {
        AddEventToCalendarService addEventToCalendarService = new AddEventToCalendarService(context);
        if (addEventToCalendarService.countObservers() > 0) {
            addEventToCalendarService.deleteObservers();
        }

        // The device token is sent with the event so the server can tie it to this device.
        String deviceToken = PushNotificationPreference.getDeviceToken(context);
        String eventTitle = event.getTitle();
        String eventType  = event.getCategory();
        // The instructor name is what is sent in the description position.
        String eventDesc = event.getInstructorName();
        String eventStartDate = event.getStartDate();
        String eventStartTime = event.getStartTime();
        // The value passed first to addEventToCalendar is the event's gym id.
        String eventId = event.getGymId();

                addEventToCalendarService.addEventToCalendar(eventId, deviceToken, eventTitle,
                       eventType, eventDesc, eventStartDate, eventStartTime);
    }

    private void addToCalandar(RealmEvent event, boolean isReservation) {

        if (isReservation) {
            reservationClassAddedToCalendar(event);
        } else {
            classAddedToCalendar(event);
        }
    }

    // class added to calendar here
    private void classAddedToCalendar(RealmEvent mClassData) {

        try {
            String gymId = mClassData.getGymId();
            RealmGymManager realmGymManager = RealmGymManager.getInstance();
            RealmGym realmGym = realmGymManager.getSelectedGym(gymId);
            String timezoneId = mClassData.getTimezoneId();

            // Both stored strings are turned into Dates by TimeZoneConverter using the gym's
            // timezone id. getTime() then gives the epoch milliseconds that the calendar extras
            // take.
            Date startDate = TimeZoneConverter.getConvertedDateBasedOnGymTimezone(timezoneId, mClassData.getStartDateInDb());
            Date endDate = TimeZoneConverter.getConvertedDateBasedOnGymTimezone(timezoneId, mClassData.getEndDateInDb());

            long start = startDate.getTime();
            long end = endDate.getTime();

            TimeZone timeZone = TimeZone.getTimeZone(timezoneId);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(timeZone);

            String description = "";
            // equals is called on the name itself, so a null instructor name throws here and the
            // event is dropped by the catch below. An empty name is skipped. The two descriptions
            // are added only when they are non-null. For example, instructor "A" with class
            // description "B" and no instructor description gives "Instructor Name: A\n\nClass
            // Description: B\n\n".
            if (!mClassData.getInstructorName().equals("")) {
                String instName = "Instructor Name: " + mClassData.getInstructorName() + "\n\n";
                description += instName;
            }

            if (mClassData.getEventDescription() != null) {
                String classDesc = "Class Description: " + mClassData.getEventDescription() + "\n\n";
                description += classDesc;
            }
            if (mClassData.getInstructorDescription() != null) {
                String instDesc = "Instructor Description: " + mClassData.getInstructorDescription();
                description += instDesc;
            }

            // The calendar screen is opened before the server call, so a failure while starting
            // the intent also skips the server registration.
            addEventToCalendarUsingIntent(start, end, timezoneId, mClassData, description, realmGym);
            addEventsToServer(mClassData , currentContext);

        } catch (Exception e) {
            // Errors are swallowed here, so addToCalender's caller gets no sign that either step
            // failed.
            LogUtil.d("Exception",""+e);
        }
    }

    // reservation class added to calendar here
    private void reservationClassAddedToCalendar(RealmEvent mClassData) {
        try{
            String gymId = mClassData.getGymId();
            RealmGymManager realmGymManager = RealmGymManager.getInstance();
            RealmGym realmGym = realmGymManager.getSelectedGym(gymId);
            String timezoneId = mClassData.getTimezoneId();

            SimpleDateFormat df = new SimpleDateFormat("EE,MM/dd/yyyy hh:mm a");
            // The strings are split on single spaces, so a double space would shift every token
            // index used below.
            String[] arrStartDate = mClassData.getStartDateInDb().split(" ");
            String[] arrEndDate = mClassData.getEndDateInDb().split(" ");

            String start = "";
            String end = "";
            // The current year is inserted, or the next year when the date's month is earlier
            // than the current month.
            Calendar now = Calendar.getInstance();
            // Despite its name, this holds the current year.
            int date = now.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 value written as MM in
            // the stored strings.
            int currentMonth = now.get(Calendar.MONTH) + 1;
            // More than three space-separated tokens marks the yearless form: tokens 0 and 1, then
            // the year, then tokens 2 and 3, e.g. "Mon, 03/15 10:00 AM" becomes "Mon,
            // 03/15/2024 10:00 AM" when the year is 2024. The end date is assumed to have the same
            // shape and throws if it has fewer tokens.
            if (arrStartDate.length > 3){
                // Dates without a year: insert the current or next year
                int startYear = Integer.parseInt(arrStartDate[1].split("/")[0]) < currentMonth ? date + 1 : date;
                // Each end gets its year on its own. For example, in November (currentMonth 11) a
                // token "01/07" has month 1 < 11 and gets next year, while "11/20" keeps the
                // current year, because an equal month is not earlier.
                int endYear = Integer.parseInt(arrEndDate[1].split("/")[0]) < currentMonth ? date + 1 : date;
                start = arrStartDate[0] + " " + arrStartDate[1] + "/" + startYear +" "+ arrStartDate[2] + " " + arrStartDate[3];
                end = arrEndDate[0] + " " + arrEndDate[1] + "/" + endYear +" "+ arrEndDate[2] + " " + arrEndDate[3];
            }else {
                // With three tokens or fewer, the strings go to TimeZoneConverter unchanged.
                start = mClassData.getStartDateInDb();
                end = mClassData.getEndDateInDb();
            }

            Date startDate = TimeZoneConverter.getConvertedDateBasedOnGymTimezone(timezoneId, start);
            Date endDate = TimeZoneConverter.getConvertedDateBasedOnGymTimezone(timezoneId, end);

            long startTime = startDate.getTime();
            long endTime = endDate.getTime();

            // Built with the same rules and text as the description in classAddedToCalendar.
            String info1 = "";
            if (!mClassData.getInstructorName().equals("")) {
                String instName = "Instructor Name: " + mClassData.getInstructorName() + "\n\n";
                info1 += instName;
            }
            if (mClassData.getEventDescription() != null) {
                String classDesc = "Class Description: " + mClassData.getEventDescription() + "\n\n";
                info1 += classDesc;
            }

            if (mClassData.getInstructorDescription() != null) {
                String instDesc = "Instructor Description: " + mClassData.getInstructorDescription();
                info1 += instDesc;
            }


            addEventToCalendarUsingIntent(startTime, endTime, timezoneId, mClassData, info1, realmGym);
            // The server is notified only after the calendar intent has been started without
            // throwing.
            addEventsToServer(mClassData,currentContext);
        }catch (Exception e){
            LogUtil.d("Exception",""+e);
        }
    }

    /**
     * Add an event to the calendar and register it with the server
     * @param mClassData
     * @param isReservation
     */
    public void addToCalender(final RealmEvent mClassData, final boolean isReservation) {
        try{
            addToCalandar(mClassData, isReservation);

        }catch (Exception e){
            String exception = String.valueOf(e);
            // Both private paths catch their own exceptions, so this outer catch logs only what
            // escapes the dispatch, tagged with this class.
            LogUtil.d(CalenderEvents.class, "Exception CalenderEvents addToCalender: " + exception);
        }
    }

}
