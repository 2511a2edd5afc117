/*
 * Keeps a ConfigGPS object as one JSON string in the private "gps_config" preferences file.
 * writeConfigGPS serialises it, readConfigGPS parses it back, and clear drops it.
 */
package com.ixtevel.kon.driver.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.entity.ConfigGPS;

public class ConfigGPSUtil {

    // 文件名
    private static final String PREFERENCES_NAME = "gps_config";

    // key
    private static final String KEY = "configGPS";

    /**
     * 写入GPS配置
     *
     * @param context
     * @param configGPS
     */
    public static void writeConfigGPS(Context context, ConfigGPS configGPS) {
        Gson gson = new Gson();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Gson maps fields by name, so a field missing from stored JSON, for example after a
        // rename in ConfigGPS, reads back at its Java default.
        String jsonStr = gson.toJson(configGPS);
        editor.putString(KEY, jsonStr);
        editor.commit();
    }

    /**
     * 读取GPS配置对象
     *
     * @param context
     * @return
     */
    public static ConfigGPS readConfigGPS(Context context) {
        Gson gson = new Gson();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // With no stored value the empty default makes fromJson return null; text that is not
        // valid JSON throws JsonSyntaxException.
        String json = pref.getString(KEY, "");
        return gson.fromJson(json, ConfigGPS.class);
    }

    /**
     * 清除 data
     *
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Removes every key in the file, after which readConfigGPS returns null.
        editor.clear();
        editor.commit();
    }
}
