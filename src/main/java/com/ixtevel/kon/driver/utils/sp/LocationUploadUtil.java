/*
 * Persists two separate objects with Gson, each in its own private preferences file: LocationTime
 * under "locationTime" in the "location" file, and UploadTime under "uploadTime" in the "upload"
 * file. Unlike the other helpers in this package, clear takes the file name from the caller, so
 * wiping both records takes two calls. The file names are literals repeated in each method, so a
 * write and its matching read stay paired only while those strings agree.
 */
package com.ixtevel.kon.driver.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.model.entity.LocationTime;
import com.ixtevel.kon.driver.model.entity.UploadTime;

public class LocationUploadUtil {

    // key
    private static final String KEY_LOC = "locationTime";

    // key
    private static final String KEY_UPL = "uploadTime";

    /**
     * 写入定位时间
     *
     * @param context
     * @param locationTime
     */
    public static void writeLocation(Context context, LocationTime locationTime) {
        Gson gson = new Gson();
        // This name has to match the one in readLocation, and it is the name to pass to clear to
        // wipe this record.
        SharedPreferences pref = context.getSharedPreferences("location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        String jsonStr = gson.toJson(locationTime);
        editor.putString(KEY_LOC, jsonStr);
        editor.commit();
    }

    /**
     * 读取定位时间对象
     *
     * @param context
     * @return
     */
    public static LocationTime readLocation(Context context) {
        Gson gson = new Gson();
        SharedPreferences pref = context.getSharedPreferences("location", Context.MODE_PRIVATE);
        // The empty default gives null from fromJson when no location time has been saved.
        String json = pref.getString(KEY_LOC, "");
        return gson.fromJson(json, LocationTime.class);
    }

    /**
     * 清除 data
     *
     * @param context
     * @param preName
     */
    public static void clear(Context context, String preName) {

        // Example: clear(context, "location") drops the LocationTime and leaves the UploadTime in
        // "upload" untouched; any other name empties that other file.
        SharedPreferences pref = context.getSharedPreferences(preName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }


    /**
     * 写入upload
     *
     * @param context
     * @param uploadTime
     */
    public static void writeUpload(Context context, UploadTime uploadTime) {
        Gson gson = new Gson();
        // This is a separate file from "location", so clearing one record never affects the other.
        SharedPreferences pref = context.getSharedPreferences("upload", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        String jsonStr = gson.toJson(uploadTime);
        editor.putString(KEY_UPL, jsonStr);
        editor.commit();
    }

    /**
     * 读取upload对象
     *
     * @param context
     * @return
     */
    public static UploadTime readUpload(Context context) {
        Gson gson = new Gson();
        SharedPreferences pref = context.getSharedPreferences("upload", Context.MODE_PRIVATE);
        // Returns null if nothing has been written to "upload", or after clear(context, "upload").
        String json = pref.getString(KEY_UPL, "");
        return gson.fromJson(json, UploadTime.class);
    }
}
