/*
 * Stores one BDLocationAdd object as Gson JSON under a single key in the private
 * "BDLocationAddress" preferences file, reads it back, and wipes the file on clear. The reader is
 * named readServiceStatus, but it returns the BDLocationAdd that writeBDLocationAdd stored.
 */
package com.ixtevel.kon.driver.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.entity.BDLocationAdd;

public class BDLocationAddUtil {

    // 文件名
    private static final String PREFERENCES_NAME = "BDLocationAddress";

    // key
    private static final String KEY = "bdLocationAdd";

    /**
     * 写入
     *
     * @param context
     * @param bdLocationAdd
     */
    public static void writeBDLocationAdd(Context context, BDLocationAdd bdLocationAdd) {
        Gson gson = new Gson();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // A null argument is stored as the text "null" and reads back as null.
        String jsonStr = gson.toJson(bdLocationAdd);
        editor.putString(KEY, jsonStr);
        editor.commit();
    }

    /**
     * 读取位置地址对象
     *
     * @param context
     * @return
     */
    public static BDLocationAdd readServiceStatus(Context context) {
        Gson gson = new Gson();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The empty default means a file that was never written or has been cleared yields null
        // from fromJson rather than an exception.
        String json = pref.getString(KEY, "");
        return gson.fromJson(json, BDLocationAdd.class);
    }

    /**
     * 清除 数据
     *
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Removes every key in this file, so later reads return null until the next write.
        editor.clear();
        editor.commit();
    }
}
