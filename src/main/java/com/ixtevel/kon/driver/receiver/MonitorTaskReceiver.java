/*
 * Handles the update-notification broadcast by refreshing the running notification service's
 * notification and posting it again as a foreground notification with id 1.
 */
package com.ixtevel.kon.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtevel.kon.driver.service.NotificationService;
import com.ixtevel.kon.driver.utils.ServiceUtil;

public class MonitorTaskReceiver extends BroadcastReceiver{

	private NotificationService notificationService;

	@Override
	public void onReceive(Context context, Intent intent) {
		notificationService = NotificationService.getInstance();
		if (intent.getAction().equals("com.ixtevel.kon.driver.updatenotificationstatus")) {
			// The singleton is used only when the service is reported running and the instance is
			// non-null, so neither call goes to an absent object.
			if (ServiceUtil.isServiceRun(context, "com.ixtevel.kon.driver.service.NotificationService") && notificationService != null) {
				notificationService.settingNotification();
				notificationService.startForeground(1, NotificationService.notification);
			}
		}
	}

}
