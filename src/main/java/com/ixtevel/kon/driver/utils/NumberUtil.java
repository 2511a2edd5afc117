/*
 * Validates mobile, landline and licence-plate strings with precompiled patterns, and formats
 * numeric strings for display. Every validator returns false for null. Some formatters return
 * their input unchanged when it does not fit their format.
 */
package com.ixtevel.kon.driver.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 号码校验（手机、固话、车牌）与数字格式
 */
public class NumberUtil {

    /**
     * 手机号：11 位，1 开头，第二位 3-9
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 固话：0 开头的 3-4 位区号（可带 -），7-8 位号码
     */
    private static final Pattern FIXED = Pattern.compile("^0\\d{2,3}-?[1-9]\\d{6,7}$");
    /**
     * Single-character province abbreviations, used as one character class in PLATE.
     */
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领";
    /**
     * 车牌：省份简称 + 发牌机关字母 + 5 位（普通，末位可为挂学警港澳）或 6 位（新能源，D/F 在首位或末位）；
     * 字母不含 I 和 O，大小写均可
     */
    private static final Pattern PLATE = Pattern.compile("^[" + PROVINCES + "][A-Z]"
            + "(?:[A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]"
            + "|[DF][A-HJ-NP-Z0-9]\\d{4}"
            + "|\\d{5}[DF])$", Pattern.CASE_INSENSITIVE);

    public static boolean isMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * Same check as isMobileNumber.
     */
    public static boolean isCellPhone(String mobile) {
        return isMobileNumber(mobile);
    }

    public static boolean isFixedNumber(String number) {
        return number != null && FIXED.matcher(number).matches();
    }

    public static boolean isPlateNumber(String plate) {
        return plate != null && PLATE.matcher(plate).matches();
    }

    /**
     * 手机号按 3-4-4 分段，如 13812345678 → 138 1234 5678；其他号码原样返回
     */
    public static String getSplitMobile(String mobile) {
        if (!isMobileNumber(mobile)) {
            // Null becomes an empty string; any other non-mobile text is returned as is.
            return mobile == null ? "" : mobile;
        }
        return mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7);
    }

    /**
     * 去掉小数末尾的 0 和小数点，如 12.50 → 12.5，3.0 → 3
     */
    public static String subZeroAndDot(String number) {
        // Trimming runs only when a dot appears after the first character, so 100 is not cut to 1,
        // and .50 with a leading dot is left untouched.
        if (number != null && number.indexOf('.') > 0) {
            number = number.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return number;
    }

    /**
     * 千分位，如 1234567 → 1,234,567，1234.5 → 1,234.5；非数字原样返回
     */
    public static String addComma(String number) {
        try {
            // The ## fraction keeps at most two decimals, rounded half-even by DecimalFormat, e.g.
            // 1234.567 → 1,234.57. A null input throws from trim, and the catch returns it as
            // null.
            return new DecimalFormat(",##0.##").format(new BigDecimal(number.trim()));
        } catch (RuntimeException e) {
            return number;
        }
    }

    /**
     * a / b，保留一位小数，如 500 / 1000 → 0.5
     */
    public static String division(int a, int b) {
        // Rounds half-up to one place, e.g. 2 / 3 → 0.7; a b of 0 throws ArithmeticException.
        return new BigDecimal(a).divide(new BigDecimal(b), 1, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 字符串中第一段数字，如 V7 → 7；没有数字时为 0
     */
    public static int getNumberFromString(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Matcher matcher = Pattern.compile("\\d+").matcher(text);
        // Only the first run of digits counts, e.g. A12B34 → 12. A run too long for an int makes
        // parseInt throw NumberFormatException.
        return matcher.find() ? Integer.parseInt(matcher.group()) : 0;
    }
}
