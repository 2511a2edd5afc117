/*
 * Saves a UserProfileNick object as a JSON string in the private "user_profile" preferences file,
 * restores it with Gson, and empties the file on clear.
 */
package com.ixtevel.kon.driver.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.entity.UserProfileNick;

public class UserProfileUtil {

    // 文件名
    private static final String PREFERENCES_NAME = "user_profile";

    // key
    private static final String KEY = "userProfile";

    /**
     * 写入用户资料
     *
     * @param context
     * @param userProfile
     */
    public static void writeUserProfile(Context context, UserProfileNick userProfile) {
        Gson gson = new Gson();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Gson writes the fields by name, so fields that are absent from stored JSON read back at
        // their Java defaults.
        String jsonStr = gson.toJson(userProfile);
        editor.putString(KEY, jsonStr);
        editor.commit();
    }

    /**
     * 读取用户资料对象
     *
     * @param context
     * @return
     */
    public static UserProfileNick readUserProfile(Context context) {
        Gson gson = new Gson();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Before the first write or after clear this is the empty string, for which fromJson
        // returns null.
        String json = pref.getString(KEY, "");
        return gson.fromJson(json, UserProfileNick.class);
    }

    /**
     * 清除 data
     *
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Clears every key in the file, so readUserProfile returns null until the next write.
        editor.clear();
        editor.commit();
    }
}
