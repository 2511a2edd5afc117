/*
 * Stores a TruckNumber object as JSON in the private "truck_number" preferences file. The writer
 * is named writeDriverProfile and the reader readServiceStatus, but both work only on the
 * TruckNumber held in this file.
 */
package com.ixtevel.kon.driver.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.entity.TruckNumber;

public class TruckNumberUtil {

    // 文件名
    private static final String PREFERENCES_NAME = "truck_number";

    // key
    private static final String KEY = "truckNumber";

    /**
     * 写入车牌号
     *
     * @param context
     * @param truckNumber
     */
    public static void writeDriverProfile(Context context, TruckNumber truckNumber) {
        Gson gson = new Gson();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // A null truckNumber is stored as the text "null" and reads back as null.
        String jsonStr = gson.toJson(truckNumber);
        editor.putString(KEY, jsonStr);
        editor.commit();
    }

    /**
     * 读取车牌号对象
     *
     * @param context
     * @return
     */
    public static TruckNumber readServiceStatus(Context context) {
        Gson gson = new Gson();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The empty default means that before any write, or after clear, fromJson returns null.
        String json = pref.getString(KEY, "");
        return gson.fromJson(json, TruckNumber.class);
    }

    /**
     * 清除 data
     *
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Removes every key in this file, and commit completes the write before returning.
        editor.clear();
        editor.commit();
    }
}
