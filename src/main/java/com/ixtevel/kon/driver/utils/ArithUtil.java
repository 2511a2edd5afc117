/*
 * Both methods build each BigDecimal from Double.toString, so rounding starts from the short
 * decimal form of a double, such as 0.1, rather than its binary value.
 */
package com.ixtevel.kon.driver.utils;

import java.math.BigDecimal;

/**
 * 精确的小数运算（金额、里程）
 */
public class ArithUtil {

    /**
     * 金额保留两位小数（四舍五入），如 12.345 → 12.35，12 → 12.00
     */
    public static String round(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * v1 / v2，保留 scale 位小数（四舍五入）
     */
    public static double div(double v1, double v2, int scale) {
        // Throws ArithmeticException when v2 is 0. For example, div(10, 3, 2) gives 3.33.
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
