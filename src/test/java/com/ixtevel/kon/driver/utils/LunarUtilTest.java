/*
 * Checks LunarUtil.getLunar on chosen calendar days: ordinary days, month-end days, and leap
 * months marked with a 闰 prefix. Days outside its table are expected to give an empty string.
 */
package com.ixtevel.kon.driver.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class LunarUtilTest {

    /**
     * Builds each day at noon in the default zone, so a zone offset never shifts the instant into
     * a neighbouring day. clear() drops the current time's seconds and milliseconds, and month - 1
     * is needed because Calendar months are zero-based.
     */
    private static Date day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, dayOfMonth, 12, 0);
        return calendar.getTime();
    }

    @Test
    public void calendarDaysGetTheirLunarDate() {
        assertEquals("正月初一", LunarUtil.getLunar(day(2017, 1, 28)));
        assertEquals("腊月三十", LunarUtil.getLunar(day(2017, 1, 27)));
        assertEquals("八月十五", LunarUtil.getLunar(day(2024, 9, 17)));
        assertEquals("五月初五", LunarUtil.getLunar(day(2025, 5, 31)));
        assertEquals("冬月十一", LunarUtil.getLunar(day(2026, 12, 19)));
    }

    @Test
    public void leapMonthsAreMarked() {
        assertEquals("闰六月初一", LunarUtil.getLunar(day(2017, 7, 23)));
        // The day before a leap month begins is expected to fall in the plain month of the same
        // number.
        assertEquals("六月廿九", LunarUtil.getLunar(day(2017, 7, 22)));
        assertEquals("闰二月初一", LunarUtil.getLunar(day(2023, 3, 22)));
    }

    @Test
    public void daysOutsideTheTableHaveNoLunarDate() {
        assertEquals("", LunarUtil.getLunar(day(1900, 1, 30)));
        assertEquals("", LunarUtil.getLunar(day(2101, 6, 1)));
    }
}
