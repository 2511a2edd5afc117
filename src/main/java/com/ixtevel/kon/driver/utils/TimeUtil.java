/*
 * Static helpers that turn epoch-millisecond timestamps and second counts into Chinese display
 * strings, and map picker labels back to numbers. The relative-date methods share one rule: the
 * milliseconds elapsed since local midnight, taken from a fresh Calendar, mark where "today"
 * begins, and each further day back adds 86,400,000 ms to that limit. Only the weekday lookup and
 * the date formatting are delegated, to getWeek and DateFormatUtil.formatDate. None of the methods
 * keeps state between calls.
 */
package com.ixtevel.kon.driver.utils;

import java.util.Calendar;

public class TimeUtil {

    /**
     * Works on whole seconds, truncated toward zero, between now and sendTime, and picks the
     * largest unit whose range holds that gap. A gap of 125 s falls in the minutes branch: 125 /
     * 60 = 2 minutes. Exactly 3600 s still falls in the minutes branch and shows 60 minutes. A
     * zero timestamp yields an empty string. A timestamp in the future gives a negative gap, which
     * takes the one-second branch.
     */
    public static String getTimeDiffWithCurrent(long sendTime) {
        String timeDiff = "";

        if (sendTime == 0) {
            timeDiff = "";
        } else {
            long current = System.currentTimeMillis();
            long secondDiffSendTime = (current - sendTime) / 1000;

            if (secondDiffSendTime <= 1) {
                timeDiff = "1秒前";
            } else if (secondDiffSendTime <= 60 && secondDiffSendTime > 1) {
                timeDiff = secondDiffSendTime + "秒前";
            } else if (secondDiffSendTime > 60 && secondDiffSendTime <= 3600) {
                timeDiff = (secondDiffSendTime / 60) + "分钟前";
            } else if (secondDiffSendTime > 3600 && secondDiffSendTime <= 86400){
                timeDiff = (secondDiffSendTime / 3600) + "小时前";
            }else{
                long dayDiff = secondDiffSendTime / 86400;
                timeDiff = dayDiff + "天前";
            }
        }

        return timeDiff;
    }

    /**
     * Formats a second count as zero-padded hours, minutes and seconds separated by " : ". For
     * 3725: hours 3725 / 3600 = 1 → "01", remainder 125 → 125 / 60 = 2 → "02" and 125 % 60 = 5 →
     * "05", giving "01 : 02 : 05". Hours are not capped, so 100 hours or more print as three or
     * more digits.
     */
    public static String getHMSFormat(long second){
        StringBuilder stringBuilder = new StringBuilder("");

        if(second == 0)
        {
            stringBuilder.append("00 : 00 : 00");
        }else if(second > 0 && second < 60){
            stringBuilder.append("00 : 00 : ").append(second >= 10 ? second : "0"+ second);
        }else if(second >= 60 && second < 3600){
            stringBuilder
                    .append("00 : ")
                    .append(second / 60 >= 10 ? second / 60 : "0" + second / 60)
                    .append(" : ")
                    .append(second % 60 >= 10 ? second % 60 : "0" + second % 60);
        }else{
            stringBuilder
                    .append(second / 3600 >= 10 ? second / 3600 : "0" + second / 3600)
                    .append(" : ")
                    .append((second - second/3600*3600)/60 >= 10 ? (second - second/3600*3600)/60 : "0" + (second - second/3600*3600)/60)
                    .append(" : ")
                    .append((second - second/3600*3600)%60 >= 10 ? (second - second/3600*3600)%60 : "0" + (second - second/3600*3600)%60);
        }


        return stringBuilder.toString();
    }

    /**
     * With isChinese true, returns a short label: time only for today, yesterday's label alone, a
     * weekday, or a two-digit-year date. With false, returns a longer label that always carries
     * the time, and a full date for older values.
     */
    public static String getDateDiffWithCurrent(long expireTime, boolean isChinese){

        Calendar calendar = Calendar.getInstance();
        // Milliseconds elapsed since local midnight, excluding the current second's milliseconds.
        // At 10:00:00 this is 36,000,000, so any expireTime less than 36,000,000 ms before now
        // lies in today.
        long todayTimeZero = (calendar.get(Calendar.HOUR_OF_DAY)*3600 + calendar.get(Calendar.MINUTE)*60 + calendar.get(Calendar.SECOND)) * 1000;
        long currentTime = calendar.getTimeInMillis();
        if ((currentTime - expireTime) < todayTimeZero) {//过期时间在今天内
            return isChinese ? DateFormatUtil.formatDate("HH:mm", expireTime) : "今天 " + DateFormatUtil.formatDate("HH:mm", expireTime);
        } else if ((currentTime - expireTime) < todayTimeZero + 86400 * 1000) {
            return isChinese ? "昨天" : "昨天 " + DateFormatUtil.formatDate("HH:mm", expireTime);
        } else if ((currentTime - expireTime) >= todayTimeZero + 86400 * 1000 && ((currentTime - expireTime) < todayTimeZero + 6 * 86400 * 1000)) {
            return getWeek(expireTime, isChinese);
        } else {
            return isChinese ? DateFormatUtil.formatDate("yy-MM-dd", expireTime) : DateFormatUtil.formatDate("yyyy年MM月dd日 HH:mm", expireTime);
        }
    }

