/*
 * Stores single primitive settings in Android SharedPreferences through paired static setters and
 * getters. Login type, password, push client id and the on/off flags live in the app's default
 * preferences file. The one-key values, download id, domain values, plate number and coordinates
 * each get a file named after their key, opened with MODE_MULTI_PROCESS. Each getter supplies its
 * own fallback for a missing key, so it must read the same file and key its setter wrote. Latitude
 * and longitude are kept as strings and parsed back into doubles.
 */
package com.ixtevel.kon.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 存储基本数据
 */
public class PrefUtil {
    /**
     * Each constant is the key and, for the MULTI_PROCESS values, also the file name, so renaming
     * one moves that value to a new file, and the old stored entry is no longer read.
     */
    private static final String LOGIN_TYPE = "login_type";
    private static final String PASSWORD = "password";
    private static final String GETUI_CLIENT_ID = "getui_client_id";
    private static final String DOWNLOAD_ID = "download_id";
    private static final String WWW_PREFIX = "www_prefix";
    private static final String TOP_DOMAIN = "top_domain";
    private static final String GPS_TIME_TAG = "gps_time_tag";
    private static final String HANDOVER_SORT_TYPE = "handover_sort";
    private static final String IS_OPEN_MOCK = "is_open_mock";
    private static final String PLATE_NUMBER = "plate_number";
    private static final String LAT = "lat";
    private static final String LNG = "lng";
    private static final String IS_HAVE_SHORTCUT = "is_have_shortcut";
    private static final String FIRST_OPEN_MAP = "first_open_map";
    private static final String FIRST_OPEN_HANDOVER = "first_open_handover";
    private static final String LOCK_SCREEN = "lock_screen";
    private static final String VOICE_NOTICE = "voice_notice";
    private static final String ONE_KEY_INTERVAL = "one_key_interval";
    private static final String ONE_KEY_LATEST_LOCATION = "one_key_latest_location";
    private static final String ONE_KEY_LATEST_TIME = "one_key_latest_time";

    public static void setLoginType(Context context, int tag) {
        // Every setter from here through setVoice shares the default preferences file, so these
        // keys must stay distinct from each other.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt(LOGIN_TYPE, tag).apply();
    }

    public static int getLoginType(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 when no login type has been saved.
        return sp.getInt(LOGIN_TYPE, 0);
    }

