/*
 * Turns an API date-time into epoch milliseconds through DateTimeUtil.parseApiDateTime, so it
 * reads the same text and returns 0 whenever that gives null.
 */
package com.syterel.com.android.migym.util.datetime;

import java.util.Date;

public class DateTimeUtility {

    /**
     * An API date-time ("yyyy-MM-dd'T'HH:mm:ss", gym-local) as epoch milliseconds in the device
     * zone; 0, which means no limit, when it cannot be read.
     */
    public static long getMillisecondsFromDateTimeString(String apiDateTime) {
        Date date = DateTimeUtil.parseApiDateTime(apiDateTime);
        return date == null ? 0 : date.getTime();
    }
}
