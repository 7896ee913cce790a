/*
 * Converts yyyy-MM-dd HH:mm time text between time zones with java.text formatters, changing the
 * formatter's zone between the parse and format steps.
 */
package com.syterel.com.android.migym.util.datetime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.zip.DataFormatException;

public class TimeZoneConverter {

    /**
     * Reads the text as a wall-clock time in the named zone, so 10:00 in a zone one hour ahead of
     * UTC becomes the instant 09:00 UTC. An unknown zone ID falls back to GMT, and text that does
     * not match the layout throws ParseException.
     */
    public static Date getConvertedDateBasedOnGymTimezone(String timeZone, String mCalender) throws ParseException {

        DateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));

        Date date = sdf.parse(mCalender);
        sdf.setTimeZone(TimeZone.getDefault());
        String date1 = sdf.format(date);

        return sdf.parse(date1);
    }

    public String getTimeZone(String mCalender) throws DataFormatException, ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date date = sdf.parse(mCalender);

        TimeZone tz = TimeZone.getDefault();

        SimpleDateFormat sdf1 = new SimpleDateFormat(
                "dd-M-yyyy hh:mm:ss a");
        sdf1.setTimeZone(TimeZone.getTimeZone(TimeZone.getDefault().getID()));
        String dateFormatted = sdf1.format(date);
        sdf.parse(dateFormatted);

        return dateFormatted;
    }
}
