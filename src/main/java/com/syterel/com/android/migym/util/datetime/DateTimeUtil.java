/*
 * Converts between the API date-time text, the stored "yyyy-MM-dd HH:mm" text and what the screens
 * show. Every reader goes through parse, which gives null instead of throwing. Each public method
 * turns that null into "" or into the input as given. Patterns use the default locale, so month
 * names and AM/PM follow the device language.
 */
package com.syterel.com.android.migym.util.datetime;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.syterel.com.android.migym.data.model.GymConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the schedule. The API sends gym-local wall-clock times as "yyyy-MM-dd'T'HH:mm:ss"
 * (a space instead of the "T" is read too); the app keeps them as "yyyy-MM-dd HH:mm" and shows
 * times in the device's 12 or 24 hour format. Time filters are hour slots such as "09:00 - 10:00".
 */
public class DateTimeUtil {

    private static final String API_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";
    private static final String TIME_FILTER_FORMAT = "HH:00";
    private static final String TIME_12_HOUR_FORMAT = "h:mm a";
    private static final String TIME_24_HOUR_FORMAT = "HH:mm";
    private static final String NEWS_DATE_FORMAT = "MMMM d, yyyy";

    /**
     * Parses an API date-time. Text after the seconds, such as fractions or an offset, is ignored.
     * Returns null for an empty or unreadable value.
     */
    static Date parseApiDateTime(String apiDateTime) {
        // Swapping 'T' for a space lets one pattern read both separators; a null input stays null,
        // and parse returns null for it.
        return parse(apiDateTime == null ? null : apiDateTime.replace('T', ' '), API_DATE_TIME_FORMAT);
    }

    private static Date parse(String value, String pattern) {
        // Null and "" both give null without a parse attempt.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // A new formatter is made per call, since SimpleDateFormat keeps mutable state and is
            // not safe to share across threads. Its default lenient mode rolls out-of-range fields
            // over, such as minute 75 into the next hour.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(value.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static String getDeviceTimePattern(Context context) {
        // Follows the user's current 12 or 24 hour system setting at each call.
        return DateFormat.is24HourFormat(context) ? TIME_24_HOUR_FORMAT : TIME_12_HOUR_FORMAT;
    }

    /**
     * "2024-05-06T18:30:00" becomes "2024-05-06 18:30"; an empty or unreadable value becomes "".
     */
    public static String getFormattedDateStringWithTime(String apiDateTime) {
        Date date = parseApiDateTime(apiDateTime);
        return date == null ? "" : format(date, DATE_TIME_FORMAT);
    }

    /**
     * The time of a "yyyy-MM-dd HH:mm" date in the device's time format, for example "6:30 PM".
     */
    public static String getTimeString(String formattedDate, Context context) {
        Date date = getDateFromDateString(formattedDate);
        return date == null ? "" : format(date, getDeviceTimePattern(context));
    }

    /**
     * A stored start time, in either clock, shown in the device's current time format.
     */
    public static String convertScheduleTimeToCurrentDeviceTimeFormat(String time, Context context) {
        // The 12-hour pattern goes first: tried after "HH:mm", "6:30 PM" would be read as 06:30
        // because the trailing " PM" is ignored.
        Date date = parse(time, TIME_12_HOUR_FORMAT);
        if (date == null) {
            date = parse(time, TIME_24_HOUR_FORMAT);
        }
        // Text that neither pattern reads is returned unchanged rather than blank.
        return date == null ? time : format(date, getDeviceTimePattern(context));
    }

    /**
     * Reads a "yyyy-MM-dd HH:mm" date in the device zone; null when it cannot be read.
     */
    public static Date getDateFromDateString(String formattedDate) {
        return parse(formattedDate, DATE_TIME_FORMAT);
    }

    public static boolean isFutureDate(Date date) {
        // Null is never in the future; otherwise the date is compared with the current moment.
        return date != null && date.after(new Date());
    }

    /**
     * The hour a "yyyy-MM-dd HH:mm" date falls in, for example "18:00" for 18:30.
     */
    public static String getFormattedStringForTimeFilterStartTime(String formattedDate) {
        Date date = getDateFromDateString(formattedDate);
        // Minutes are dropped, not rounded: 18:59 still gives "18:00".
        return date == null ? "" : format(date, TIME_FILTER_FORMAT);
    }

