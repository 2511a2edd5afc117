/*
 * Saves app objects as JSON in Android SharedPreferences and reads them back. Each setter
 * serializes its object with a new Gson and writes the string under a fixed key in a preferences
 * file of its own. The matching getter reads that key from the same file and deserializes it into
 * the same class. The token, location, upload and task-count files are opened with
 * MODE_MULTI_PROCESS and the rest with MODE_PRIVATE, and a getter must use the same file name and
 * key as its setter. clear wipes a whole file by name.
 */
package com.ixtevel.kon.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.model.entity.ConfigApp;
import com.ixtevel.kon.driver.model.entity.ConfigGPS;
import com.ixtevel.kon.driver.model.entity.LaunchWeather;
import com.ixtevel.kon.driver.model.entity.LocationTime;
import com.ixtevel.kon.driver.model.entity.Profile;
import com.ixtevel.kon.driver.model.entity.TaskCount;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.model.entity.UploadTime;

public class PrefJsonUtil {
    /**
     * These three file names are package-visible, so other classes in this package can pass them
     * to clear; the other file names are private to this class.
     */
    static final String PREFERENCES_NAME_FOR_TASK_COUNT = "my_task_count";
    static final String PREFERENCES_NAME_FOR_TOKEN = "token_preferences";
    static final String PREFERENCES_NAME_FOR_UPLOAD = "upload";
    private static final String PREFERENCES_NAME_FOR_ACTION = "action";
    private static final String PREFERENCES_NAME_FOR_AD = "ads";
    private static final String PREFERENCES_NAME_FOR_BIG_ADS = "big_ads";
    private static final String PREFERENCES_NAME_FOR_GPS_CONFIG = "gps_config";
    private static final String PREFERENCES_NAME_FOR_INVITE = "invite";
    private static final String PREFERENCES_NAME_FOR_LOCATION = "location";
    private static final String PREFERENCES_NAME_FOR_WEATHER = "weather";
    private static final String PREFERENCES_NAME_FOR_PROFILE = "user_profile";
    /**
     * Keys inside each file: since every file holds one object, a key only has to match between a
     * setter and its getter, and several keys reuse their file's name.
     */
    private static final String ACCESS_TOKEN = "accessToken";
    private static final String UPLOAD = "upload";
    private static final String ACTION = "action";
    private static final String ADS = "ads";
    private static final String BIG_ADS = "big_ads";
    private static final String CONFIG_GPS = "configGPS";
    private static final String INVITE = "invite";
    private static final String LOCATION = "location";
    private static final String USER_PROFILE = "userProfile";
    private static final String TASK_COUNT = "myTaskCount";
    private static final String LAUNCH_WEATHER = "launchWeather";

    /**
     * ********************************************************************************************
     * ***********************************************************************************************
     * ***********************************************************************************************
     * Token相关
     */
    public static void setToken(Context context, Token accessToken) {
        // MODE_MULTI_PROCESS makes the platform re-check the file when it is opened, so getToken
        // can pick up a token written by another process of the app.
        SharedPreferences sp = context.getSharedPreferences(
                PREFERENCES_NAME_FOR_TOKEN, Context.MODE_MULTI_PROCESS);
        Gson gson = new Gson();
        String token = gson.toJson(accessToken);
        // commit writes to disk before returning, so the token is stored once setToken returns;
        // commit's boolean result is not passed back to callers.
        sp.edit().putString(ACCESS_TOKEN, token).commit();
    }

