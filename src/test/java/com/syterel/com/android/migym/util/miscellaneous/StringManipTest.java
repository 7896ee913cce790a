package com.syterel.com.android.migym.util.miscellaneous;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringManipTest {

    /** A dashed month-day-year date before the separator becomes year/month/day. */
    @Test
    public void dateSplitterPutsTheMonthBeforeTheDay() {
        assertEquals("2020/12/31", new StringManip().dateSplitter("12-31-2020 10:00", " "));
    }
}
