/*
 * Thin wrappers that check whether a service is running and that start or stop a service by its
 * class through explicit intents.
 */
package com.ixtevel.kon.driver.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

/**
 * @Description: Service的工具类
 */
public class ServiceUtil {
    public static boolean isServiceRun(Context context, String className) {
        boolean isRun = false;
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList =
                activityManager.getRunningServices(Integer.MAX_VALUE);
        int count = serviceList.size();
        for (int i = 0; i < count; i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRun = true;
                break;
            }
        }
        return isRun;
    }

    public static void start(Context context, Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        context.startService(intent);
    }

    public static void start(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        // The bundle's extras are added to the explicit intent the service receives in its start
        // command.
        intent.putExtras(bundle);
        intent.setClass(context, clazz);
        context.startService(intent);
    }

    public static void stop(Context context, Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        // stopService stops the service however many start calls came before it.
        context.stopService(intent);
    }
}