    public static Token getToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME_FOR_TOKEN, Context.MODE_MULTI_PROCESS);
        // When nothing has been saved yet, the getter still parses the fallback value, so callers
        // should not assume a usable Token comes back.
        String token = sp.getString(ACCESS_TOKEN, "");
        Gson gson = new Gson();
        return gson.fromJson(token, Token.class);
    }

    /**
     * Removes every key in the named file, not one entry; pass one of this class's file names,
     * such as PREFERENCES_NAME_FOR_TOKEN, to drop that object. Any name is accepted, and an
     * unknown name just opens that file and clears it.
     */
    public static void clear(Context context, String preferencesName) {
        SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_MULTI_PROCESS);
        sp.edit().clear().commit();
    }

    /**
     * ********************************************************************************************
     * ***********************************************************************************************
     * ***********************************************************************************************
     * 积分相关
     */

    public static void setAction(Context context, ConfigApp.User.PointsExchange pointsExchange) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME_FOR_ACTION, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String action = gson.toJson(pointsExchange);
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // following getAction in the same process already sees the new value.
        sp.edit().putString(ACTION, action).apply();
    }

    public static ConfigApp.User.PointsExchange getAction(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME_FOR_ACTION, Context.MODE_PRIVATE);
        String action = sp.getString(ACTION, "");
        Gson gson = new Gson();
        // Gson fills the fields that appear in the stored JSON; fields of PointsExchange with no
        // JSON entry keep their Java defaults, and JSON entries with no matching field are
        // skipped.
        return gson.fromJson(action, ConfigApp.User.PointsExchange.class);
    }

    public static void setAds(Context context, ConfigApp.User.Ads ads) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME_FOR_AD, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String ad = gson.toJson(ads);
        sp.edit().putString(ADS, ad).apply();
    }

    public static ConfigApp.User.Ads getAds(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME_FOR_AD, Context.MODE_PRIVATE);
        String ad = sp.getString(ADS, "");
        Gson gson = new Gson();
        return gson.fromJson(ad, ConfigApp.User.Ads.class);
    }

    public static void setBigAds(Context context, ConfigApp.User.BigAds bigAds) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME_FOR_BIG_ADS, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String ad = gson.toJson(bigAds);
        sp.edit().putString(BIG_ADS, ad).apply();
    }

    public static ConfigApp.User.BigAds getBigAds(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME_FOR_BIG_ADS, Context.MODE_PRIVATE);
        String bigAds = sp.getString(BIG_ADS, "");
        Gson gson = new Gson();
        return gson.fromJson(bigAds, ConfigApp.User.BigAds.class);
    }

    public static void setConfigGPS(Context context, ConfigGPS configGPS) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME_FOR_GPS_CONFIG, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String config = gson.toJson(configGPS);
        // The GPS config is written with commit, so the write has finished on return, unlike the
        // ads and invite setters, which use apply.
        sp.edit().putString(CONFIG_GPS, config).commit();
    }

    public static ConfigGPS getConfigGPS(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME_FOR_GPS_CONFIG, Context.MODE_PRIVATE);
        String config = sp.getString(CONFIG_GPS, "");
        Gson gson = new Gson();
        return gson.fromJson(config, ConfigGPS.class);
    }

    public static void setInvite(Context context, ConfigApp.User.Invite invite) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME_FOR_INVITE, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String in = gson.toJson(invite);
        sp.edit().putString(INVITE, in).apply();
    }

    public static ConfigApp.User.Invite getInvite(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME_FOR_INVITE, Context.MODE_PRIVATE);
        String invite = sp.getString(INVITE, "");
        Gson gson = new Gson();
        return gson.fromJson(invite, ConfigApp.User.Invite.class);
    }

    public static void setLocation(Context context, LocationTime locationTime) {
        // Location goes to a MULTI_PROCESS file, like the token, upload and task-count objects, so
        // a reader in another process can see updates when it reopens the file.
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME_FOR_LOCATION, Context.MODE_MULTI_PROCESS);
        Gson gson = new Gson();
        String location = gson.toJson(locationTime);
        sp.edit().putString(LOCATION, location).commit();
    }

    public static LocationTime getLocation(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME_FOR_LOCATION, Context.MODE_MULTI_PROCESS);
        String location = sp.getString(LOCATION, "");
        Gson gson = new Gson();
        return gson.fromJson(location, LocationTime.class);
    }

    public static void setUpload(Context context, UploadTime uploadTime) {
        // The file name and the key are both "upload"; this causes no clash because the file holds
        // only this one entry.
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME_FOR_UPLOAD, Context.MODE_MULTI_PROCESS);
        Gson gson = new Gson();
        String upload = gson.toJson(uploadTime);
        sp.edit().putString(UPLOAD, upload).commit();
    }

    public static UploadTime getUpload(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME_FOR_UPLOAD, Context.MODE_MULTI_PROCESS);
        String upload = sp.getString(UPLOAD, "");
        Gson gson = new Gson();
        return gson.fromJson(upload, UploadTime.class);
    }

    public static void setTaskCount(Context context, TaskCount taskCount) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME_FOR_TASK_COUNT, Context.MODE_MULTI_PROCESS);
        Gson gson = new Gson();
        String count = gson.toJson(taskCount);
        // Task count is written with apply even though its file is multi-process, so the disk
        // write may finish after this method returns, and another process that reads at once can
        // still see the earlier value.
        sp.edit().putString(TASK_COUNT, count).apply();
    }

    public static TaskCount getTaskCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME_FOR_TASK_COUNT, Context.MODE_MULTI_PROCESS);
        String count = sp.getString(TASK_COUNT, "");
        Gson gson = new Gson();
        return gson.fromJson(count, TaskCount.class);
    }

    public static void setProfile(Context context, Profile userProfile) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME_FOR_PROFILE, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String profile = gson.toJson(userProfile);
        // Profile is written with commit to a private file, so it is on disk when setProfile
        // returns.
        sp.edit().putString(USER_PROFILE, profile).commit();
    }

    public static Profile getProfile(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME_FOR_PROFILE, Context.MODE_PRIVATE);
        String profile = sp.getString(USER_PROFILE, "");
        Gson gson = new Gson();
        return gson.fromJson(profile, Profile.class);
    }

    public static void setWeather(Context context, LaunchWeather launchWeather) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME_FOR_WEATHER, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // The variable named profile holds the serialized LaunchWeather, which is stored under
        // LAUNCH_WEATHER in the weather file.
        String profile = gson.toJson(launchWeather);
        sp.edit().putString(LAUNCH_WEATHER, profile).apply();
    }

    public static LaunchWeather getWeather(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME_FOR_WEATHER, Context.MODE_PRIVATE);
        String profile = sp.getString(LAUNCH_WEATHER, "");
        Gson gson = new Gson();
        return gson.fromJson(profile, LaunchWeather.class);
    }
}
