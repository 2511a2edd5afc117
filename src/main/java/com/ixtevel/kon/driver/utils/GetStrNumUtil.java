/*
 * Strips every character except the ASCII digits 0-9 from the text and returns the rest; null
 * gives an empty string.
 */
package com.ixtevel.kon.driver.utils;

/**
 * 取出字符串中的数字，如 "调度电话：0571-8888 6666" → "057188886666"（用于拨号）
 */
public class GetStrNumUtil {

    public static String getStrNum(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }
}
