/*
 * Stores an AccessToken as one JSON string under a single key in the "token_preferences" file,
 * reads it back with Gson, and empties the file on clear. Reading also copies the token string
 * into StaticParams.access_token, so code that reads that static field sees a value only after
 * readAccessToken has returned a non-null token. All three methods open the file the same way,
 * choosing the mode by API level.
 */
package com.ixtevel.kon.driver.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.entity.AccessToken;
import com.ixtevel.kon.driver.utils.StaticParams;

public class AccessTokenUtil {

    // 文件名
    private static final String PREFERENCES_NAME = "token_preferences";

    // key
    private static final String KEY = "accessToken";

    /**
     * 写入Token信息
     *
     * @param context
     * @param accessToken
     */
    public static void writeAccessToken(Context context, AccessToken accessToken) {
        Gson gson = new Gson();
        SharedPreferences pref;
        // From API 11 on, MODE_MULTI_PROCESS makes getSharedPreferences reload the file if another
        // process has changed it, so a token written in one process can be read in another; older
        // versions use MODE_PRIVATE.
        if (Build.VERSION.SDK_INT > 10) {
            pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_MULTI_PROCESS);
        } else {
            pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = pref.edit();
        // A null token is written as the text "null", which a later read turns back into null.
        String jsonStr = gson.toJson(accessToken);
        editor.putString(KEY, jsonStr);
        // commit writes to disk on the calling thread before it returns.
        editor.commit();
    }

    /**
     * 读取Token对象
     *
     * @param context
     * @return
     */
    public static AccessToken readAccessToken(Context context) {
        Gson gson = new Gson();
        SharedPreferences pref;
        if (Build.VERSION.SDK_INT > 10) {
            pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_MULTI_PROCESS);
        } else {
            pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        // With nothing stored, the empty default makes Gson return null; malformed JSON throws
        // JsonSyntaxException instead.
        String tokenInfo = pref.getString(KEY, "");
        AccessToken accessToken = gson.fromJson(tokenInfo, AccessToken.class);
        // On null the static field keeps whatever an earlier read put there.
        if (accessToken != null) {
            StaticParams.access_token = accessToken.getAccess_token();
        }
        return accessToken;
    }

    /**
     * 清除 TOKEN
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
        // Removes every key in this file; StaticParams.access_token is not reset here.
        editor.clear();
        editor.commit();
    }

}
