/*
 * Runs a background service that re-arms a one-minute wakeup alarm on each start and asks
 * TaskCountPresenter for the driver's task counts. showTaskCount then either stops this service
 * and the location, upload and one-key services, or keeps them running under a foreground
 * notification. The notification has two custom rows, a location-check row and a one-key row.
 * Which rows show depends on the current type, and ActionReceiver fills the check row from
 * location-check broadcasts. When a fence count is positive, all task pages are collected into
 * list through TaskPresenter. HandoverReceiver picks tasks from that list that lie inside their
 * start or end fence and submits them through HandoverBatchPresenter, whose results are shown as
 * push notifications.
 */
package com.ixtevel.kon.driver.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ixtevel.kon.driver.Manifest;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.Constants;
import com.ixtevel.kon.driver.contract.HandoverBatchContract;
import com.ixtevel.kon.driver.contract.TaskContract;
import com.ixtevel.kon.driver.contract.TaskCountContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.CalendarTask;
import com.ixtevel.kon.driver.model.entity.ResetTask;
import com.ixtevel.kon.driver.model.entity.TaskBase;
import com.ixtevel.kon.driver.model.entity.TaskCount;
import com.ixtevel.kon.driver.presenter.DiagnosisPresenter;
import com.ixtevel.kon.driver.presenter.HandoverBatchPresenter;
import com.ixtevel.kon.driver.presenter.TaskCountPresenter;
import com.ixtevel.kon.driver.presenter.TaskPresenter;
import com.ixtevel.kon.driver.receiver.NotificationReceiver;
import com.ixtevel.kon.driver.receiver.ScreenReceiver;
import com.ixtevel.kon.driver.ui.activity.LocationActivity;
import com.ixtevel.kon.driver.ui.activity.MainActivity;
import com.ixtevel.kon.driver.ui.activity.OneKeyActivity;
import com.ixtevel.kon.driver.utils.BDLocationUtil;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.NotificationUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.PushUtil;
import com.ixtevel.kon.driver.utils.ServiceUtil;
import com.ixtevel.kon.driver.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for three presenters. Only the count result, task pages, the empty-task signal
 * and the string-message batch results do anything here; the other callbacks are empty.
 */
public class NotificationService extends Service implements TaskCountContract.View, TaskContract.View, HandoverBatchContract.View {
    private Context context;

    private long userId;

    private TaskCountPresenter countPresenter;
    private TaskPresenter taskPresenter;
    private HandoverBatchPresenter batchPresenter;
    /**
     * Collects every task page fetched after a positive fence count. It is cleared before each
     * refetch and by emptyTask, and HandoverReceiver reads it when a one-key handover broadcast
     * arrives.
     */
    private List<TaskBase> list = new ArrayList<>();

    private AlarmManager manager;
    /**
     * Targets NotificationReceiver with the fixed request code Constants.ID_FOR_NOTIFICATION.
     * Because it matches each time, a new setExact replaces the pending alarm, and cancel in
     * showTaskCount or onDestroy removes it.
     */
    private PendingIntent pendingIntent;

    /**
     * Set in registerReceiver, which must run before initNotification, because initNotification
     * attaches these intents as click handlers on both custom views.
     */
    private PendingIntent checkPendingIntent;
    private PendingIntent oneKeyPendingIntent;

    private ActionReceiver actionReceiver;
    private HandoverReceiver handoverReceiver;
    private ScreenReceiver screenReceiver;

    private Resources resources;

    private RemoteViews NormalView;
    private RemoteViews expandView;

