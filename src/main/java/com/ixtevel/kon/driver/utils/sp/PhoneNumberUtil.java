/*
 * Saves a PhoneNumber object as a JSON string in the private "phone_number" preferences file,
 * restores it with Gson, and wipes the file on clear.
 */
package com.ixtevel.kon.driver.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.entity.PhoneNumber;

public class PhoneNumberUtil {

    // 文件名
    private static final String PREFERENCES_NAME = "phone_number";

    // key
    private static final String KEY = "phoneNumber";

    /**
     * 写入手机号
     *
     * @param context
     * @param phoneNumber1
     */
    public static void writePhoneNumber(Context context, PhoneNumber phoneNumber1) {
        Gson gson = new Gson();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Each write replaces the previous JSON under the single key; a null argument is stored as
        // "null" and reads back as null.
        String jsonStr = gson.toJson(phoneNumber1);
        editor.putString(KEY, jsonStr);
        editor.commit();
    }

    /**
     * 读取手机号对象
     *
     * @param context
     * @return
     */
    public static PhoneNumber readPhoneNumber(Context context) {
        Gson gson = new Gson();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Before the first write or after clear this is the empty string, for which fromJson
        // returns null.
        String json = pref.getString(KEY, "");
        return gson.fromJson(json, PhoneNumber.class);
    }

    /**
     * 清除 data
     *
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Clears every key in the file, and commit finishes the disk write before returning.
        editor.clear();
        editor.commit();
    }
}
