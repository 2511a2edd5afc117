/*
 * Handles logout: depending on the stored task count, it either asks the user to confirm in a
 * dialog or shuts down at once. Shutdown is the same sequence in every branch: stop the monitor,
 * notification, location and upload services, unregister the screen receiver, then call the
 * application's exit. When the user confirms and the local database still holds records, shutdown
 * waits until a location upload reports that it is done.
 */
package com.ixtevel.kon.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ixtevel.kon.driver.application.ExitApplication;
import com.ixtevel.kon.driver.base.UploadCallBack;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.receiver.ScreenBroadcastReceiver;
import com.ixtevel.kon.driver.service.LocationService;
import com.ixtevel.kon.driver.service.MonitorTaskService;
import com.ixtevel.kon.driver.service.NotificationService;
import com.ixtevel.kon.driver.service.UploadService;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.utils.sp.TaskCountUtil;
import com.ixtevel.kon.driver.view.AlertDialog;

import java.util.HashMap;
import java.util.Map;

public class ExitUtil {

    //退出确认对话框
    private static AlertDialog alertDialog;

    /**
     * Needs an Activity because the dialog is built on it. On the confirmation path this returns
     * right after the buttons are wired, and shutdown happens later in a click or upload callback.
     */
    public static void logout(final Context context, final Activity activity) {

        // Created here so that every shutdown branch, callbacks included, unregisters through this
        // one instance.
        final ScreenBroadcastReceiver screenBroadcastReceiver = new ScreenBroadcastReceiver();

        // The dialog is skipped only when a task-count record exists and its accept count is 0.
        // Example: accept 2 makes the inner test false and the negation true, so the dialog is
        // built; accept 0 goes straight to the else branch. A missing record also leads to the
        // dialog.
        if (!(TaskCountUtil.readTaskCount(context) != null &&
                TaskCountUtil.readTaskCount(context).getAccept() == 0)) {
            //dialog确认退出
            final Map<String, String> params = new HashMap<>();
            if (StaticParams.access_token != null) {
                params.put("access_token", StaticParams.access_token);
            } else {
                params.put("access_token", AccessTokenUtil.readAccessToken(context).getAccess_token());
            }
            // Kept in the static field so the anonymous listeners can reach it. They read the
            // field when clicked, so it refers to the most recently built dialog.
            alertDialog = new AlertDialog(activity);
            alertDialog.setTitle("退出提示");
            alertDialog.setFirstLogoutMessage("确认退出物流控足迹版吗？");
            alertDialog.dialogFirstMessage.setGravity(Gravity.CENTER_HORIZONTAL);
            alertDialog.setExitMessage("退出后用户将无法继续追踪在途货物");
            alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    //当SQLite没有记录的时候，不发送GPS直接退出
                    DBManager dbManager = new DBManager(context);
                    // An empty query result means no rows are stored, so shutdown runs at once
                    // without an upload.
                    if (dbManager.query().size() == 0) {
                        ServiceUtil.stop(context, MonitorTaskService.class);
                        ServiceUtil.stop(context, NotificationService.class);
                        ServiceUtil.stop(context, LocationService.class);
                        ServiceUtil.stop(context, UploadService.class);
                        screenBroadcastReceiver.unregisterScreenReceiver(context);
                        ExitApplication.getInstance().exit();
                    } else {
                        SendLocationUtil sendLocationUtil = new SendLocationUtil(context, activity);
                        sendLocationUtil.setOnUploadListener(new UploadCallBack() {
                            @Override
                            public void initUpload(int fileSize) {

                            }

                            @Override
                            public void onUploadProcess(int uploadSize) {
                            }

                            // Runs the shutdown sequence whatever responseCode is; the code is
                            // only logged and message is ignored.
                            @Override
                            public void onUploadDone(int responseCode, String message) {
                                Log.e("exit", responseCode + "");
                                ServiceUtil.stop(context, MonitorTaskService.class);
                                ServiceUtil.stop(context, NotificationService.class);
                                ServiceUtil.stop(context, LocationService.class);
                                ServiceUtil.stop(context, UploadService.class);
                                screenBroadcastReceiver.unregisterScreenReceiver(context);
                                ExitApplication.getInstance().exit();
                            }
                        });
                        // Starts the upload with a progress text and returns at once; exit waits
                        // for onUploadDone.
                        sendLocationUtil.sendLocation("退出中...");
                    }
                }
            });
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        } else {
            // No confirmation is needed here, so the shutdown sequence runs right away.
            ServiceUtil.stop(context, MonitorTaskService.class);
            ServiceUtil.stop(context, NotificationService.class);
            ServiceUtil.stop(context, LocationService.class);
            ServiceUtil.stop(context, UploadService.class);
            screenBroadcastReceiver.unregisterScreenReceiver(context);
            ExitApplication.getInstance().exit();
        }
    }
}
