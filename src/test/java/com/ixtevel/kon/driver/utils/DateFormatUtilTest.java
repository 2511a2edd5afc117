/*
 * Pins the default time zone to Asia/Shanghai around each test, so DateFormatUtil's formatting and
 * parsing give fixed wall-clock text. It then puts the previous zone back after each test, so
 * later tests keep theirs.
 */
package com.ixtevel.kon.driver.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateFormatUtilTest {
    private TimeZone zone;

    @Before
    public void beijingTime() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void serverSecondsAndLocalMillisShowTheSameTime() {
        assertEquals("2016-11-24 23:06", DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", 1480000000L));
        // The same instant given in seconds and in milliseconds is expected to format alike,
        // though no unit is passed.
        assertEquals("2016-11-24 23:06", DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", 1480000000000L));
        assertEquals("11-24 23:06:40", DateFormatUtil.formatDate("MM-dd HH:mm:ss", 1480000000L));
        assertEquals("2016年11月24日", DateFormatUtil.formatDate("yyyy年MM月dd日", 1480000000L));
    }

    @Test
    public void textParsesBackToSecondsAndBadTextToZero() {
        // Parsing drops the seconds that the pattern lacks, so the result is 40 seconds before the
        // instant formatted above: 1480000000 − 40 = 1479999960. Unparseable text is expected to
        // give 0 rather than throw.
        assertEquals(1479999960L, DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", "2016-11-24 23:06"));
        assertEquals(1480000000000L, DateFormatUtil.formatMilliDate("yyyy:MM:dd HH:mm:ss", "2016:11:24 23:06:40"));
        assertEquals(0L, DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", "no date"));
    }

    @Test
    public void yesterdayIsADayNumber() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Rebuilds yesterday as a yyyyMMdd number: year × 10000 + month × 100 + day. Calendar
        // months are zero-based, hence the +1.
        assertEquals(yesterday.get(Calendar.YEAR) * 10000 + (yesterday.get(Calendar.MONTH) + 1) * 100
                + yesterday.get(Calendar.DAY_OF_MONTH), Integer.parseInt(DateFormatUtil.getYesterday()));
    }
}
