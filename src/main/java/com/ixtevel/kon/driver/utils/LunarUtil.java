/*
 * Converts a Gregorian date to a lunar month-and-day label. It counts calendar days from the lunar
 * epoch and removes whole lunar years with yearDays. It then walks the months in order, placing
 * the leap month right after its regular month, and finally names the day. All lengths come from
 * the packed LUNAR_INFO words through the small bit helpers, so the table and those masks must
 * stay in step.
 */
package com.ixtevel.kon.driver.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 公历日期转农历（1900-2100 年）
 */
public class LunarUtil {

    /**
     * 农历 1900-2100 年每年的月份信息：低 4 位为闰月月份（0 无闰月）；第 5-16 位（从高到低）依次为 1-12 月，
     * 1 为大月 30 天、0 为小月 29 天；第 17 位为闰月大小（1 为 30 天）
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x06e95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520};

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final long DAY_MILLIS = 86400000L;

    /**
     * 农历日期，如 2017-01-01 → 腊月初四，闰月前加“闰”，如 2017-07-23 → 闰六月初一；超出 1900-2100 年为 ""
     */
    public static String getLunar(Date date) {
        // Date fields are read in the device's default time zone, so the label follows the local
        // calendar day.
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        // 公历 1900-01-31 是农历 1900 年正月初一；按日历日期计天数，不受时区和夏令时影响
        int offset = (int) ((utcDay(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
                - utcDay(1900, Calendar.JANUARY, 31)) / DAY_MILLIS);
        // Dates before the epoch give a negative offset and an empty result.
        if (offset < 0) {
            return "";
        }
        int year = 1900;
        // The year <= 2100 test comes first, so yearDays is never asked for a year past the table.
        // Example: an offset of 400 in a year of 354 days leaves 46 and moves on to the next year.
        for (; year <= 2100 && offset >= yearDays(year); year++) {
            offset -= yearDays(year);
        }
        // Running past 2100 means the date lies after the last lunar year in the table.
        if (year > 2100) {
            return "";
        }
        // leap is 0 for a year without a leap month, and month never equals 0, so the leap branch
        // is then never taken.
        int leap = leapMonth(year);
        boolean isLeap = false;
        int month = 1;
        while (true) {
            // isLeap means the walk is inside the leap copy of the current month number.
            int days = isLeap ? leapDays(year) : monthDays(year, month);
            if (offset < days) {
                break;
            }
            offset -= days;
            // After regular month leap, the leap copy follows with the same number; after the leap
            // copy, numbering resumes. Example with leap 6: 6, leap 6, 7.
            if (!isLeap && month == leap) {
                isLeap = true;
            } else {
                isLeap = false;
                month++;
            }
        }
        // offset is now 0-based within the month, so offset 0 is day 1.
        int dayOfMonth = offset + 1;
        return (isLeap ? "闰" : "") + MONTHS[month - 1] + "月" + dayName(dayOfMonth);
    }

    /**
     * Days 10, 20 and 30 are special-cased because day % 10 - 1 would be -1. Other days combine
     * tens and units: 21 → TENS[2] + UNITS[0] = 廿一, and 9 → TENS[0] + UNITS[8] = 初九.
     */
    private static String dayName(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return TENS[day / 10] + UNITS[day % 10 - 1];
    }

    private static long utcDay(int year, int month, int day) {
        Calendar utc = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        // clear() resets the hour, minute and millisecond fields, so the value is midnight of that
        // date.
        utc.clear();
        utc.set(year, month, day);
        return utc.getTimeInMillis();
    }

    private static int yearDays(int year) {
        // Starts from 12 short months of 29 days (348), adds 1 for each set bit from 0x8000 down
        // to 0x10, then adds the leap month's length.
        int sum = 348;
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            if ((LUNAR_INFO[year - 1900] & bit) != 0) {
                sum++;
            }
        }
        return sum + leapDays(year);
    }

    private static int leapMonth(int year) {
        return LUNAR_INFO[year - 1900] & 0xf;
    }

    private static int leapDays(int year) {
        if (leapMonth(year) == 0) {
            return 0;
        }
        // Reached only when leapMonth is nonzero, so yearDays adds 0 for years without a leap
        // month.
        return (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int year, int month) {
        // Month 1 maps to bit 0x8000 (0x10000 >> 1) and month 12 to 0x10, the same bits that
        // yearDays scans.
        return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }
}
