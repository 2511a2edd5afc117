/*
 * Collects device details as strings. It reads an identifier with a fallback, the CPU model and
 * clock from proc and sys files, RAM from ActivityManager, and disk sizes for the data and
 * external storage directories. The identifier, CPU model and clock reads fall back to ANDROID_ID,
 * Build.HARDWARE or an empty string when they fail.
 */
package com.ixtevel.kon.driver.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 手机信息：设备号（UserAgent 用），处理器、内存、存储（问题反馈邮件用）
 */
public class PhoneStateUtil {

    /**
     * 设备号（IMEI）；读不到（无权限或新系统不给）时用 ANDROID_ID
     */
    @SuppressWarnings("deprecation")
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null manager, an empty id or a SecurityException all lead to ANDROID_ID.
            String id = manager == null ? null : manager.getDeviceId();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        } catch (SecurityException e) {
            // 没有读取手机状态的权限
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 处理器型号
     */
    public static String getCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Takes the first line starting with Hardware or model name, whichever comes
                // first. The value is the text after the colon, trimmed; a line without a colon is
                // returned whole.
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException e) {
            // 读不到时用系统给的硬件名
        }
        return Build.HARDWARE;
    }

    /**
     * 处理器当前频率，如 1.8 GHz；读不到时为 ""
     */
    public static String getCurCpuFreq(Context context) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"))) {
            // The file holds kHz. An empty file makes readLine return null; the resulting
            // NullPointerException is caught below and gives an empty string.
            long khz = Long.parseLong(reader.readLine().trim());
            // khz / 100000 gives tenths of a GHz, which is rounded and then divided by 10.
            // Example: 1804800 → 18.048 → 18 → 1.8 GHz; 2000000 → 2.0 → 2 GHz after subZeroAndDot.
            return NumberUtil.subZeroAndDot(String.valueOf(Math.round(khz / 100000d) / 10d)) + " GHz";
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    public static String getAvailableMemory(Context context) {
        // formatFileSize renders the byte count in human-readable units for the current locale.
        return Formatter.formatFileSize(context, memoryInfo(context).availMem);
    }

    public static String getTotalMemory(Context context) {
        return Formatter.formatFileSize(context, memoryInfo(context).totalMem);
    }

    /**
     * 机身存储 {总共, 可用}
     */
    public static String[] getRomMemroy(Context context) {
        // Index 0 is total space, index 1 usable space.
        return space(context, Environment.getDataDirectory());
    }

    /**
     * 存储卡 {总共, 可用}
     */
    public static String[] getSDCardMemory(Context context) {
        return space(context, Environment.getExternalStorageDirectory());
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    private static String[] space(Context context, File dir) {
        // Usable space counts only what this app may write, which can be less than the free space.
        return new String[]{Formatter.formatFileSize(context, dir.getTotalSpace()),
                Formatter.formatFileSize(context, dir.getUsableSpace())};
    }
}
