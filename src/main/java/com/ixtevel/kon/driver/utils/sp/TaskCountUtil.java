/*
 * Keeps a MyTaskCount object as JSON in the "my_task_count" preferences file, read back with Gson
 * and wiped by clear. Like the service-status and token helpers, every method opens the file in
 * multi-process mode on API 11 and above, so a count written in one process can be read in
 * another.
 */
package com.ixtevel.kon.driver.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.entity.MyTaskCount;

public class TaskCountUtil {

    // 文件名
    private static final String PREFERENCES_NAME = "my_task_count";

    // key
    private static final String KEY = "myTaskCount";

    /**
     * 写入任务数
     *
     * @param context
     * @param myTaskCount
     */
    public static void writeTaskCount(Context context, MyTaskCount myTaskCount) {
        Gson gson = new Gson();
        SharedPreferences pref;
        // MODE_MULTI_PROCESS makes getSharedPreferences reload the file when another process has
        // changed it; below API 11 only MODE_PRIVATE is used.
        if (Build.VERSION.SDK_INT > 10) {
            pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_MULTI_PROCESS);
        } else {
            pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = pref.edit();
        // The whole object replaces any earlier JSON under the key; a null argument becomes the
        // text "null".
        String jsonStr = gson.toJson(myTaskCount);
        editor.putString(KEY, jsonStr);
        editor.commit();
    }

    /**
     * 读取任务数对象
     *
     * @param context
     * @return
     */
    public static MyTaskCount readTaskCount(Context context) {
        Gson gson = new Gson();
        SharedPreferences pref;
        if (Build.VERSION.SDK_INT > 10) {
            pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_MULTI_PROCESS);
        } else {
            pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        // With nothing stored, the empty default makes fromJson return null; malformed text throws
        // JsonSyntaxException.
        String json = pref.getString(KEY, "");
        return gson.fromJson(json, MyTaskCount.class);
    }

    /**
     * 清除
     *
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences pref;
        if (Build.VERSION.SDK_INT > 10) {
            pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_MULTI_PROCESS);
        } else {
            pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = pref.edit();
        // Drops every key in the file, after which readTaskCount returns null.
        editor.clear();
        editor.commit();
    }
}