    /**
     * Returns the weekday name for expireTime in the local time zone, with HH:mm appended when
     * isChinese is false. Calendar.DAY_OF_WEEK always yields one of the seven listed constants.
     */
    private static String getWeek(long expireTime, boolean isChinese) {
        String str = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(expireTime);
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                str = isChinese ? "星期日" : "星期日 " + DateFormatUtil.formatDate("HH:mm", expireTime);
                break;

            case Calendar.MONDAY:
                str = isChinese ? "星期一" : "星期一 " + DateFormatUtil.formatDate("HH:mm", expireTime);
                break;
            case Calendar.TUESDAY:
                str = isChinese ? "星期二" : "星期二 " + DateFormatUtil.formatDate("HH:mm", expireTime);
                break;
            case Calendar.WEDNESDAY:
                str = isChinese ? "星期三" : "星期三 " + DateFormatUtil.formatDate("HH:mm", expireTime);
                break;
            case Calendar.THURSDAY:
                str = isChinese ? "星期四" : "星期四 " + DateFormatUtil.formatDate("HH:mm", expireTime);
                break;
            case Calendar.FRIDAY:
                str = isChinese ? "星期五" : "星期五 " + DateFormatUtil.formatDate("HH:mm", expireTime);
                break;
            case Calendar.SATURDAY:
                str = isChinese ? "星期六" : "星期六 " + DateFormatUtil.formatDate("HH:mm", expireTime);
                break;
            default:
                str = isChinese ? "星期六" : "星期六 " + DateFormatUtil.formatDate("HH:mm", expireTime);
                break;
        }
        return str;
    }


    /**
     * Uses the same midnight-based day boundaries as the two-argument overload, and reaches one
     * day further back. Today shows HH:mm. The previous two days show fixed words. Anything older
     * shows yy-MM-dd. A timestamp in the future gives a negative gap and counts as today.
     */
    public static String getDateDiffWithCurrent(long lastOnlineTime) {
        Calendar calendar = Calendar.getInstance();
        long todayTimeZero = (calendar.get(Calendar.HOUR_OF_DAY)*3600 + calendar.get(Calendar.MINUTE)*60 + calendar.get(Calendar.SECOND)) * 1000;
        long currentTime = calendar.getTimeInMillis();
        if ((currentTime - lastOnlineTime) < todayTimeZero) {
            return DateFormatUtil.formatDate("HH:mm", lastOnlineTime);
        } else if ((currentTime - lastOnlineTime) < todayTimeZero + 86400 * 1000) {
            return "昨天";
        } else if ((currentTime - lastOnlineTime) < todayTimeZero + 86400 * 2 * 1000) {
            return "前天";
        } else {
            return DateFormatUtil.formatDate("yy-MM-dd", lastOnlineTime);
        }
    }


    /**
     * Any value from 0 to 60 inclusive shows the one-minute text. From 61 to 3599, whole minutes
     * are shown, rounded down. From 3600 up, whole hours are shown, followed by minutes only when
     * the leftover is at least 60 s. So 3720 gives 1 hour 2 minutes, while 3630 gives 1 hour
     * alone.
     */
    public static String getHoursAndMinutes(long second){
        StringBuilder stringBuilder = new StringBuilder("");

        if(second >= 0 && second <= 60){
            stringBuilder.append("1分钟");
        }else if(second > 60 && second < 3600){
            stringBuilder.append(second / 60).append("分钟");
        }else{
            stringBuilder.append(second / 3600).append("小时");
            if((second - second/3600*3600) >= 60){
                stringBuilder.append((second - second/3600*3600)/60).append("分钟");
            }
        }
        return stringBuilder.toString();
    }

    //距离现在天小时分钟秒
    public static String getCountDownWithCurrentForZh(long second){
        // Same padding scheme as getHMSFormat, with a day count in front and single spaces between
        // fields. For 90061: days 90061 / 86400 = 1, leftover 3661 → hours "01". The minute and
        // second fields use the remainder within the hour, 61, giving "01" and "01". Result: 1
        // day, then "01 01 01". Within-hour and within-day remainders agree because 86400 is a
        // multiple of 3600.
        StringBuilder stringBuilder = new StringBuilder("");

        if(second == 0)
        {
            stringBuilder.append("0天 00 00 00");
        }else if(second > 0 && second < 60){
            stringBuilder.append("0天 00 00 ").append(second >= 10 ? second : "0"+ second);
        }else if(second >= 60 && second < 3600){
            stringBuilder
                    .append("0天 00 ")
                    .append(second / 60 >= 10 ? second / 60 : "0" + second / 60)
                    .append(" ")
                    .append(second % 60 >= 10 ? second % 60 : "0" + second % 60);
        }else if(second >= 3600 && second < 86400){
            stringBuilder
                    .append("0天 ")
                    .append(second / 3600 >= 10 ? second / 3600 : "0" + second / 3600)
                    .append(" ")
                    .append((second - second/3600*3600)/60 >= 10 ? (second - second/3600*3600)/60 : "0" + (second - second/3600*3600)/60)
                    .append(" ")
                    .append((second - second/3600*3600)%60 >= 10 ? (second - second/3600*3600)%60 : "0" + (second - second/3600*3600)%60);
        }else{
            stringBuilder
                    .append(second/86400)
                    .append("天")
                    .append(" ")
                    .append((second - second/86400*24*3600)/3600 >= 10 ? (second - second/86400*24*3600)/3600 : "0" + (second - second/86400*24*3600)/3600)
                    .append(" ")
                    .append((second - second/3600*3600)/60 >= 10 ? (second - second/3600*3600)/60 : "0" + (second - second/3600*3600)/60)
                    .append(" ")
                    .append((second - second/3600*3600)%60 >= 10 ? (second - second/3600*3600)%60 : "0" + (second - second/3600*3600)%60);
        }
        return stringBuilder.toString();
    }

    /**
     * Identical arithmetic to getCountDownWithCurrentForZh. The only differences are the " : "
     * separators and the " : " that follows the day field.
     */
    public static String getCountDownWithCurrentForSymbol(long second){
        StringBuilder stringBuilder = new StringBuilder("");

        if(second == 0)
        {
            stringBuilder.append("0天 : 00 : 00 : 00");

        }else if(second > 0 && second < 60){
            stringBuilder.append("0天 : 00 : 00 : ").append(second >= 10 ? second : "0"+ second);
        }else if(second >= 60 && second < 3600){
            stringBuilder
                    .append("0天 : 00 : ")
                    .append(second / 60 >= 10 ? second / 60 : "0" + second / 60)
                    .append(" : ")
                    .append(second % 60 >= 10 ? second % 60 : "0" + second % 60);
        }else if(second >= 3600 && second < 86400){
            stringBuilder
                    .append("0天 : ")
                    .append(second / 3600 >= 10 ? second / 3600 : "0" + second / 3600)
                    .append(" : ")
                    .append((second - second/3600*3600)/60 >= 10 ? (second - second/3600*3600)/60 : "0" + (second - second/3600*3600)/60)
                    .append(" : ")
                    .append((second - second/3600*3600)%60 >= 10 ? (second - second/3600*3600)%60 : "0" + (second - second/3600*3600)%60);
        }else{
            stringBuilder
                    .append(second/86400)
                    .append("天")
                    .append(" : ")
                    .append((second - second/86400*24*3600)/3600 >= 10 ? (second - second/86400*24*3600)/3600 : "0" + (second - second/86400*24*3600)/3600)
                    .append(" : ")
                    .append((second - second/3600*3600)/60 >= 10 ? (second - second/3600*3600)/60 : "0" + (second - second/3600*3600)/60)
                    .append(" : ")
                    .append((second - second/3600*3600)%60 >= 10 ? (second - second/3600*3600)%60 : "0" + (second - second/3600*3600)%60);
        }
        return stringBuilder.toString();
    }

    /**
     * Maps an interval label to minutes. The 30-second label maps to 0, and any unlisted label
     * falls back to 1. Switching on a null String throws NullPointerException.
     */
    public static int getTimeInterval(String s) {
        int timeInterval = 0;
        switch (s) {
            case "1分钟":
                timeInterval = 1;
                break;
            case "5分钟":
                timeInterval = 5;
                break;
            case "10分钟":
                timeInterval = 10;
                break;
            case "15分钟":
                timeInterval = 15;
                break;
            case "30秒":
                timeInterval = 0;
                break;
            case "30分钟":
                timeInterval = 30;
                break;
            default:
                timeInterval = 1;
                break;
        }
        return timeInterval;
    }

    /**
     * Maps a duration label to hours. Any unlisted label returns 0, and a null label throws
     * NullPointerException.
     */
    public static int getTimeFinish(String s) {

        int timeFinish = 0;

        switch (s) {
            case "1小时":
                timeFinish = 1;
                break;
            case "2小时":
                timeFinish = 2;
                break;
            case "4小时":
                timeFinish = 4;
                break;
            case "8小时":
                timeFinish = 8;
                break;
            case "16小时":
                timeFinish = 16;
                break;
            case "24小时":
                timeFinish = 24;
                break;
            case "48小时":
                timeFinish = 48;
                break;
            default:
                timeFinish = 0;
                break;
        }
        return timeFinish;
    }
}
