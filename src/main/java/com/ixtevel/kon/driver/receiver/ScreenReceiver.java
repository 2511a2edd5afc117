/*
 * Restarts NotificationService on screen-on and unlock. Screen broadcasts are only delivered to
 * receivers registered at runtime, so registerScreenReceiver and unregisterScreenReceiver must be
 * called in pairs on the same context.
 */
package com.ixtevel.kon.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixtevel.kon.driver.service.NotificationService;
import com.ixtevel.kon.driver.utils.ServiceUtil;

/**
 * 亮屏、解锁时重新启动 NotificationService：灭屏期间闹钟可能被推迟，亮屏后立即查一次任务数，
 * 由它按结果启停定位、上传和一键服务。屏幕广播只能动态注册，NotificationService 负责注册和注销。
 */
public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            ServiceUtil.start(context, NotificationService.class);
        }
    }

    public void registerScreenReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Both actions share one filter, so one register call covers screen-on and unlock.
        context.registerReceiver(this, filter);
    }

    public void unregisterScreenReceiver(Context context) {
        // Unlike ScreenBroadcastReceiver, this does not catch the exception Android throws when
        // the receiver was not registered first.
        context.unregisterReceiver(this);
    }
}
