/*
 * Formats cargo figures and labels for display: piece count, weight in kg and volume in m³ joined
 * by slashes, plus localized goods-name and order-number strings. Weight and volume pass through
 * NumberUtil.subZeroAndDot first and are hidden when empty or equal to "0".
 */
package com.ixtevel.kon.driver.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixtevel.kon.driver.R;

/**
 * @Description: 格式化数量、重量和体积显示
 */
public class QuantityUtil {
    public static String formatQuantity(String quantity, String weight, String volume) {
        quantity = NumberUtil.subZeroAndDot(quantity);
        weight = NumberUtil.subZeroAndDot(weight);
        volume = NumberUtil.subZeroAndDot(volume);
        StringBuilder builder = new StringBuilder("");
        // The piece count and its trailing slash are always written, even when weight and volume
        // are both hidden.
        builder.append(quantity).append("件/");
        if (!TextUtils.isEmpty(weight) && !"0".equals(weight)) {
            builder.append(weight).append("kg");
        }
        // The separator appears only when both values are shown, e.g. "5","12","3" gives
        // "5件/12kg/3m³" while "5","0","3" gives "5件/3m³".
        if (!TextUtils.isEmpty(weight) && !"0".equals(weight)
                && !TextUtils.isEmpty(volume) && !"0".equals(volume)) {
            builder.append("/");
        }
        if (!TextUtils.isEmpty(volume) && !"0".equals(volume)) {
            builder.append(volume).append("m³");
        }
        return builder.toString();
    }

    public static String formatQuantity(String weight, String volume) {
        weight = NumberUtil.subZeroAndDot(weight);
        volume = NumberUtil.subZeroAndDot(volume);
        // Same rules without the piece count, so when both values are hidden the result is an
        // empty string.
        StringBuilder builder = new StringBuilder("");
        if (!TextUtils.isEmpty(weight) && !"0".equals(weight)) {
            builder.append(weight).append("kg");
        }
        if (!TextUtils.isEmpty(weight) && !"0".equals(weight)
                && !TextUtils.isEmpty(volume) && !"0".equals(volume)) {
            builder.append("/");
        }
        if (!TextUtils.isEmpty(volume) && !"0".equals(volume)) {
            builder.append(volume).append("m³");
        }
        return builder.toString();
    }

    public static String formatName(Context context, String specification, String name) {
        // The specification format is used only when a specification is present; otherwise the
        // name alone fills the resource.
        return TextUtils.isEmpty(specification) ? context.getString(R.string.task_handover_goods_name, name)
                : context.getString(R.string.task_handover_goods_specification, name, specification);
    }

    public static String formatOrder(Context context, String order_id) {
        // A null or empty order id is shown as "--".
        return context.getString(R.string.task_prev_order_no, TextUtils.isEmpty(order_id) ? "--" : order_id);
    }
}
