package com.ixtevel.kon.driver.base;

import android.Manifest;

import com.ixtevel.kon.driver.R;

/**
 * Shared numeric and string constants for timing, upload batching, notification ids, source codes,
 * permissions, analytics and weather icons, plus a few mutable public statics that act as
 * process-wide settings. Callers read them directly, so changing one value changes behaviour
 * everywhere it is referenced.
 */
public class Constants {

    /**
     * Mutable and starting at 0; every class in the process sees the same value.
     */
    public static long diffTime = 0;
    public static final int UPLOAD_INTERNAL = 300000;  //上传周期
    public static final int MONITOR_INTERNAL = 60000;  //监听周期
    public static final int LOCATION_INTERNAL = 20000;  //定位周期
    public static final int UPLOAD_EVERY_COUNT = 60;  //每次上传的条数
    public static final int ADDRESS_EVERY_COUNT = 50;  //每次获取地址的条数
    public static final int MAX_NUM_FOR_EVERY_TIME_UPLOAD = 6;
    public static final int UPLOAD_MAX_COUNT = 100;
    /**
     * In seconds, like DAY: 2592000 = 30 × 86400, and the 1800 below is 30 × 60.
     */
    public static final int MAX_TIME_TO_HISTORY = 2592000; //30天
    public static final int MAX_TIME_TO_FUTURE = 1800; //30分钟
    /**
     * Kept as strings so leading zeros survive; the QR code value has nine digits against six for
     * the others.
     */
    public static final String SOURCE_CODE_FOR_PROFILE_AD = "010613";
    public static final String SOURCE_CODE_FOR_MESSAGE_AD = "010612";
    public static final String SOURCE_CODE_FOR_GETUI_AD = "010614";
    public static final String SOURCE_CODE_FOR_QRCODE_AD = "010615003";  //二维码
    public static final int ID_FOR_LOCATION = 1;
    public static final int ID_FOR_UPLOAD = 2;
    public static final int ID_FOR_ONE_KEY = 4;
    public static final int ID_FOR_NOTIFICATION = 5;
    public static final int NOTIFICATION_ID_FOR_LOCATION_ERROR = 10000001;
    public static final int LOCATION_ERROR_TIME = 7200; //2小时
    /**
     * Distinct codes declared out of numeric order; compare against the constants, not their
     * position in this list.
     */
    public static final int SOURCE_FOR_DELIVERY_TASK = 2;
    public static final int SOURCE_FOR_PICKUP_TASK = 1;
    public static final int SOURCE_FOR_DEFAULT = 0;
    public static final int SOURCE_FOR_SEARCH_TASK = 4;
    public static final int SOURCE_FOR_WORK_PICKUP_TASK = 5;
    public static final int SOURCE_FOR_WORK_DELIVERY_TASK = 6;
    public static final int SOURCE_FOR_EVENT_TASK = 7;
    public static final int SOURCE_FOR_EVENT_PICKUP_TASK = 8;
    public static final int VALUE_FROM_GOODS_TRACK = 1;
    public static final String NETWORK_RESPONSE = "无法连接服务，请稍后再试！";
    public static final String NULL_STRING = "";
    public static final int PAGE_SIZE = 10;
    public static final long DAY = 86400;
    /**
     * android.Manifest is imported here rather than this app's own Manifest class, so these are
     * platform permission names.
     */
    public static final String PERMISSIONS_PHONE = Manifest.permission.READ_PHONE_STATE;
    public static final String PERMISSIONS_STORAGE = Manifest
            .permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSIONS_LOCATION = Manifest
            .permission.ACCESS_FINE_LOCATION;


    //判断拍照权限
    public static final String PERMISSIONS_CAMERA = Manifest
            .permission.CAMERA;

    //读取联系人
    public static final String PERMISSIONS_CONTACTS = Manifest.permission.READ_CONTACTS;

    public static final String ICON = "icon";
    public static final String THUMB = "thumb";
    /**
     * Compared in KonApplication's receiver with the "reason" extra of the close-system-dialogs
     * broadcast.
     */
    public static final String HOME_KEY = "homekey";
    public static final String ALL_PHOTO = "所有图片";
    /**
     * Index passed to setCustomDimension in KonApplication.sendScreenName, where it carries the
     * user id.
     */
    public static final int GA_DIMENSION = 1;
    /**
     * Twelve drawables looked up by position, so reordering or inserting entries changes which
     * icon a given index shows.
     */
    public static final int[] WEATHER_ICON = new int[]{R.drawable.weather_sunny, R.drawable.weather_cloudy_partly, R.drawable.weather_cloudy_day, R.drawable.weather_rain_light, R.drawable.weather_rain, R.drawable.weather_rain_heavy, R.drawable.weather_rain_thunder,
            R.drawable.weather_snow_slight, R.drawable.weather_snow, R.drawable.weather_snow_heavy, R.drawable.weather_fog, R.drawable.weather_sandstorm};

    //附加数据的工作模式，true为前台工作模式，false为后台工作模式
    public static boolean WORK_MODE_IS_FRONT = false;

    //消息dialog中，避免用户频繁点击按钮响应两次事件
    public static int DEFAULT_DIALOG_WAITING_INTERVAL = 1000;
}