    /**
     * Built once by initNotification. Changes to NormalView or expandView only appear after this
     * object is posted again with startForeground(1, notification), so every view change below
     * ends with that call.
     */
    public static Notification notification;
    /**
     * Assigned in onCreate and cleared in onDestroy, so getInstance returns null whenever the
     * service is not alive.
     */
    private static NotificationService instance;
    /**
     * Starts at 0, which matches none of the type constants, so the first non-stopping
     * showTaskCount always reaches updateNotification.
     */
    private int prevType;
    private static final int TYPE_TASK_AND_ONE_KEY_YES = 1;
    private static final int TYPE_TASK_YES_ONE_KEY_NO = 2;
    private static final int TYPE_TASK_NO_ONE_KEY_YES = 3;
    /**
     * showTaskCount uses TYPE_TASK_AND_ONE_KEY_NO only as its starting value and turns it into
     * TYPE_TASK_AND_ONE_KEY_YES before comparing, so prevType is never set to 4.
     */
    private static final int TYPE_TASK_AND_ONE_KEY_NO = 4;
    /**
     * Guards the one-time receiver registration and notification build in showTaskCount; reset to
     * 0 in onCreate so a recreated service repeats that setup.
     */
    private int count = 0;

    /**
     * 每页多少条
     */
    private int pageSize = 200;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        count = 0;
        instance = this;
        context = getApplicationContext();
        manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Created once per service instance and reused by every onStartCommand, so all scheduling
        // and cancelling act on the same alarm.
        pendingIntent = PendingIntent.getBroadcast(context, Constants.ID_FOR_NOTIFICATION, new Intent(this, NotificationReceiver.class), 0);
        userId = UserUtil.getUserId(context);
        batchPresenter = new HandoverBatchPresenter();
        // Each presenter is given this service as its view, so its results come back through the
        // callback methods implemented below.
        batchPresenter.init(context, this);
        countPresenter = new TaskCountPresenter();
        countPresenter.init(context, this);
        taskPresenter = new TaskPresenter();
        taskPresenter.init(context, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From API 19, set may be deferred or batched by the system, so setExact is used there to
        // fire close to 60 * 1000 ms (one minute) after now.
        if (Build.VERSION.SDK_INT >= 19) {
            manager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 60 * 1000, pendingIntent);
        } else {
            manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 60 * 1000, pendingIntent);
        }
        // Asks for the current counts; the answer arrives asynchronously in showTaskCount, which
        // decides everything else.
        countPresenter.taskCount();
        // 1 is the value of START_STICKY, so the system may recreate the service after killing it.
        return 1;
    }

    @Override
    public void showTaskCount(TaskCount bean) {
        // With a positive fence count, the task list is rebuilt from page 1. nextTask keeps
        // requesting pages and appending until showTask(position, data) delivers the last batch.
        if (bean.getFence()>0) {
            list.clear();
            int page = 1;
            taskPresenter.task(page, pageSize);
        }
        PrefJsonUtil.setTaskCount(context, bean);
        int type = TYPE_TASK_AND_ONE_KEY_NO;
        // Tracking disabled and no active footprint means nothing needs to run. The dependent
        // services are stopped and the alarm is cancelled before stopSelf, so no further wakeup
        // restarts the cycle.
        if (bean.getTrack() == 0 && (bean.getFootprint() == null || bean.getFootprint().getStatus() == 0)) {
            ServiceUtil.stop(context, LocationService.class);
            ServiceUtil.stop(context, UploadService.class);
            ServiceUtil.stop(context,OneKeyService.class);
            if (manager != null) {
                manager.cancel(pendingIntent);
            }
            stopSelf();
        } else {
            // registerReceiver must come before initNotification, because it creates
            // checkPendingIntent and oneKeyPendingIntent, which the views need.
            if (count == 0) {
                registerReceiver();
                initNotification();
                count++;
            }
            // How the type is chosen, traced through these branches: track on with footprint off
            // gives 2 (check row only). Track off with footprint on gives 3 (one-key row only).
            // Both on leave 4, which becomes 1 below. Both off never gets here.
            if (bean.getTrack() == 0) {
                type = TYPE_TASK_NO_ONE_KEY_YES;
                ServiceUtil.stop(context, LocationService.class);
                ServiceUtil.stop(context, UploadService.class);
            } else {
                if (!ServiceUtil.isServiceRun(context, LocationService.class.getName())) {
                    ServiceUtil.start(context, LocationService.class);
                }
                if (!ServiceUtil.isServiceRun(context, UploadService.class.getName())) {
                    ServiceUtil.start(context, UploadService.class);
                }
            }
            if (bean.getFootprint() == null || bean.getFootprint().getStatus() == 0) {
                type = TYPE_TASK_YES_ONE_KEY_NO;
                ServiceUtil.stop(context, OneKeyService.class);
            } else {
                if (!ServiceUtil.isServiceRun(context, OneKeyService.class.getName())) {
                    ServiceUtil.start(context, OneKeyService.class);
                }
            }
            if(type == 4){
                type = 1;
            }
            // The notification is only rebuilt when the type changes. For example, counts that
            // yield type 2 every minute post it once and start one location check, not one per
            // alarm.
            if (type != prevType) {
                prevType = type;
                updateNotification(type);
            }
        }
    }

    public static NotificationService getInstance() {
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        // The receivers are only registered after a first non-stopping showTaskCount, so they can
        // still be null if the service stopped on its first result.
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
        if (handoverReceiver != null) {
            unregisterReceiver(handoverReceiver);
        }
        if (manager != null) {
            manager.cancel(pendingIntent);
        }
        if (screenReceiver != null) {
            screenReceiver.unregisterScreenReceiver(context);
        }
    }

    /**
     * Builds the ongoing notification with a normal view and, from API 16, an expanded view. Row
     * visibility is left to updateNotification, and the result is stored in the static
     * notification field.
     */
    private void initNotification() {

        resources = getResources();

        Intent checkIntent = new Intent(Intent.ACTION_MAIN);
        checkIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        checkIntent.setClass(context, MainActivity.class);
        checkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Uses the uptime in milliseconds, cast to int, as the request code, and
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same code.
        final int requestCode = (int) SystemClock.uptimeMillis();
        final PendingIntent pending = PendingIntent.getActivity(context, requestCode, checkIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.statusbar_logo)
                .setTicker("\u7269\u6d41\u63a7\uff08\u8db3\u8ff9\u7248\uff09")
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setContentIntent(pending);

        // On a dark notification bar the text uses the light color and the white one-key icon is
        // shown; on a light bar the dark color and black icon are used.
        boolean isDark = NotificationUtil.isDarkNotificationBar(context);
        int DarkColor = ContextCompat.getColor(context, R.color.font_notification_dark_color);
        int LightColor = ContextCompat.getColor(context, R.color.font_notification_light_color);

        NormalView = new RemoteViews(context.getPackageName(), R.layout.notification_view);

        builder.setCustomContentView(NormalView);

        NormalView.setTextColor(R.id.tv_checking, isDark ? LightColor : DarkColor);
        NormalView.setTextColor(R.id.tv_status, isDark ? LightColor : DarkColor);
        NormalView.setTextColor(R.id.tv_time, isDark ? LightColor : DarkColor);
        NormalView.setTextColor(R.id.tv_one_key_status, isDark ? LightColor : DarkColor);
        NormalView.setTextColor(R.id.tv_one_key_latest, isDark ? LightColor : DarkColor);
        NormalView.setViewVisibility(R.id.tv_one_key_white, isDark ? View.VISIBLE : View.GONE);
        NormalView.setViewVisibility(R.id.tv_one_key_black, isDark ? View.GONE : View.VISIBLE);

        // The click intents may be null if registerReceiver has not run, which is why
        // showTaskCount calls it first.
        NormalView.setOnClickPendingIntent(R.id.rl_check, checkPendingIntent);
        NormalView.setOnClickPendingIntent(R.id.rl_one_key, oneKeyPendingIntent);

        // The big content view and notification priority are only set from API 16, so expandView
        // stays null below that level.
        if (Build.VERSION.SDK_INT >= 16) {
            expandView = new RemoteViews(context.getPackageName(), R.layout.notification_big_view);

            builder.setCustomBigContentView(expandView);
            builder.setPriority(Notification.PRIORITY_MAX);

            expandView.setTextColor(R.id.tv_name, isDark ? LightColor : DarkColor);
            expandView.setTextColor(R.id.tv_checking, isDark ? LightColor : DarkColor);
            expandView.setTextColor(R.id.tv_status, isDark ? LightColor : DarkColor);
            expandView.setTextColor(R.id.tv_time, isDark ? LightColor : DarkColor);
            expandView.setTextColor(R.id.tv_one_key_status, isDark ? LightColor : DarkColor);
            expandView.setTextColor(R.id.tv_one_key_latest, isDark ? LightColor : DarkColor);
            expandView.setViewVisibility(R.id.tv_one_key_white, isDark ? View.VISIBLE : View.GONE);
            expandView.setViewVisibility(R.id.tv_one_key_black, isDark ? View.GONE : View.VISIBLE);

            expandView.setOnClickPendingIntent(R.id.rl_check, checkPendingIntent);
            expandView.setOnClickPendingIntent(R.id.rl_one_key, oneKeyPendingIntent);
        }

        notification = builder.build();
    }

    /**
     * Sets row visibility per type. For type 1 the normal view shows only the check row, while the
     * expanded view shows both rows.
     */
    private void updateNotification(int type) {
        switch (type) {
            case TYPE_TASK_AND_ONE_KEY_YES:
                NormalView.setViewVisibility(R.id.rl_check, View.VISIBLE);
                NormalView.setViewVisibility(R.id.rl_one_key, View.GONE);
                if (Build.VERSION.SDK_INT >= 16) {
                    expandView.setViewVisibility(R.id.rl_check, View.VISIBLE);
                    expandView.setViewVisibility(R.id.rl_one_key, View.VISIBLE);
                }
                break;
            case TYPE_TASK_YES_ONE_KEY_NO:
                NormalView.setViewVisibility(R.id.rl_check, View.VISIBLE);
                NormalView.setViewVisibility(R.id.rl_one_key, View.GONE);
                if (Build.VERSION.SDK_INT >= 16) {
                    expandView.setViewVisibility(R.id.rl_check, View.VISIBLE);
                    expandView.setViewVisibility(R.id.rl_one_key, View.GONE);
                }
                break;
            case TYPE_TASK_NO_ONE_KEY_YES:
                NormalView.setViewVisibility(R.id.rl_check, View.GONE);
                NormalView.setViewVisibility(R.id.rl_one_key, View.VISIBLE);
                if (Build.VERSION.SDK_INT >= 16) {
                    expandView.setViewVisibility(R.id.rl_check, View.GONE);
                    expandView.setViewVisibility(R.id.rl_one_key, View.VISIBLE);
                }
                break;
            default:
                break;
        }
        Log.e("startForeground","1");
        // Posts under id 1, the same id ActionReceiver uses, so each call replaces the one
        // notification and keeps the service in the foreground.
        startForeground(1, notification);
        // A location check only starts for the types where the check row is visible.
        if (type == TYPE_TASK_AND_ONE_KEY_YES || type == TYPE_TASK_YES_ONE_KEY_NO) {
            settingNotification();
        }
    }

    /**
     * Does nothing until initNotification has run; on API levels below 16 expandView is never
     * created, so the check never starts there.
     */
    public void settingNotification() {
        if (context != null && NormalView != null && expandView != null && notification != null) {
            Log.e("settingNotification","settingNotification");
            final Intent intent = new Intent();
            intent.setAction("com.ixtevel.kon.driver.LocationChecking");
            // This broadcast reaches ActionReceiver and switches the check row to its "checking"
            // state before the location request completes.
            context.sendBroadcast(intent);
            new BDLocationUtil(context, new BDLocationUtil.CallBack() {

                @Override
                public void address(double lat, double lng, String out, String city) {

                }

                @Override
                public void latLng(BDLocation location) {

                    // Passes a fresh location to DiagnosisPresenter, which is created for each
                    // result and given only the context.
                    DiagnosisPresenter presenter = new DiagnosisPresenter();
                    presenter.init(NotificationService.this.context);
                    presenter.diagnosis(location);
                }

                @Override
                public void fail() {
                    // Reuses the same intent with the action changed. It has no "result" extra, so
                    // ActionReceiver reads -1 and shows the abnormal text and icon.
                    intent.setAction("com.ixtevel.kon.driver.LocationCheckError");
                    NotificationService.this.context.sendBroadcast(intent);
                }
            });
        }
    }

    /**
     * Creates the click intents and registers the three receivers. Each PendingIntent starts
     * MainActivity at position 0 (single-top, clear-top) with LocationActivity or OneKeyActivity
     * on top, so Back returns to the main screen.
     */
    private void registerReceiver() {

        Intent oneKeyMain = new Intent(context, MainActivity.class);
        oneKeyMain.putExtra("position", 0);
        oneKeyMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent oneKeyIntent = new Intent(context, OneKeyActivity.class);
        Intent[] oneKeyIntents = {oneKeyMain, oneKeyIntent};
        oneKeyPendingIntent = PendingIntent.getActivities(context, (int) SystemClock.uptimeMillis(), oneKeyIntents, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent checkMain = new Intent(context, MainActivity.class);
        checkMain.putExtra("position", 0);
        checkMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent checkIntent = new Intent(context, LocationActivity.class);
        Intent[] checkIntents = {checkMain, checkIntent};
        checkPendingIntent = PendingIntent.getActivities(context, (int) SystemClock.uptimeMillis(), checkIntents, PendingIntent.FLAG_CANCEL_CURRENT);

        actionReceiver = new ActionReceiver();
        IntentFilter ndf = new IntentFilter();
        ndf.addAction("com.ixtevel.kon.driver.LocationChecking");
        ndf.addAction("com.ixtevel.kon.driver.LocationCheckError");
        ndf.addAction("com.ixtevel.kon.driver.LocationCheckSuccess");

        // One receiver handles the checking, error and success actions that update the check row.
        registerReceiver(actionReceiver, ndf);

        handoverReceiver = new HandoverReceiver();
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.ixtevel.kon.driver.OneKeyHandover");

        // Only senders holding Manifest.permission.chat can deliver the one-key handover broadcast
        // to this receiver.
        registerReceiver(handoverReceiver, intent, Manifest.permission.chat, null);

        screenReceiver = new ScreenReceiver();
        screenReceiver.registerScreenReceiver(context);
    }

    @Override
    public void initView() {

    }

    @Override
    public void showCalendarTask(List<CalendarTask> data) {

    }

    @Override
    public void loadingTask() {

    }

    @Override
    public void loadingTask(boolean isLoadMore, boolean isFirstLoad) {

    }

    @Override
    public void showTask(List<TaskBase> data) {

    }

    /**
     * Appends a page of tasks and asks for page nowPage with the same page size, continuing the
     * chain that showTaskCount started at page 1.
     */
    @Override
    public void nextTask(int nowPage, List<TaskBase> data) {
        list.addAll(data);
        taskPresenter.task(nowPage, pageSize);
    }

    /**
     * Appends the final batch without asking for more, which ends the paging chain.
     */
    @Override
    public void showTask(int position, List<TaskBase> data) {
        list.addAll(data);
    }

    @Override
    public void showTask(int nowPage, int allPage, int taskCount, List<TaskBase> data, boolean isFirst) {

    }

    @Override
    public void sortTaskByTime(List<TaskBase> data) {

    }

    @Override
    public void sortTaskByType(int position, List<ResetTask> data) {

    }

    @Override
    public void emptyTask() {
        // A server answer of no tasks empties the cache, so HandoverReceiver then does nothing.
        list.clear();
    }

    @Override
    public void networkErrorTask() {

    }

    @Override
    public void errorTask(String msg) {

    }

    @Override
    public void networkErrorTaskFooter() {

    }

    @Override
    public void errorTaskFooter() {

    }

    @Override
    public void firstTask() {

    }

    @Override
    public void forbidHandoverBatch(String msg) {

    }

    @Override
    public void allowHandoverBatch(int type, int position) {

    }

    @Override
    public void showLoadingHandoverBatch(int type) {

    }

    @Override
    public void loadingHandoverBatch() {

    }

    @Override
    public void networkErrorHandoverBatch() {

    }

    @Override
    public void showHandoverPickupBatch(int success, String msg) {
        // Posts a push notification under the tag "auto_handover". The message is filled with the
        // task name passed to handoverBatch and the success count.
        PushUtil.showNotification(context,
                context.getString(R.string.notification_title_task_pickup_auto),
                context.getString(R.string.notification_msg_task_pickup_count, msg, success),
                "auto_handover", null);
    }

    @Override
    public void showHandoverDeliveryBatch(int success, String msg) {
        PushUtil.showNotification(context,
                context.getString(R.string.notification_title_task_delivery_auto),
                context.getString(R.string.notification_msg_task_delivery_count, msg, success),
                "auto_handover", null);
    }

    @Override
    public void showHandoverPickupBatch(int success, int fail) {

    }

    @Override
    public void showHandoverDeliveryBatch(int success, int fail) {

    }

    @Override
    public void showErrorHandoverPickupBatch(int type, int position, int count) {

    }

    @Override
    public void errorHandoverPickupBatch(int position, int count) {

    }

    @Override
    public void showErrorHandoverDeliveryBatch(int type, int position, int count) {

    }

    @Override
    public void errorHandoverDeliveryBatch(int position, int count) {

    }

    /**
     * Updates the check row in both views and re-posts the notification. It acts only when
     * prevType is not TYPE_TASK_AND_ONE_KEY_NO or TYPE_TASK_NO_ONE_KEY_YES, because the check row
     * is hidden in those layouts.
     */
    class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                switch (action) {
                    case "com.ixtevel.kon.driver.LocationChecking":
                            if (prevType != TYPE_TASK_AND_ONE_KEY_NO && prevType != TYPE_TASK_NO_ONE_KEY_YES) {
                                if (Build.VERSION.SDK_INT >= 16) {
                                    // The checking text replaces the result layout: tv_checking
                                    // becomes visible and ll_check invisible, which keeps its
                                    // space in the layout.
                                    expandView.setViewVisibility(R.id.tv_checking, View.VISIBLE);
                                    expandView.setViewVisibility(R.id.ll_check, View.INVISIBLE);
                                    expandView.setTextViewText(R.id.tv_checking, resources.getString(R.string.location_checking));
                                    expandView.setImageViewResource(R.id.iv_check, R.drawable.station_detecting);
                                }
                                NormalView.setViewVisibility(R.id.tv_checking, View.VISIBLE);
                                NormalView.setViewVisibility(R.id.ll_check, View.INVISIBLE);
                                NormalView.setTextViewText(R.id.tv_checking, resources.getString(R.string.location_checking));
                                NormalView.setImageViewResource(R.id.iv_check, R.drawable.station_detecting);
                                startForeground(1, notification);
                            }
                        break;
                    case "com.ixtevel.kon.driver.LocationCheckError":
                            if (prevType != TYPE_TASK_AND_ONE_KEY_NO && prevType != TYPE_TASK_NO_ONE_KEY_YES) {

                            // The integer extra "result" defaults to -1. A value of -1 shows the
                            // abnormal text with the unnormal icon; any other value shows the
                            // warning text with the detecting icon.
                            int nameId = intent.getIntExtra("result", -1);

                            if (Build.VERSION.SDK_INT >= 16) {
                                expandView.setViewVisibility(R.id.tv_checking, View.INVISIBLE);
                                expandView.setViewVisibility(R.id.ll_check, View.VISIBLE);
                                expandView.setTextViewText(R.id.tv_status, resources.getString(R.string.notification_check_result) + resources.getString(nameId == -1 ? R.string.location_abnormal : R.string.location_warning));
                                // Each result line is stamped with the local time at which this
                                // broadcast was handled, not the time the location was taken.
                                expandView.setTextViewText(R.id.tv_time, resources.getString(R.string.notification_check_time) + DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
                                expandView.setImageViewResource(R.id.iv_check, nameId == -1 ? R.drawable.station_unnormal : R.drawable.station_detecting);
                            }
                            NormalView.setViewVisibility(R.id.tv_checking, View.INVISIBLE);
                            NormalView.setViewVisibility(R.id.ll_check, View.VISIBLE);
                            NormalView.setTextViewText(R.id.tv_status, resources.getString(R.string.notification_check_result) + resources.getString(nameId == -1 ? R.string.location_abnormal : R.string.location_warning));
                            NormalView.setTextViewText(R.id.tv_time, resources.getString(R.string.notification_check_time) + DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
                            NormalView.setImageViewResource(R.id.iv_check, nameId == -1 ? R.drawable.station_unnormal : R.drawable.station_detecting);
                            startForeground(1, notification);
                        }
                        break;
                    // On success, the result layout is shown with the normal text and icon and the
                    // same timestamp format as the error case.
                    case "com.ixtevel.kon.driver.LocationCheckSuccess":
                            if (prevType != TYPE_TASK_AND_ONE_KEY_NO && prevType != TYPE_TASK_NO_ONE_KEY_YES) {
                                if (Build.VERSION.SDK_INT >= 16) {
                                    expandView.setViewVisibility(R.id.tv_checking, View.INVISIBLE);
                                    expandView.setViewVisibility(R.id.ll_check, View.VISIBLE);
                                    expandView.setTextViewText(R.id.tv_status, resources.getString(R.string.notification_check_result) + resources.getString(R.string.location_normal));
                                    expandView.setTextViewText(R.id.tv_time, resources.getString(R.string.notification_check_time) + DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
                                    expandView.setImageViewResource(R.id.iv_check, R.drawable.station_normal);
                                }
                                NormalView.setViewVisibility(R.id.tv_checking, View.INVISIBLE);
                                NormalView.setViewVisibility(R.id.ll_check, View.VISIBLE);
                                NormalView.setTextViewText(R.id.tv_status, resources.getString(R.string.notification_check_result) + resources.getString(R.string.location_normal));
                                NormalView.setTextViewText(R.id.tv_time, resources.getString(R.string.notification_check_time) + DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
                                NormalView.setImageViewResource(R.id.iv_check, R.drawable.station_normal);
                                startForeground(1, notification);
                            }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Splits the cached tasks into pickups and deliveries whose fence contains the broadcast
     * position, and submits each non-empty group as one batch handover.
     */
    class HandoverReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                switch (action) {
                    case "com.ixtevel.kon.driver.OneKeyHandover":
                        // If the cache is empty, for example when the fence count was 0 or paging
                        // has not finished, the broadcast is ignored.
                        if (list != null && !list.isEmpty()) {
                            // Missing coordinates default to 0, and the fence tests below then
                            // measure distance from that 0,0 point.
                            double latitude_baidu = intent.getDoubleExtra("lat", 0);
                            double longitude_baidu = intent.getDoubleExtra("lng", 0);
                            Log.d("ACTION_ONE_KEY_HANDOVER", latitude_baidu + "----" + longitude_baidu);
                            List<TaskBase> pickup_list = new ArrayList<>();
                            List<TaskBase> delivery_list = new ArrayList<>();
                            for (TaskBase bean : list) {
                                // A task is only considered when it has a nonzero enterprise id
                                // and DBManager.getEnterpriseId returns true for this user and
                                // enterprise.
                                if (bean.getEnterprise_id() != 0) {
                                    Log.e("ACTION_ONE_KEY_HANDOVER",DBManager.getEnterpriseId(userId, bean.getEnterprise_id()) + "");
                                    if (DBManager.getEnterpriseId(userId, bean.getEnterprise_id())) {
                                        if (bean.getStartfence() != 0 || bean.getEndfence() != 0) {
                                            // Status 10 is tested against the start fence and
                                            // collected as a pickup; status 20 is tested against
                                            // the end fence and collected as a delivery. Any other
                                            // status is skipped.
                                            if (bean.getStatus() == 10) {
                                                // A zero fence or a zero stored coordinate is
                                                // treated as absent, so that task is never picked.
                                                if (bean.getStartfence() != 0 && bean.getStart_lat_baidu() != 0 && bean.getStart_lng_baidu() != 0) {
                                                    double distance = DistanceUtil.getDistance(new LatLng(latitude_baidu, longitude_baidu), new LatLng(bean.getStart_lat_baidu(), bean.getStart_lng_baidu()));
                                                    Log.e("start fence", distance + "-----" + bean.getStartfence());
                                                    // The test is inclusive: with a start fence of 200
                                                    // and a distance of exactly 200, the task is still
                                                    // added.
                                                    if (!(distance > bean.getStartfence())) {
                                                        pickup_list.add(bean);
                                                    }
                                                }
                                            } else if (bean.getStatus() == 20) {
                                                if (bean.getEndfence() != 0 && bean.getEnd_lat_baidu() != 0 && bean.getEnd_lng_baidu() != 0) {
                                                    double distance = DistanceUtil.getDistance(new LatLng(latitude_baidu, longitude_baidu), new LatLng(bean.getEnd_lat_baidu(), bean.getEnd_lng_baidu()));
                                                    Log.e("end fence", distance + "-----" + bean.getEndfence());
                                                    if (!(distance > bean.getEndfence())) {
                                                        delivery_list.add(bean);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // The broadcast coordinates are passed to the converter as if they
                            // were GPS. The shift it adds is subtracted once from the original,
                            // giving 2 * p - convert(p). For example, a latitude of 30.006
                            // converted to 30.012 yields 2 * 30.006 - 30.012 = 30.000.
                            CoordinateConverter converter = new CoordinateConverter();
                            converter.from(CoordinateConverter.CoordType.GPS);
                            converter.coord(new LatLng(latitude_baidu, longitude_baidu));
                            LatLng latLng_bd = converter.convert();

                            // 这里转换获取到的是百度坐标系，需要在转为GPS坐标系
                            double latitude = 2 * latitude_baidu - latLng_bd.latitude;
                            double longitude = 2 * longitude_baidu - latLng_bd.longitude;

                            if (!pickup_list.isEmpty()) {
                                // msg is overwritten in each pass, so it holds the name of the
                                // last task in the group, and that name appears in the result
                                // notification.
                                String msg = "";
                                List<Long> ids = new ArrayList<>();
                                for (TaskBase bean : pickup_list) {
                                    msg = bean.getName();
                                    ids.add(bean.getOrigtaskid());
                                }
                                // Pickups are sent with 1 as the third argument and deliveries
                                // with 2 below, both using the converted coordinates; each result
                                // arrives in the matching showHandover...Batch(int, String)
                                // method.
                                batchPresenter.handoverBatch(ids, 3, 1, msg, latitude, longitude);
                            }
                            if (!delivery_list.isEmpty()) {
                                String msg = "";
                                List<Long> ids = new ArrayList<>();
                                for (TaskBase bean : delivery_list) {
                                    msg = bean.getName();
                                    ids.add(bean.getOrigtaskid());
                                }
                                batchPresenter.handoverBatch(ids, 3, 2, msg, latitude, longitude);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
