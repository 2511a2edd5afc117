/*
 * Detects a vendor UI version. haveGone returns true only when Build.MANUFACTURER exactly equals
 * the expected vendor string and the version name that getSystemVersionName reads from a system
 * property yields a number of at least 7.
 */
package com.ixtevel.kon.driver.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MIUIUtil {

    public static boolean haveGone() {
        boolean flag = false;
        // The comparison is case-sensitive, and a null manufacturer returns false without running
        // the property read.
        if (null != Build.MANUFACTURER && Build.MANUFACTURER.equals("Xiaomi")) { // 小米且MIUI版本号大于等于7
            String versionName = getSystemVersionName();
            // An empty or null version name returns false. Otherwise the number that NumberUtil
            // extracts from the name decides, with 7 or more passing.
            if (!TextUtils.isEmpty(versionName) && NumberUtil.getNumberFromString(versionName) >= 7) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * 返回MIUI的版本号
     */
    public static String getSystemVersionName() {
        BufferedReader input = null;
        String line = null;
        Process p = null;
        try {
            // Runs getprop in a child process and keeps only the first line of its output. An
            // IOException makes the method return null.
            p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            // Closing here and again in finally is harmless, because closing an already closed
            // BufferedReader has no effect.
            input.close();
        } catch (IOException ex) {
            line = null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                // Destroying the process releases it whether the read succeeded or failed.
                p.destroy();
            }
        }
        return line;
    }
}
