/*
 * Hands each broadcast it receives straight to the BaseReceiver given at construction, so a screen
 * can register for broadcasts dynamically and handle them itself.
 */
package com.ixtevel.kon.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 动态注册的广播接收器：收到的广播原样交给注册它的页面（BaseReceiver）处理。
 */
public class ActionReceiver extends BroadcastReceiver {

    private BaseReceiver baseReceiver;

    public ActionReceiver(BaseReceiver baseReceiver) {
        this.baseReceiver = baseReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        baseReceiver.onReceive(context, intent);
    }
}
