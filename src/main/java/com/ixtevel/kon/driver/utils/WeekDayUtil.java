/*
 * Maps a day index to its short Chinese weekday name, with 0 as Sunday.
 */
package com.ixtevel.kon.driver.utils;

public class WeekDayUtil {
    public static String getWeekDay(int index) {
        String weekDay = "";
        // Indexes wrap modulo 7, so 7 gives Sunday and 8 Monday; a negative index leaves a
        // negative remainder, matches no case and returns an empty string.
        switch (index % 7) {
            case 0:
                weekDay = "周日";
                break;
            case 1:
                weekDay = "周一";
                break;
            case 2:
                weekDay = "周二";
                break;
            case 3:
                weekDay = "周三";
                break;
            case 4:
                weekDay = "周四";
                break;
            case 5:
                weekDay = "周五";
                break;
            case 6:
                weekDay = "周六";
                break;
        }

        return weekDay;
    }
}
