/*
 * Reads the stored token and profile through PrefJsonUtil and returns single fields. It falls back
 * to an empty string, or to 0 for the user id, when nothing is stored.
 */
package com.ixtevel.kon.driver.utils;

import android.content.Context;

import com.ixtevel.kon.driver.model.entity.Profile;
import com.ixtevel.kon.driver.model.entity.Token;

/**
 * 获取当前用户的信息
 */
public class UserUtil {

    public static String getToken(Context context){

        Token token =  PrefJsonUtil.getToken(context);
        return token == null ? "" :  token.getAccess_token();
    }

    public static String getRefreshToken(Context context){

        Token token =  PrefJsonUtil.getToken(context);
        return token == null ? "" :  token.getRefresh_token();
    }

    /**
     * Each call reads the token again through PrefJsonUtil, so the value returned reflects
     * whatever is stored at that moment.
     */
    public static long getUserId(Context context){

        Token token =  PrefJsonUtil.getToken(context);
        return token == null ? 0 :  token.getUid();
    }

    public static String getIconUrl(Context context) {
        Profile userProfile =  PrefJsonUtil.getProfile(context);

        return userProfile == null ? "" :  userProfile.getThumb();
    }
}
