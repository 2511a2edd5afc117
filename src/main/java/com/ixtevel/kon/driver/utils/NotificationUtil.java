/*
 * Guesses whether the notification shade is dark. It styles a throwaway TextView with the
 * platform's notification title appearance and measures the brightness of its text.
 */
package com.ixtevel.kon.driver.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.TextViewCompat;
import android.widget.TextView;

/**
 * 通知栏样式
 */
public class NotificationUtil {

    /**
     * 通知栏是否为深色背景：系统通知标题文字为浅色时即为深色背景，自定义通知的文字要用浅色
     */
    public static boolean isDarkNotificationBar(Context context) {
        TextView title = new TextView(context);
        // API 21 and up use the Material notification title style; older releases use the
        // status-bar event title.
        TextViewCompat.setTextAppearance(title, Build.VERSION.SDK_INT >= 21
                ? android.R.style.TextAppearance_Material_Notification_Title
                : android.R.style.TextAppearance_StatusBar_EventContent_Title);
        int color = title.getCurrentTextColor();
        // Weighted brightness runs from 0 to 255. Light title text (above 128) implies a dark
        // background: white text gives 255 → true, black gives 0 → false.
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance > 128;
    }
}
