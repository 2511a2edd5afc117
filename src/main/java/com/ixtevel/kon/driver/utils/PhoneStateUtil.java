package com.ixtevel.kon.driver.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * The phone's identity and resources, for the user agent and the feedback mail.
 */
public class PhoneStateUtil {

    /**
     * The IMEI where the phone permission allows it, else the Android id.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id != null ? id : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The processor's name from /proc/cpuinfo.
     */
    public static String getCpuInfo() {
        String line = readLine("/proc/cpuinfo", "Hardware");
        if (line == null) line = readLine("/proc/cpuinfo", "model name");
        return line == null ? "" : line.substring(line.indexOf(':') + 1).trim();
    }

    /**
     * The current processor frequency, formatted as a size-like figure in kHz from the kernel.
     */
    public static String getCurCpuFreq(Context context) {
        String freq = readLine("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq", "");
        return freq == null ? "" : freq.trim() + "kHz";
    }

    public static String getAvailableMemory(Context context) {
        return Formatter.formatFileSize(context, memoryInfo(context).availMem);
    }

    public static String getTotalMemory(Context context) {
        return Formatter.formatFileSize(context, memoryInfo(context).totalMem);
    }

    /**
     * Internal storage: [0] total, [1] available.
     */
    public static String[] getRomMemroy(Context context) {
        return sizes(context, Environment.getDataDirectory());
    }

    /**
     * External storage: [0] total, [1] available.
     */
    public static String[] getSDCardMemory(Context context) {
        return sizes(context, Environment.getExternalStorageDirectory());
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    private static String[] sizes(Context context, File dir) {
        StatFs stat = new StatFs(dir.getPath());
        long block = stat.getBlockSize();
        return new String[]{Formatter.formatFileSize(context, stat.getBlockCount() * block),
                Formatter.formatFileSize(context, stat.getAvailableBlocks() * block)};
    }

    private static String readLine(String path, String prefix) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(prefix)) return line;
            }
        } catch (Exception e) {
            // not readable on this device
        }
        return null;
    }
}
