/*
 * Checks the date and time helpers against fixed schedule strings under a US English locale.
 * Between calls the device's 12- or 24-hour setting is switched through the system settings
 * provider. Strings go from the API form, to the stored "yyyy-MM-dd HH:mm" form, to the display
 * form. Several tests feed one helper's output into another to check that the helpers agree.
 */
package com.syterel.com.android.migym.util.datetime;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import com.syterel.com.android.migym.data.model.GymConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class DateTimeUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes "12" or "24" to Settings.System.TIME_12_24; the tests change it between calls to see
     * the output format follow it.
     */
    private void setDeviceClock(String hours) {
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, hours);
    }

    /** API times ("T" or space) become the stored "yyyy-MM-dd HH:mm"; a missing one becomes "". */
    @Test
    public void apiDateTimesBecomeStoredScheduleDates() {
        assertEquals("2024-05-06 18:30", DateTimeUtil.getFormattedDateStringWithTime("2024-05-06T18:30:00"));
        assertEquals("2024-05-06 18:30", DateTimeUtil.getFormattedDateStringWithTime("2024-05-06 18:30:00"));
        assertEquals("", DateTimeUtil.getFormattedDateStringWithTime(""));
        // A literal "Null" text, unlike an empty one, gives 0 milliseconds.
        assertEquals(0, DateTimeUtility.getMillisecondsFromDateTimeString("Null"));
    }

    /** The start time follows the device clock, also for a time stored under the other clock. */
    @Test
    public void startTimesFollowTheDeviceClock() {
        setDeviceClock("12");
        String startTime = DateTimeUtil.getTimeString("2024-05-06 18:30", context);
        assertEquals("6:30 PM", startTime);
        setDeviceClock("24");
        // The 12-hour "6:30 PM" produced above is converted back under the 24-hour clock, so a
        // time stored in one format must render in the other.
        assertEquals("18:30", DateTimeUtil.convertScheduleTimeToCurrentDeviceTimeFormat(startTime, context));
    }

    /** An event's time filter slot is the one the filter list builds for it (kept as its hour), shown in the device clock. */
    @Test
    public void timeFilterSlotsMatchTheFilterList() {
        // 23:15 falls in the 23:00 slot, and the hour after it wraps to 00:00 rather than 24:00.
        String entry = DateTimeUtil.getFormattedStringForTimeFilterStartTime("2024-05-06 23:15") + " - "
                + DateTimeUtil.getFormattedStringForTimeFilterAfterOneHour("2024-05-06 23:15");
        assertEquals("23:00 - 00:00", entry);
        // entry.substring(0, 2) is "23", so the single-slot helper must give the bare hour, here
        // for 23:59 as well.
        assertEquals(entry.substring(0, 2), DateTimeUtil.getFormattedStringForTimeFilter("2024-05-06 23:59"));
        setDeviceClock("12");
        // Both ends of the slot are reformatted, and midnight shows as 12:00 AM.
        assertEquals("11:00 PM - 12:00 AM", DateTimeUtil.getConvertedDisplayTimeForTimeFilter(entry, context));
    }

    /** The end time style of the location decides what follows the start time. */
    @Test
    public void eventDurationFollowsTheEndTimeStyle() {
        GymConfig gymConfig = GymConfig.getInstance();
        String[] styles = {"duration_hours", "duration_minutes", "time", "hidden"};
        String[] shown = {"1 hr 15 min", "75 min", "19:45 CST", ""};
        setDeviceClock("24");
        for (int i = 0; i < styles.length; i++) {
            gymConfig.setLocationFeatureEventEndTimeStyle(styles[i]);
            // 18:30 to 19:45 is 75 minutes, shown in turn as hours and minutes, as minutes only,
            // as the end clock time with the zone label passed in, or as nothing. The 24-hour
            // clock set above makes the end read 19:45.
            assertEquals(shown[i], DateTimeUtil.getEventDuration("2024-05-06 18:30", "2024-05-06 19:45", "CST", true, gymConfig, context));
        }
    }

    /** A schedule header writes day and month as the device's language does, Swedish included. */
    @Test
    @Config(qualifiers = "sv-rSE")
    public void dayAndMonthFollowTheDeviceLanguage() {
        // The method-level qualifier replaces the class's en-rUS for this test only.
        assertEquals("den 6:e 05", DateTimeUtil.getMonthDateFormat("2024-05-06 10:00"));
    }
}
