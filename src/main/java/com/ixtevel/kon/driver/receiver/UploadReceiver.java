/*
 * Starts UploadService through ServiceUtil.start for every broadcast it receives, ignoring the
 * intent's action and extras.
 */
package com.ixtevel.kon.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtevel.kon.driver.service.UploadService;
import com.ixtevel.kon.driver.utils.ServiceUtil;

public class UploadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceUtil.start(context, UploadService.class);
    }
}
