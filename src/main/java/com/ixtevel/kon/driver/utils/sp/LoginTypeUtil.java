/*
 * Stores a LoginType object as JSON in the private "login_type" preferences file and reads it back
 * with Gson. clear empties the file, so later reads return null until the next write.
 */
package com.ixtevel.kon.driver.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.entity.LoginType;

public class LoginTypeUtil {

    // 文件名
    private static final String PREFERENCES_NAME = "login_type";

    // key
    private static final String KEY = "loginType";

    /**
     * 写入
     *
     * @param context
     * @param loginType
     */
    public static void writeLoginType(Context context, LoginType loginType) {
        Gson gson = new Gson();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The whole object is serialised; a null loginType becomes the text "null" and reads back
        // as null.
        String jsonStr = gson.toJson(loginType);
        editor.putString(KEY, jsonStr);
        editor.commit();
    }

    /**
     * 读取登录方式
     *
     * @param context
     * @return
     */
    public static LoginType readLoginType(Context context) {
        Gson gson = new Gson();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // With no stored value the empty default makes fromJson return null rather than throw.
        String json = pref.getString(KEY, "");
        return gson.fromJson(json, LoginType.class);
    }

    /**
     * 清除 数据
     *
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Removes every key in this file, not only KEY.
        editor.clear();
        editor.commit();
    }
}
