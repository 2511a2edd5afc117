/*
 * Formats and parses times with SimpleDateFormat in the China locale and the device's default time
 * zone. formatDate accepts seconds or milliseconds, and the parse methods return 0 on failure.
 */
package com.ixtevel.kon.driver.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间格式化。接口时间多为秒，本地时间（System.currentTimeMillis、Date.getTime、照片时间）为毫秒：
 * formatDate 对两者都接受，10^11 及以上按毫秒算（秒数要到公元 5138 年才达到这个值）。
 */
public class DateFormatUtil {

    /**
     * Magnitude threshold of 10^11; a value at or above it is taken as already in milliseconds.
     */
    private static final long MILLIS_FROM = 100000000000L;

    /**
     * 把时间（秒或毫秒）按 pattern 格式化，如 ("yyyy-MM-dd HH:mm", 1480000000) → 2016-11-24 23:06（东八区）
     */
    public static String formatDate(String pattern, long time) {
        // For example, 1480000000 is below the threshold and becomes 1480000000000 ms, while
        // 1480000000000 is used as is. Negative values get the same test by magnitude.
        long millis = time >= MILLIS_FROM || time <= -MILLIS_FROM ? time : time * 1000L;
        return new SimpleDateFormat(pattern, Locale.CHINA).format(millis);
    }

    /**
     * 把 pattern 格式的时间解析为秒；解析失败为 0
     */
    public static long formatDate(String pattern, String date) {
        // Integer division truncates the milliseconds, so 1480000000999 ms gives 1480000000 s; a
        // failed parse stays 0.
        return formatMilliDate(pattern, date) / 1000L;
    }

    /**
     * 把 pattern 格式的时间解析为毫秒；解析失败为 0
     */
    public static long formatMilliDate(String pattern, String date) {
        if (date == null) {
            return 0;
        }
        try {
            // A new formatter is built per call because SimpleDateFormat is not thread-safe.
            // parse(String) reads from the start, so text after a valid prefix is ignored.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 昨天的日期，yyyyMMdd
     */
    public static String getYesterday() {
        Calendar calendar = Calendar.getInstance();
        // Calendar rolls the month and year, so on the 1st of a month the result is the last day
        // of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return formatDate("yyyyMMdd", calendar.getTimeInMillis());
    }
}
