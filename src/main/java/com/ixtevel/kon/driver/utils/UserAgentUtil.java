/*
 * Builds a new single-entry header map on each call; its User-Agent value combines the config id,
 * the version name and the system http.agent string.
 */
package com.ixtevel.kon.driver.utils;

import android.content.Context;

import com.ixtevel.kon.driver.base.MapKey;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求头: User-Agent 由配置ID、版本名和系统http.agent组成
 */
public class UserAgentUtil {

    public static Map<String, String> getUserAgent(Context context) {
        Map<String, String> headers = new HashMap<>();
        // Format: config id, a hyphen, version name, a space, then http.agent; a missing property
        // appears as the text null.
        headers.put(MapKey.USER_AGENT, ConfigUtil.configID() + "-" + ConfigUtil.versionName() + " "
                + System.getProperty("http.agent"));
        return headers;
    }
}
