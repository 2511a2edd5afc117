/*
 * Saves a GetuiClientId object as JSON in the private "getui_client_id" preferences file, restores
 * it with Gson, and empties the file on clear. All data sits under one key, so each write replaces
 * the whole stored object.
 */
package com.ixtevel.kon.driver.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.entity.GetuiClientId;

public class ClientIdUtil {

    // 文件名
    private static final String PREFERENCES_NAME = "getui_client_id";

    // key
    private static final String KEY = "getuiClientId";

    /**
     * 写入ClientId信息
     *
     * @param context
     * @param getuiClientId
     */
    public static void writeClientId(Context context, GetuiClientId getuiClientId) {
        Gson gson = new Gson();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        String jsonStr = gson.toJson(getuiClientId);
        editor.putString(KEY, jsonStr);
        // commit blocks until the file is written, so a readClientId call right after this returns
        // the new value.
        editor.commit();
    }

    /**
     * 读取ClientId对象
     *
     * @param context
     * @return
     */
    public static GetuiClientId readClientId(Context context) {
        Gson gson = new Gson();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Before the first write or after clear this is the empty string, for which fromJson
        // returns null.
        String json = pref.getString(KEY, "");
        return gson.fromJson(json, GetuiClientId.class);
    }

    /**
     * 清除 data
     *
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Drops every key in the file, leaving readClientId to return null.
        editor.clear();
        editor.commit();
    }
}
