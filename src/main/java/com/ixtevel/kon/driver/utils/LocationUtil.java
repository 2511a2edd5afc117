/*
 * Wraps one Baidu LocationClient and switches it between three option sets. Callers register a
 * BDLocationListener, choose options with setLocationOption, then call start; results arrive on
 * the listener. setLocationOption stops a running client so the new options take effect on the
 * next start. start either starts the client or, if it is already running, asks it for one more
 * result. Every option set is built by the private option helper, which fixes bd09ll coordinates
 * and opens GPS only in high-accuracy mode.
 */
package com.ixtevel.kon.driver.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 全应用共用的百度定位客户端（KonApplication 建一个）。坐标都是百度坐标 bd09ll。
 * 三种参数：默认（单次、带地址）、省电（定位服务每个周期调一次 start）、作业页（地图上连续定位）。
 */
public class LocationUtil {

    /**
     * 作业页连续定位的间隔（毫秒）
     */
    private static final int WORK_SCAN_SPAN = 3000;

    /**
     * One client is shared by every caller; all listeners and options act on it.
     */
    private final LocationClient client;

    public LocationUtil(Context context) {
        client = new LocationClient(context);
        // The default single-shot option is installed here, so a start before any
        // setLocationOption uses it.
        client.setLocOption(getDefaultLocationClientOption());
    }

    /**
     * 换参数；正在定位时先停下，下次 start 按新参数定位
     */
    public void setLocationOption(LocationClientOption option) {
        if (client.isStarted()) {
            client.stop();
        }
        client.setLocOption(option);
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /**
     * 开始定位；已经开始时再要一次定位结果
     */
    public void start() {
        if (client.isStarted()) {
            // A running client is not restarted; requestLocation asks it for one more result on
            // the registered listeners.
            client.requestLocation();
        } else {
            client.start();
        }
    }

    public void stop() {
        client.stop();
    }

    /**
     * 高精度单次定位，带地址
     */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = option(LocationClientOption.LocationMode.Hight_Accuracy, 0);
        option.setIsNeedAddress(true);
        return option;
    }

    /**
     * 省电模式单次定位，由定位服务按周期调 start
     */
    public LocationClientOption getBatterySavingOption() {
        return option(LocationClientOption.LocationMode.Battery_Saving, 0);
    }

    /**
     * 高精度连续定位，作业页地图跟随
     */
    public LocationClientOption getWorkTimerOption() {
        return option(LocationClientOption.LocationMode.Hight_Accuracy, WORK_SCAN_SPAN);
    }

    private static LocationClientOption option(LocationClientOption.LocationMode mode, int scanSpan) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(mode);
        option.setCoorType("bd09ll");
        // A span of 0 gives one result per start; WORK_SCAN_SPAN makes the client report every
        // 3000 ms until stop.
        option.setScanSpan(scanSpan);
        // GPS is opened only for Hight_Accuracy; battery-saving mode leaves it off.
        option.setOpenGps(mode == LocationClientOption.LocationMode.Hight_Accuracy);
        return option;
    }
}