    public static void setPassword(Context context, String tag) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // commit blocks until the value is on disk, whereas setLoginType above uses apply, which
        // returns at once and writes later.
        sp.edit().putString(PASSWORD, tag).commit();
    }

    public static String getPassword(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(PASSWORD, "");
    }

    public static void setClientId(Context context, String clientId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(GETUI_CLIENT_ID, clientId).commit();
    }

    public static String getClientId(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(GETUI_CLIENT_ID, "");
    }

    public static void setGpsTimeTag(Context context, boolean tag) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(GPS_TIME_TAG, tag).commit();
    }

    public static boolean getGpsTimeTag(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, so the tag reads as set until setGpsTimeTag(false) is stored.
        return sp.getBoolean(GPS_TIME_TAG, true);
    }

    public static void setHandoverSortType(Context context, int tag) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt(HANDOVER_SORT_TYPE, tag).commit();
    }

    public static int getHandoverSortType(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt(HANDOVER_SORT_TYPE, 0);
    }

    public static void setIsOpenMock(Context context, boolean tag) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(IS_OPEN_MOCK, tag).commit();
    }

    public static boolean getIsOpenMock(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The mock flag reads false until it is set explicitly.
        return sp.getBoolean(IS_OPEN_MOCK, false);
    }

    public static void setIsHaveShortcut(Context context, boolean tag) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(IS_HAVE_SHORTCUT, tag).commit();
    }

    public static boolean getIsHaveShortcut(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(IS_HAVE_SHORTCUT, false);
    }

    public static void setFirstOpenMap(Context context, boolean openMap) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(FIRST_OPEN_MAP, openMap).commit();
    }

    public static boolean getFirstOpenMap(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns true until setFirstOpenMap(false) is stored, so a fresh install counts as a
        // first open; the handover flag works the same way.
        return sp.getBoolean(FIRST_OPEN_MAP, true);
    }

    public static void setFirstOpenHandover(Context context, boolean open) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(FIRST_OPEN_HANDOVER, open).commit();
    }

    public static boolean getFirstOpenHandover(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(FIRST_OPEN_HANDOVER, true);
    }

    public static void setLockScreen(Context context, boolean openMap) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(LOCK_SCREEN, openMap).commit();
    }

    public static boolean getLockScreen(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(LOCK_SCREEN, false);
    }

    public static void setVoice(Context context, boolean openMap) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(VOICE_NOTICE, openMap).commit();
    }

    public static boolean getVoice(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Voice notices read as on until turned off, while the lock-screen flag reads as off until
        // turned on.
        return sp.getBoolean(VOICE_NOTICE, true);
    }

    public static void setOneKeyInterval(Context context, String interval) {
        // From here on, each value has its own file named after its key, opened with
        // MODE_MULTI_PROCESS so another process of the app can see the writes when it opens the
        // file.
        SharedPreferences sp = context.getSharedPreferences(ONE_KEY_INTERVAL, Context.MODE_MULTI_PROCESS);
        sp.edit().putString(ONE_KEY_INTERVAL, interval).commit();
    }

    public static String getOneKeyInterval(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ONE_KEY_INTERVAL, Context.MODE_MULTI_PROCESS);
        // The interval is kept as text and the fallback is a display string, so this getter does
        // no parsing and returns whatever setOneKeyInterval stored.
        return sp.getString(ONE_KEY_INTERVAL, "1分钟");
    }

    public static void setOneKeyLatestLocation(Context context, String location) {
        SharedPreferences sp = context.getSharedPreferences(ONE_KEY_LATEST_LOCATION, Context.MODE_MULTI_PROCESS);
        sp.edit().putString(ONE_KEY_LATEST_LOCATION, location).apply();
    }

    public static String getOneKeyLatestLocation(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ONE_KEY_LATEST_LOCATION, Context.MODE_MULTI_PROCESS);
        return sp.getString(ONE_KEY_LATEST_LOCATION, "");
    }

    public static void setOneKeyLatestTime(Context context, long time) {
        SharedPreferences sp = context.getSharedPreferences(ONE_KEY_LATEST_TIME, Context.MODE_MULTI_PROCESS);
        // apply writes in the background: a read in this process sees the new time at once, but a
        // read from another process right afterwards may still see the old one.
        sp.edit().putLong(ONE_KEY_LATEST_TIME, time).apply();
    }

    public static long getOneKeyLatestTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ONE_KEY_LATEST_TIME, Context.MODE_MULTI_PROCESS);
        // 0L means no time has been recorded yet.
        return sp.getLong(ONE_KEY_LATEST_TIME, 0L);
    }

    public static void setDownloadId(Context context, long id) {
        SharedPreferences sp = context.getSharedPreferences(DOWNLOAD_ID, Context.MODE_MULTI_PROCESS);
        // The download id uses commit, so it is on disk before the method returns.
        sp.edit().putLong(DOWNLOAD_ID, id).commit();
    }

    public static long getDownloadId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DOWNLOAD_ID, Context.MODE_MULTI_PROCESS);
        // Returns -1 when nothing was saved, which lets callers tell a missing id from a stored
        // one, as long as -1 itself is never saved.
        return sp.getLong(DOWNLOAD_ID, -1);
    }

    public static void setWwwPrefix(Context context, String prefix) {
        SharedPreferences sp = context.getSharedPreferences(WWW_PREFIX, Context.MODE_MULTI_PROCESS);
        sp.edit().putString(WWW_PREFIX, prefix).apply();
    }

    public static String getWwwPrefix(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WWW_PREFIX, Context.MODE_MULTI_PROCESS);
        return sp.getString(WWW_PREFIX, "");
    }

    public static void setTopDomain(Context context, String topDomain) {
        SharedPreferences sp = context.getSharedPreferences(TOP_DOMAIN, Context.MODE_MULTI_PROCESS);
        sp.edit().putString(TOP_DOMAIN, topDomain).apply();
    }

    public static String getTopDomain(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TOP_DOMAIN, Context.MODE_MULTI_PROCESS);
        return sp.getString(TOP_DOMAIN, "");
    }

    public static void setPlateNumber(Context context, String number) {
        SharedPreferences sp = context.getSharedPreferences(PLATE_NUMBER, Context.MODE_MULTI_PROCESS);
        sp.edit().putString(PLATE_NUMBER, number).apply();
    }

    public static String getPlateNumber(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PLATE_NUMBER, Context.MODE_MULTI_PROCESS);
        return sp.getString(PLATE_NUMBER, "");
    }

    public static void setLat(Context context, double lat) {
        SharedPreferences sp = context.getSharedPreferences(LAT, Context.MODE_MULTI_PROCESS);
        // The value is stored as text because SharedPreferences has no double type; String.valueOf
        // keeps enough digits for an exact round trip, e.g. 31.2304 is saved as "31.2304" and read
        // back as the same double.
        sp.edit().putString(LAT, String.valueOf(lat)).apply();
    }

    public static double getLat(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LAT, Context.MODE_MULTI_PROCESS);
        // With nothing saved, the fallback "0" parses to 0.0; a stored string that is not a valid
        // double makes parseDouble throw NumberFormatException.
        return Double.parseDouble(sp.getString(LAT, "0"));
    }

    public static void setLng(Context context, double lng) {
        SharedPreferences sp = context.getSharedPreferences(LNG, Context.MODE_MULTI_PROCESS);
        sp.edit().putString(LNG, String.valueOf(lng)).apply();
    }

    public static double getLng(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LNG, Context.MODE_MULTI_PROCESS);
        // Uses the same string round trip as getLat, reading the separate lng file.
        return Double.parseDouble(sp.getString(LNG, "0"));
    }
}
