/*
 * Reads and changes screen brightness, either for the current window only or system-wide through
 * Settings.System. Changing system values needs the write-settings permission. checkPermission
 * applies a window brightness, or, on Android 6.0 and later without that permission, sends the
 * user to the page that grants it.
 */
package com.ixtevel.kon.driver.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessUtil {

    /**
     * 判断当前亮度模式是否是自动亮度
     */

    public static boolean IsAutoBrightness(Context context) {

        boolean automicBrightness = false;

        try {
            // A missing setting leaves the result false, which is treated as manual mode.
            automicBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) ==
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }

    /**
     * 获取当前系统的亮度（即状态栏往下拉显示的亮度条的亮度）
     */

    public static int getScreenBrightness(Context context) {
        int nowBrightnessValue = 0;
        ContentResolver resolver = context.getContentResolver();
        try {
            // Returns 0 if the value cannot be read.
            nowBrightnessValue = android.provider.Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }


    public static void checkPermission(Activity activity, int brightness) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(activity)) {
                // The int is widened to float, and window brightness runs from 0 to 1, so any
                // value of 1 or more means full brightness.
                BrightnessUtil.setCurWindowBrightness(activity, brightness);
            } else {
                // This branch only opens the grant page; it applies no brightness.
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } else {
            BrightnessUtil.setCurWindowBrightness(activity, brightness);
        }
    }


    /**
     * 调节当前window亮度
     */

    public static void setCurWindowBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();   //获取当前的window的参数
        // Only raises brightness. The window default is -1 (no override), so a first call with 0.5
        // sets 0.5, but a later call with 0.3 is ignored because 0.5 > 0.3.
        if (lp.screenBrightness > brightness) {

        } else {
            if (brightness < 0)  //当亮度值小于0 时，就将亮度值置为0
                brightness = 0;
            // Values above 1 are capped, so 1.4 becomes 1.
            lp.screenBrightness = brightness > 1 ? 1 : brightness; //将亮度值参入进window的参数中
            activity.getWindow().setAttributes(lp);
        }

    }


    /**
     * 调节系统亮度，亮度值限制在1到255之间
     */

    public static void setSystemBrightness(Context ct, int brightness) {
        //这里对亮度值进行一下过滤,假如亮度值小于1的话,那个屏幕就太暗了与黑屏基本没多大区别
        if (brightness < 1)
            brightness = 1;
        // Example: 0 becomes 1 and 300 becomes 255 before saving.
        if (brightness > 255)
            brightness = 255;
        saveBrightness(ct, brightness);
    }

    public static void stopAutoBrightness(Context ctx) {
        // Needs the same write-settings permission that checkPermission asks for.
        Settings.System.putInt(ctx.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }


    public static void startAutoBrightness(Context ctx) {
        Settings.System.putInt(ctx.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

    }

    public static void saveBrightness(Context context, int brightness) {
        Uri uri = android.provider.Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        android.provider.Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, brightness);
        // Notifying the setting's URI lets content observers registered for it see the new value.
        context.getContentResolver().notifyChange(uri, null);
    }
}
