/*
 * Wraps DateFormatUtil with fixed patterns. Every formatter here goes through formatDate, which
 * also treats values under 10^11 as seconds despite the millis parameter name. The EXIF parser
 * returns milliseconds, or 0 when parsing fails.
 */
package com.ixtevel.kon.driver.utils;

/**
 * 时间（毫秒）与文字的转换，按各方法名所示的格式
 */
public class DateTimeFormatUtil {

    /**
     * 如 2016-11-24 23:06
     */
    public static String long2StringByYYHH(long millis) {
        // Because formatDate scales small values, a seconds timestamp and its millisecond form
        // give the same text here.
        return DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * 如 2016-11-24 23:06:40
     */
    public static String long2StringByYYHHSS(long millis) {
        return DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", millis);
    }

    /**
     * 如 11-24 23:06:40
     */
    public static String long2StringByMMDDSS(long millis) {
        return DateFormatUtil.formatDate("MM-dd HH:mm:ss", millis);
    }

    /**
     * 如 23:06
     */
    public static String long2StringByHHmm(long millis) {
        return DateFormatUtil.formatDate("HH:mm", millis);
    }

    /**
     * 照片的拍摄时间，如 2016-11-24 23:06
     */
    public static String formatTimeYYHHMMSystem(long millis) {
        // Uses the same pattern as long2StringByYYHH, so the two give identical output.
        return DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * 照片EXIF的拍摄时间（如 2016:11:24 23:06:40）转为毫秒；无法解析时为 0
     */
    public static long string2longsByFormat(String exifDateTime) {
        // EXIF uses colons in the date part, hence the colon pattern. A null or unparsable tag
        // returns 0.
        return DateFormatUtil.formatMilliDate("yyyy:MM:dd HH:mm:ss", exifDateTime);
    }
}
