/*
 * Answers connectivity questions through ConnectivityManager. It reports whether the default
 * network is connected, or whether the mobile or Wi-Fi network is connected. Each call looks the
 * manager up again; no state is kept.
 */
package com.ixtevel.kon.driver.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtil {

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = manager(context).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        return info != null && info.isConnected();
    }

    /**
     * 移动数据网络是否连接
     */
    public static boolean isGprsAvailable(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Wifi是否连接
     */
    public static boolean isWifiAvailable(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    private static boolean isConnected(Context context, int type) {
        NetworkInfo info = manager(context).getNetworkInfo(type);
        return info != null && info.isConnected();
    }

    private static ConnectivityManager manager(Context context) {
        // The lookup goes through the application context, so any Context may be passed.
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
