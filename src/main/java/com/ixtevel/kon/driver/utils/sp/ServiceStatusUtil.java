/*
 * Persists a ServiceStatus object as JSON in the "service_status" preferences file, opening it in
 * multi-process mode from API 11 on so that a status written in one process is seen when another
 * process reads it. Write, read and clear all choose the mode the same way. A read before any
 * write, or after clear, returns null.
 */
package com.ixtevel.kon.driver.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.entity.ServiceStatus;

public class ServiceStatusUtil {

    // 文件名
    private static final String PREFERENCES_NAME = "service_status";

    // key
    private static final String KEY = "serviceStatus";

    /**
     * 写入服务状态
     *
     * @param context
     * @param serviceStatus
     */
    public static void writeServiceStatus(Context context, ServiceStatus serviceStatus) {
        Gson gson = new Gson();
        SharedPreferences pref;
        // For API 11 and above, MODE_MULTI_PROCESS makes getSharedPreferences check the file on
        // disk for changes made by another process instead of serving only its in-memory copy.
        if (Build.VERSION.SDK_INT > 10) {
            pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_MULTI_PROCESS);
        } else {
            pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = pref.edit();
        String jsonStr = gson.toJson(serviceStatus);
        editor.putString(KEY, jsonStr);
        // commit finishes the disk write before returning, so the file is current when another
        // process next opens it.
        editor.commit();
    }

    /**
     * 读取服务状态对象
     *
     * @param context
     * @return
     */
    public static ServiceStatus readServiceStatus(Context context) {
        Gson gson = new Gson();
        SharedPreferences pref;
        if (Build.VERSION.SDK_INT > 10) {
            pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_MULTI_PROCESS);
        } else {
            pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        // The empty default makes fromJson return null rather than throw when nothing is stored.
        String json = pref.getString(KEY, "");
        return gson.fromJson(json, ServiceStatus.class);
    }

    /**
     * 清除 data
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
        // Removes every key in the file, so readServiceStatus returns null afterwards.
        editor.clear();
        editor.commit();
    }
}
