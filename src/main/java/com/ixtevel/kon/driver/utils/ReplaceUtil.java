/*
 * Fills brace-delimited markers in URL and invite templates with the app version, the
 * configuration ID, and the user's token and profile read from stored preferences. A null template
 * becomes an empty string.
 */
package com.ixtevel.kon.driver.utils;

import android.content.Context;

import com.ixtevel.kon.driver.model.entity.Profile;
import com.ixtevel.kon.driver.model.entity.Token;

/**
 * @Description: 替换工具类
 */
public class ReplaceUtil {

    public static String replaceUrl(Context context, String url) {
        if(url == null) {
            return "";
        } else {
            url = url.replace("{APPVERNO}", ConfigUtil.versionName()).replace("{APPNAME}", ConfigUtil.configID());
            Token token = PrefJsonUtil.getToken(context);
            if (token != null) {
                // Without a stored token the {USERID} and {TOKEN} markers stay in the URL
                // unchanged.
                url = url.replace("{USERID}", token.getUid() + "").replace("{TOKEN}", token.getAccess_token());
            }
            return url;
        }
    }

    public static String replaceInvite(Context context, String invite) {
        if(invite == null) {
            return "";
        } else {
            Token token = PrefJsonUtil.getToken(context);
            String url = invite.replace("{USERID}", token == null ? "" : token.getUid() + "");
            Profile profile = PrefJsonUtil.getProfile(context);
            // With no stored profile every name and mobile marker is blanked rather than left in
            // the text.
            if (profile == null) {
                url = url.replace("{SHOWNAME}", "").replace("{NICKNAME}", "").replace("{REALNAME}", "").replace("{MOBILE}", "");
            } else {
                url = url.replace("{NICKNAME}", profile.getNickname()).replace("{REALNAME}", profile.getReal_name()).replace("{MOBILE}", profile.getMobile());
                // {SHOWNAME} prefers the real name, then the nickname, then the mobile; these
                // profile fields must be non-null because replace and length() are called on them.
                if(profile.getReal_name().length() > 0) {
                    url = url.replace("{SHOWNAME}", profile.getReal_name());
                } else if(profile.getNickname().length() > 0) {
                    url = url.replace("{SHOWNAME}", profile.getNickname());
                } else {
                    url = url.replace("{SHOWNAME}", profile.getMobile());
                }
            }
            return url;
        }
    }
}
