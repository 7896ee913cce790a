/*
 * Checks that a schedule string is read as wall-clock time in the named gym zone. Chicago is six
 * hours behind UTC on that date, before daylight saving starts, so 18:30 there is 00:30 UTC the
 * next day, the epoch millisecond value asserted.
 */
package com.syterel.com.android.migym.util.datetime;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneConverterTest {

    /** A class time is the gym's wall-clock time: 18:30 in Chicago is 00:30 UTC the next day. */
    @Test
    public void readsScheduleTimeInTheGymTimezone() throws Exception {
        Date date = TimeZoneConverter.getConvertedDateBasedOnGymTimezone("America/Chicago", "2024-03-05 18:30");
        assertEquals(1709685000000L, date.getTime());
    }
}
