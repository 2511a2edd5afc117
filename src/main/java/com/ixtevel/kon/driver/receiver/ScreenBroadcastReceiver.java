/*
 * Restarts the location and upload services when the screen turns on, but only while a user is
 * logged in and the saved service status says location should be running.
 */
package com.ixtevel.kon.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtevel.kon.driver.entity.ServiceStatus;
import com.ixtevel.kon.driver.service.LocationService;
import com.ixtevel.kon.driver.service.UploadService;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.utils.sp.ServiceStatusUtil;

/**
 * 亮屏时，已登录且定位服务应在运行的，重新启动定位和上传服务（同 BootBroadcastReceiver）。
 */
public class ScreenBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			ServiceStatus serviceStatus = ServiceStatusUtil.readServiceStatus(context);
			// All three conditions must hold: a stored access token, a saved status, and status
			// value 1; a missing status counts as stopped.
			if (AccessTokenUtil.readAccessToken(context) != null && serviceStatus != null && serviceStatus.getServiceStatus() == 1) {
				context.startService(new Intent(context, LocationService.class));
				context.startService(new Intent(context, UploadService.class));
			}
		}
	}

	/**
	 * ExitUtil 退出时调用，传入的可能是未注册过的实例，未注册时不做处理
	 */
	public void unregisterScreenReceiver(Context context) {
		try {
			// Android throws IllegalArgumentException for a receiver that was never registered, so
			// an unregistered instance passes through quietly.
			context.unregisterReceiver(this);
		} catch (IllegalArgumentException e) {
			// 未注册
		}
	}
}
