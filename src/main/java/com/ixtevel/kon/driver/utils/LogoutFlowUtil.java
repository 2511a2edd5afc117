/*
 * Tears down a signed-in session. It stops five background services, then clears three preference
 * stores by name, then deletes all data in the local database through DBManager. The services are
 * stopped before the stored data is cleared.
 */
package com.ixtevel.kon.driver.utils;

import android.content.Context;

import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.service.ConversationService;
import com.ixtevel.kon.driver.service.LocationService;
import com.ixtevel.kon.driver.service.NotificationService;
import com.ixtevel.kon.driver.service.OneKeyService;
import com.ixtevel.kon.driver.service.UploadService;

/**
 * 注销流程
 */
public class LogoutFlowUtil {

    public static void logoutFlow(Context context) {
        ServiceUtil.stop(context, NotificationService.class);
        ServiceUtil.stop(context, LocationService.class);
        ServiceUtil.stop(context, UploadService.class);
        ServiceUtil.stop(context, OneKeyService.class);
        ServiceUtil.stop(context, ConversationService.class);

        // These names must match the preference files written elsewhere; a store under any other
        // name survives logout.
        PrefJsonUtil.clear(context, "token_preferences");
        PrefJsonUtil.clear(context, "upload");
        PrefJsonUtil.clear(context, "my_task_count");
        DBManager.deleteAll();
    }
}
