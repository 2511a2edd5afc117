/*
 * Handles broadcasts from the push service, where the int under "action" in the extras picks
 * either a pass-through payload or a client-id update. A payload is decoded from bytes to a JSON
 * GetuiMessage and dispatched on its t field to a dialog, an app broadcast, a stored advertisement
 * or a notification through PushUtil. The type string given to each notification is one of the
 * constants below, and the same strings are cases in PushReceiver's switch. The static
 * Constants.WORK_MODE_IS_FRONT flag decides whether a task dispatch becomes an in-app broadcast or
 * a notification. The ads branch writes the ad that PushReceiver later reads back through
 * PrefJsonUtil.
 */
package com.ixtevel.kon.driver.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.Constants;
import com.ixtevel.kon.driver.model.entity.ConfigApp;
import com.ixtevel.kon.driver.model.entity.GetuiMessage;
import com.ixtevel.kon.driver.ui.activity.DialogActivity;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;
import com.ixtevel.kon.driver.utils.PushUtil;
import com.ixtevel.kon.driver.utils.ReplaceUtil;
import com.ixtevel.kon.driver.utils.TimeUtil;

import java.util.Objects;

public class GexinSdkMsgReceiver extends BroadcastReceiver {
    /**
     * Values of the message's t field, except gps_ok, ads and mobile_time_error, which are matched
     * against d.n inside a system_notify message; several are also reused as notification type
     * strings.
     */
    public static final String GETUI_KICKOUT = "kickout";// 登陆互踢
    public static final String GETUI_UPGRADE = "upgrade";// app升级
    public static final String GETUI_USER_SENT = "user_sent";// 消息
    public static final String GETUI_TASK_DISPATCH = "task_dispatch";// 任务派遣
    public static final String GETUI_SCHEDULE_CHANGE = "schedule_change";// 调度单异动
    public static final String GETUI_TASK_CANCEL = "task_cancel";// 任务撤销
    public static final String GETUI_TASK_UPDATE = "task_update";// 上报节点审核
    public static final String GETUI_SYSTEM_GPS_ERROR = "gps_error";// GPS未开启
    public static final String GETUI_SYSTEM_TIME_ERROR = "mobile_time_error";// 时间错误
    public static final String GETUI_SYSTEM_NOTIFY = "system_notify";// 系统通知
    public static final String GETUI_SYSTEM_GPS_OK = "gps_ok";// GPS恢复
    public static final String GETUI_SYSTEM_ADS = "ads";// 广告
    public static final String GETUI_AUTO_HANDOVER = "auto_handover";// 自动交接
    public static final String GETUI_BIDDING_PUBLISH = "appstore_rfq_publish";// 百货竞价

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // A missing "action" key makes getInt return 0, which matches no case, so the
            // broadcast is dropped.
            switch (bundle.getInt("action")) {
                case 10001:// 获取透传数据
                    byte[] payload = bundle.getByteArray("payload");
                    if (payload != null) {
                        // The bytes are decoded with the platform default charset, which is UTF-8
                        // on Android.
                        String content = new String(payload);
                        Log.d("content", content);
                        try {
                            // Malformed JSON throws JsonSyntaxException, which the catch below
                            // logs, and the message is then dropped.
                            GetuiMessage message = new Gson().fromJson(content, GetuiMessage.class);
                            // A t value with no case here does nothing, for example auto_handover,
                            // even though PushReceiver has a route for that type.
                            switch (message.getT()) {
                                case GETUI_KICKOUT:
                                    Intent kickout = new Intent(context, DialogActivity.class);
                                    kickout.putExtra("source", 0);
                                    // The login time is multiplied by 1000L rather than 1000 so
                                    // the product is computed as a long; as an int it would
                                    // overflow for any value above 2,147,483.
                                    kickout.putExtra("msg_2", "您的物流控账号“" + message.getD().getU()
                                            + "”已于" + TimeUtil.getDateDiffWithCurrent(message.getD().getT() * 1000L)
                                            + "通过其它设备登录，登录的设备是" + message.getD().getD() + "，请注意账号安全！");
                                    // NEW_TASK is required because a receiver's context is not an
                                    // activity and cannot start one in an existing task.
                                    kickout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(kickout);
                                    break;
                                case GETUI_UPGRADE:
                                    Intent upgrade = new Intent(context, DialogActivity.class);
                                    upgrade.putExtra("title", "物流控升级提示（" + message.getD().getV() + "）");
                                    // The kickout dialog is started with source 0 and this one
                                    // with source 1, which is the only extra both launches share.
                                    upgrade.putExtra("source", 1);
                                    // The whole parsed message is put in the intent, so
                                    // GetuiMessage must be Serializable or Parcelable for this
                                    // putExtra overload to compile.
                                    upgrade.putExtra("ui_msg", message);
                                    upgrade.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(upgrade);
                                    break;
                                case GETUI_USER_SENT:
                                    Intent messageIntent = new Intent();
                                    messageIntent.setAction("com.ixtevel.kon.driver.notification.chat");
                                    messageIntent.putExtra("title", message.getD().getB());
                                    messageIntent.putExtra("message", message.getD().getA());
                                    messageIntent.putExtra("type", "user_sent");
                                    messageIntent.putExtra("mobile", message.getD().getU());
                                    // The ordered broadcast reaches only receivers that hold the
                                    // com.ixtevel.kon.driver.chat permission, such as ChatReceiver
                                    // for this action.
                                    context.sendOrderedBroadcast(messageIntent, "com.ixtevel.kon.driver.chat");

                                    // The same four values are also passed straight to PushUtil
                                    // here, so this call does not depend on any receiver getting
                                    // the broadcast above.
                                    PushUtil.showNotification(context,
                                            message.getD().getB(), message.getD().getA(),
                                            GETUI_USER_SENT, message.getD().getU());
                                    break;
                                case GETUI_TASK_DISPATCH:
                                    // In front mode the running UI is told through a broadcast to
                                    // open the schedule dialog with the q value; otherwise the
                                    // driver gets a notification instead.
                                    if (Constants.WORK_MODE_IS_FRONT) {
                                        Intent scheduleIntent = new Intent();
                                        scheduleIntent.setAction("com.ixtevel.kon.driver.OpenScheduleDialog");
                                        scheduleIntent.putExtra("q", message.getD().getQ());
                                        context.sendBroadcast(scheduleIntent);
                                    } else {
                                        PushUtil.showNotification(context,
                                                context.getString(R.string.notice_schedule_dispatch), message.getS(),
                                                GETUI_TASK_DISPATCH, message.getD().getU());
                                    }
                                    break;
                                case GETUI_SCHEDULE_CHANGE:
                                    // Schedule change, cancel and task update each pass
                                    // GETUI_TASK_DISPATCH as the type, not their own constant, so
                                    // they use the same type string as a new dispatch.
                                    PushUtil.showNotification(context,
                                            context.getString(R.string.notice_schedule_change), message.getS(),
                                            GETUI_TASK_DISPATCH, message.getD().getU());
                                    break;
                                case GETUI_TASK_CANCEL:
                                    PushUtil.showNotification(context,
                                            context.getString(R.string.notice_schedule_cancel), message.getS(),
                                            GETUI_TASK_DISPATCH, message.getD().getU());
                                    break;
                                case GETUI_TASK_UPDATE:
                                    PushUtil.showNotification(context,
                                            context.getString(R.string.notice_task_change), message.getS(),
                                            GETUI_TASK_DISPATCH, message.getD().getU());
                                    break;
                                case GETUI_SYSTEM_GPS_ERROR:
                                    PushUtil.showNotification(context,
                                            context.getString(R.string.notice_gps_error), message.getS(),
                                            GETUI_SYSTEM_GPS_ERROR, message.getD().getU());
                                    break;
                                case GETUI_SYSTEM_NOTIFY:
                                    // A system notification is split again on d.n rather than on
                                    // t.
                                    switch (message.getD().getN()) {
                                        case GETUI_SYSTEM_GPS_OK:
                                            NotificationManager nManager = (NotificationManager) context
                                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                                            // id of the GPS error notification
                                            nManager.cancel(Constants.NOTIFICATION_ID_FOR_LOCATION_ERROR);
                                            break;
                                        case GETUI_SYSTEM_ADS:
                                            // The ad id and both times arrive as strings inside
                                            // d.s and are parsed into longs before they are
                                            // stored.
                                            long adid = Long.valueOf(message.getD().getS().getId());
                                            String title = message.getD().getS().getTitle(),
                                                    type = message.getD().getS().getType(),
                                                    target = message.getD().getS().getTarget();
                                            long ptime = Long.valueOf(message.getD().getS().getPublished_time()),
                                                    ctime = Long.valueOf(message.getD().getS().getClosed_time());
                                            ConfigApp config = new ConfigApp();
                                            // User and Ads are inner classes, so a ConfigApp and a
                                            // User instance are created only to act as outer
                                            // instances for the new Ads.
                                            ConfigApp.User ads_user = config.new User();
                                            ConfigApp.User.Ads ads_config = Objects.requireNonNull(ads_user).new Ads();
                                            ads_config.setId(adid);
                                            ads_config.setType(type);
                                            ads_config.setTitle(title);
                                            // The target is passed through ReplaceUtil.replaceUrl
                                            // before storing; PushReceiver later substitutes the
                                            // {SOURCE} placeholder in this stored value.
                                            ads_config.setTarget(ReplaceUtil.replaceUrl(context, target));
                                            ads_config.setPublished_time(ptime);
                                            ads_config.setClosed_time(ctime);
                                            ConfigApp.User.Ads ads_src = PrefJsonUtil.getAds(context);
                                            // The open flag survives only when a stored ad has the
                                            // same id: a stored ad with id 7 and open 0 keeps open
                                            // 0 for a new id-7 push, but a push with id 8, or no
                                            // stored ad at all, gives open 1.
                                            if (ads_src == null) {
                                                ads_config.setOpen(1);
                                            } else {
                                                if (ads_src.getId() == adid) {
                                                    ads_config.setOpen(ads_src.getOpen());
                                                } else {
                                                    ads_config.setOpen(1);
                                                }
                                            }
                                            // Replaces any previously stored ad, so only the
                                            // latest pushed ad is kept.
                                            PrefJsonUtil.setAds(context, ads_config);
                                            PushUtil.showNotification(context,
                                                    context.getString(R.string.notice_system), title,
                                                    GETUI_SYSTEM_ADS, message.getD().getU());
                                            break;
                                        case GETUI_SYSTEM_TIME_ERROR:
                                            PushUtil.showNotification(context,
                                                    context.getString(R.string.notice_device_time_error), message.getS(),
                                                    GETUI_SYSTEM_GPS_ERROR, message.getD().getU());
                                            break;
                                        default:
                                            // Any other d.n value gets a generic system
                                            // notification through the three-argument overload,
                                            // without a type or mobile.
                                            PushUtil.showNotification(context,
                                                    context.getString(R.string.notice_system_notification), message.getS());
                                            break;
                                    }
                                    break;
                                case GETUI_BIDDING_PUBLISH:
                                    // Logs the user field at error level before notifying.
                                    Log.e("GETUI_BIDDING_PUBLISH", message.getD().getU());
                                    PushUtil.showNotification(context,
                                            context.getString(R.string.notice_bidding), message.getS(),
                                            GETUI_BIDDING_PUBLISH, message.getD().getU());
                                    break;
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 10002:// 获取ClientID
                    // Stores the client id the push service reports, replacing the previous value.
                    String cid = bundle.getString("clientid");
                    PrefUtil.setClientId(context, cid);
                    break;
            }
        }
    }
}
