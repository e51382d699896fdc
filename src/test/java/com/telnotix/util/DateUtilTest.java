/*
 * Checks that DateUtil reads date-times written with either "/" or "-", splits a gap into
 * countdown parts, compares and shifts times, and gives an empty string for past or unreadable
 * input.
 */
package com.telnotix.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilTest {

    @Test
    public void countdownPartsAreDaysThenTwoDigitHoursMinutesSecondsEitherWay() {
        String now = "2024/01/01 10:00:00";
        String end = "2024-01-02 15:04:05";
        // From 10:00:00 on the 1st to 15:04:05 on the 2nd is 1 day 5 h 4 min 5 s. Part 0 gives
        // days without padding, and parts 1 to 3 give hours, minutes and seconds as two digits.
        assertEquals("1", DateUtil.getTimeDiff(now, end, 0));
        assertEquals("05", DateUtil.getTimeDiff(now, end, 1));
        assertEquals("04", DateUtil.getTimeDifference(end, now, 2));
        assertEquals("05", DateUtil.getTimeDifference(end, now, 3));
        assertEquals("00", DateUtil.getCountdownPart(999, 3));
    }

    @Test
    public void datesCompareAndTheClockTicksOverMidnight() {
        assertEquals(-1, DateUtil.compareDate("2024/01/01 10:00:00", "2024/01/01 10:00:01"));
        assertEquals(0, DateUtil.compareTime("2024/01/01 10:00:00", "2024-01-01 10:00:00"));
        assertEquals(1, DateUtil.compareDate("2024-05-01 00:00:00", "2024-04-30 23:59:59", "yyyy-MM-dd HH:mm:ss"));
        // One second past the last second of a year carries through minutes, hours, day and month
        // into the next year.
        assertEquals("2025/01/01 00:00:00", DateUtil.addOneSecond("2024/12/31 23:59:59"));
        assertEquals("2024.03.05", DateUtil.convertDateFormat("2024-03-05 10:00:00", "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
        assertEquals("", DateUtil.formatRemaining("2000/01/01 00:00:00"));
        assertEquals("", DateUtil.normalizeDate("soon"));
    }
}
