/*
 * Returns a Calendar in the default time zone and locale, set to midnight on the first day of the
 * month pageNumber months from now.
 */
package com.ixtevel.kon.driver.utils;

import java.util.Calendar;

/**
 * 日历翻页
 */
public class CalendarUtil {

    /**
     * 第 pageNumber 页对应的月份：本月之后 pageNumber 个月（负数为之前），定在该月 1 日 0 点
     */
    public static Calendar getSelectCalendar(int pageNumber) {
        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 before adding months, so a long month never clamps into a different
        // day. For example, from 31 March, -1 gives 1 February.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.MONTH, pageNumber);
        return calendar;
    }
}