    /**
     * The hour after it, for example "19:00" for 18:30.
     */
    public static String getFormattedStringForTimeFilterAfterOneHour(String formattedDate) {
        Date date = getDateFromDateString(formattedDate);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar carries the hour into the next day, so 23:30 gives "00:00".
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return format(calendar.getTime(), TIME_FILTER_FORMAT);
    }

    /**
     * The time filter slot of a date as the selected filters keep it: its first two characters,
     * the hour, for example "18" for 18:30.
     */
    public static String getFormattedStringForTimeFilter(String formattedDate) {
        Date date = getDateFromDateString(formattedDate);
        // Only the hour digits are kept, so 09:45 gives "09".
        return date == null ? "" : format(date, "HH");
    }

    /**
     * A time filter slot in the device's time format, for example "6:00 PM - 7:00 PM".
     */
    public static String getConvertedDisplayTimeForTimeFilter(String timeFilter, Context context) {
        // A filter without " - " gives one part and comes back as a single converted time.
        String[] times = timeFilter.split(" - ");
        StringBuilder displayTime = new StringBuilder();
        for (String time : times) {
            // The separator goes only between parts, never before the first.
            if (displayTime.length() > 0) {
                displayTime.append(" - ");
            }
            displayTime.append(convertScheduleTimeToCurrentDeviceTimeFormat(time, context));
        }
        return displayTime.toString();
    }

    /**
     * The day of a news page's API start date, for example "May 6, 2024"; the value as given when
     * it cannot be read.
     */
    public static String formattedDateForNewsDetailPage(String apiDate) {
        // Parsing stops after the day, so a full API date-time with its time part is read too.
        Date date = parse(apiDate, "yyyy-MM-dd");
        return date == null ? apiDate : format(date, NEWS_DATE_FORMAT);
    }

    /**
     * Month and day of a "yyyy-MM-dd HH:mm" date in the order of the device locale, for example
     * "05/06" in the US and "06/05" in the UK.
     */
    public static String getMonthDateFormat(String formattedDate) {
        Date date = getDateFromDateString(formattedDate);
        if (date == null) {
            return "";
        }
        Locale locale = Locale.getDefault();
        // Looks up "language_country" first, for example "en_US", then "_language", then falls
        // back to DEFAULT_FORMAT.
        String pattern = DateMonthFormatUtil.formats.get(locale.getLanguage() + "_" + locale.getCountry());
        if (pattern == null) {
            pattern = DateMonthFormatUtil.formats.get("_" + locale.getLanguage());
        }
        return format(date, pattern == null ? DateMonthFormatUtil.DEFAULT_FORMAT : pattern);
    }

    /**
     * What a schedule row shows after the start time, by the location's event end time style:
     * "time" gives the end time (with the gym's short time zone when showTimezone is set),
     * "duration_hours" gives for example "1 hr 15 min", "duration_minutes" gives "75 min", and
     * "hidden" gives "".
     */
    public static String getEventDuration(String startDate, String endDate, String timezoneShort,
                                          boolean showTimezone, GymConfig gymConfig, Context context) {
        Date start = getDateFromDateString(startDate);
        Date end = getDateFromDateString(endDate);
        if (start == null || end == null) {
            return "";
        }
        // Counts whole minutes and truncates any remainder; 18:30 to 19:45 gives 75.
        long minutes = (end.getTime() - start.getTime()) / 60000;
        switch (gymConfig.getLocationFeatureEventEndTimeStyle()) {
            case "time":
                String endTime = format(end, getDeviceTimePattern(context));
                // The zone is appended only when asked for and present, as in "7:45 PM EST".
                return showTimezone && !TextUtils.isEmpty(timezoneShort) ? endTime + " " + timezoneShort : endTime;
            case "duration_hours":
                if (minutes < 60) {
                    return minutes + " min";
                }
                // 75 minutes give "1 hr 15 min" and 120 give "2 hr"; anything under an hour stays
                // in minutes, such as "45 min".
                return minutes / 60 + " hr" + (minutes % 60 == 0 ? "" : " " + minutes % 60 + " min");
            case "duration_minutes":
                return minutes + " min";
            default:
                // Any other style, "hidden" included, shows nothing.
                return "";
        }
    }
}
