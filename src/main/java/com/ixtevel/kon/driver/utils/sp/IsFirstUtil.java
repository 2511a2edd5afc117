/*
 * Records one boolean flag in the private "is_first" preferences file, without Gson. readIsFirst
 * defaults to true, so the flag reads true until writeIsFirst stores false, and reads true again
 * after clear.
 */
package com.ixtevel.kon.driver.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class IsFirstUtil {

    // 文件名
    private static final String PREFERENCES_NAME = "is_first";

    // key
    private static final String FIRST = "first";

    /**
     * 写入是否首次
     *
     * @param context
     * @param first
     */
    public static void writeIsFirst(Context context, boolean first) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Both values are stored explicitly; writing true gives the same read result as clearing.
        editor.putBoolean(FIRST, first);
        editor.commit();
    }

    /**
     * 读取是否首次，默认 true
     *
     * @param context
     * @return
     */
    public static boolean readIsFirst(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Example: a fresh install gives true; after writeIsFirst(context, false) it gives false;
        // after clear it gives true again.
        return pref.getBoolean(FIRST, true);
    }

    /**
     * 清除 data
     *
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }
}
