/*
 * Reads app settings lazily from config.properties at the classpath root. The first call to the
 * private get loads the file once into a shared Properties. Each public accessor then returns one
 * key from it, and a missing key or missing file gives an empty string.
 */
package com.ixtevel.kon.driver.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 应用配置: 读取随应用发布的 config.properties (类路径根目录)
 */
public class ConfigUtil {

    private static Properties properties;

    private static synchronized String get(String key) {
        // Loading runs under the class lock, so concurrent first calls load only once; a failed
        // read still caches whatever was loaded, possibly nothing, and the file is not read again.
        if (properties == null) {
            Properties p = new Properties();
            try (InputStream in = ConfigUtil.class.getResourceAsStream("/config.properties")) {
                if (in != null) {
                    p.load(in);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            properties = p;
        }
        // The default "" means callers must handle an empty value rather than null.
        return properties.getProperty(key, "");
    }

    public static String configUrl() {
        return get("configUrl");
    }

    public static String configID() {
        return get("configID");
    }

    public static String configSecret() {
        return get("configSecret");
    }

    public static String wwwPrefix(Context context) {
        return get("wwwPrefix");
    }

    public static String buglyId() {
        return get("buglyId");
    }

    public static String getUmcId() {
        return get("umcId");
    }

    public static String getUmcKey() {
        return get("umcKey");
    }

    public static String versionName() {
        return get("versionName");
    }

    public static int versionCode() {
        // An absent or non-numeric versionCode reaches parseInt as "" or bad text and throws
        // NumberFormatException.
        return Integer.parseInt(get("versionCode"));
    }
}
