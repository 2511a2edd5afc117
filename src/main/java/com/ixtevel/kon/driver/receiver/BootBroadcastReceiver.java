/*
 * Restarts the location and upload services when the device finishes booting, but only if a stored
 * access token exists and the saved service status reads 1, so tracking resumes after a reboot
 * without the app being opened.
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

public class BootBroadcastReceiver extends BroadcastReceiver{
	
	private String action = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		action = intent.getAction();
		if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
			ServiceStatus serviceStatus = ServiceStatusUtil.readServiceStatus(context);
			// All three checks must pass; a missing token or a missing status record leaves both
			// services stopped.
			if (AccessTokenUtil.readAccessToken(context) != null && serviceStatus != null && serviceStatus.getServiceStatus() == 1) {
				Intent locationService = new Intent(context,
						LocationService.class);
				context.startService(locationService);
				Intent uploadService = new Intent(context, UploadService.class);
				context.startService(uploadService);
			}
        }
	}
	
	/**
	 * Works only for an instance registered at runtime with this same context.
	 */
	public void unregisterScreenReceiver(Context context){
        context.unregisterReceiver(this);
    }
}
