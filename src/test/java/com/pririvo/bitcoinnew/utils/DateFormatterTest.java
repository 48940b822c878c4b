/*
 * Checks DateFormatter's relative-time labels and its date-part helpers against fixed inputs.
 */
package com.pririvo.bitcoinnew.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateFormatterTest {

    private static String ago(long millis) {
        // Builds a date the given number of milliseconds before now.
        return DateFormatter.timeAgo(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void timeAgoPicksTheLargestUnitPassed() {
        assertEquals("刚刚", ago(30 * 1000L));
        // The extra 500 ms keeps each duration clear of an exact unit boundary.
        assertEquals("5分钟前", ago(5 * 60 * 1000L + 500));
        assertEquals("3个小时前", ago(3 * 3600 * 1000L + 500));
        assertEquals("2天前", ago(2 * 86400 * 1000L + 500));
        // 365 days still reads as months and 400 days as one year, so the year label needs more
        // than 365 days.
        assertEquals("11个月前", ago(365 * 86400 * 1000L));
        assertEquals("1年前", ago(400 * 86400 * 1000L));
    }

    @Test
    public void dateParts() {
        assertEquals("星期二", DateFormatter.getWeekday("2016-08-23"));
        assertEquals("3", DateFormatter.getDayOfMonth("2016-08-03"));
        assertEquals("Aug", DateFormatter.getMonthAbbr("2016-08-23"));
        assertEquals("2016-08-23", DateFormatter.getDatePart("2016-08-23 09:52:00"));
        // Empty input gives an empty weekday. A date without a time part does not parse in
        // toMillis, which then returns null.
        assertEquals("", DateFormatter.getWeekday(""));
        assertNull(DateFormatter.toMillis("2016-08-23"));
    }
}
