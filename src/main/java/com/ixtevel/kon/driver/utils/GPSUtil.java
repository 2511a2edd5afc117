/*
 * Checks whether the GPS provider is enabled. When it is off, the code either broadcasts to the
 * Settings app widget or shows the shared goSetting prompt that opens location settings.
 */
package com.ixtevel.kon.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import com.ixtevel.kon.driver.R;

/**
 * GPS 开关
 */
public class GPSUtil {

    public static boolean isOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS off.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * GPS 关着时请系统设置的开关小部件打开它（老系统可用，新系统忽略这个请求）；开着时不动
     */
    public static void toggleOpenOrCloseGPS(Context context) {
        if (isOpen(context)) {
            return;
        }
        Intent intent = new Intent();
        // The broadcast is addressed to the Settings app's widget provider by explicit class name,
        // and the data URI is passed exactly as written.
        intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        intent.setData(Uri.parse("custom:3"));
        try {
            // A RuntimeException from sendBroadcast is printed instead of thrown, and GPS is left
            // as it was.
            context.sendBroadcast(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * GPS 关着时提示去系统设置打开
     */
    public static void openGpsDialog(Activity activity) {
        if (isOpen(activity)) {
            return;
        }
        // isFinish is false, so declining only closes the dialog and the activity stays.
        DialogUtil.goSetting(activity, activity.getString(R.string.utils_gps_title), activity.getString(R.string.utils_gps_msg),
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), false);
    }
}
