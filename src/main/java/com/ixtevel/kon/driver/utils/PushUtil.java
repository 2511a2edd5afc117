/*
 * Builds and posts high-priority, auto-cancelling expanded-text notifications for incoming push
 * messages. Both showNotification overloads share the same builder setup and differ in where a tap
 * goes and how the sound and notification ID are chosen. The five-argument form sends taps to
 * PushReceiver as a broadcast carrying the message type. It picks a bundled sound from the voice
 * preference and derives the notification ID from type and id. The three-argument form opens
 * MainActivity and always uses the system defaults.
 */
package com.ixtevel.kon.driver.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.Constants;
import com.ixtevel.kon.driver.receiver.PushReceiver;
import com.ixtevel.kon.driver.ui.activity.MainActivity;

/**
 * @Description: 推送的工具类
 */
public class PushUtil {

    // 显示推送通知
    public static void showNotification(Context context, String title, String content, String type, String id) {
        // 设置了Notification的大图标
        Bitmap bigIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
        // 点击通知Bar时，让PushReceiver处理
        Intent intent = new Intent();
        // The receiver gets only the type extra; the id argument affects just the notification ID
        // chosen below.
        intent.putExtra("type", type);
        intent.setClass(context, PushReceiver.class);
        // Using the uptime as request code makes each PendingIntent distinct, so
        // FLAG_UPDATE_CURRENT does not overwrite the type extra of an earlier notification that is
        // still showing.
        PendingIntent pendingIntend = PendingIntent.getBroadcast(context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(content);
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.setSummaryText(context.getString(R.string.app_name));
        android.support.v7.app.NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(context);
        builder.setLargeIcon(bigIcon)
                .setSmallIcon(R.drawable.statusbar_logo)
                .setTicker(context.getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(content)
                .setCategory("msg")
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setStyle(bigTextStyle)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(pendingIntend);

        // A custom sound is set only when the voice preference is on and the type is one of three
        // known ones; any other combination gets the system default sound, vibration and lights.
        // type must be non-null because equals is called on it.
        boolean voice = PrefUtil.getVoice(context);
        if (voice && type.equals("task_dispatch")) {
            builder.setSound(Uri.parse("android.resource://" + context.getPackageName()
                    + "/" + R.raw.task_dispatched));
        } else if (voice && type.equals("gps_error")) {
            builder.setSound(Uri.parse("android.resource://" + context.getPackageName()
                    + "/" + R.raw.gps_error));
        } else if (voice && type.equals("appstore_rfq_publish")) {
            builder.setSound(Uri.parse("android.resource://" + context.getPackageName()
                    + "/" + R.raw.new_message));
        } else {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an ID already on screen replaces that notification. An rfq id is parsed as
        // a long and narrowed to int, which keeps only the low 32 bits.
        if (type.equals("appstore_rfq_publish")) {
            notificationManager.notify((int) Long.parseLong(id), builder.build());
        } else if (type.equals("user_sent")) {
            // A user_sent message whose id is not a mobile number posts nothing.
            if (!NumberUtil.isMobileNumber(id)) {
                return;
            }
            // The 10000000000 offset is not a multiple of 2^32, so after the same narrowing a user
            // notification and an rfq notification with equal numeric ids get different IDs.
            notificationManager.notify((int) (Long.parseLong(id) + 10000000000L), builder.build());
        } else {
            notificationManager.notify(
                    type.equals("gps_error") ? Constants.NOTIFICATION_ID_FOR_LOCATION_ERROR : (int) SystemClock.uptimeMillis(),
                    builder.build());
        }
    }

    // 显示推送的通知
    public static void showNotification(Context context, String title, String content) {
        // 设置了Notification的大图标
        Bitmap bigIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
        // 点击通知Bar时，让MainActivity处理显示
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, MainActivity.class);
        // MAIN plus LAUNCHER aimed at MainActivity, with NEW_TASK and RESET_TASK_IF_NEEDED, lets a
        // tap bring an existing app task forward the way the launcher icon does.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntend =
                PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(content);
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.setSummaryText(context.getString(R.string.app_name));
        android.support.v7.app.NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(context);
        builder.setLargeIcon(bigIcon)
                .setSmallIcon(R.drawable.statusbar_logo)
                .setTicker(context.getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(content)
                .setCategory("msg")
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setStyle(bigTextStyle)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntend);
        // Each call takes a new uptime-based ID, so successive notifications stack instead of
        // replacing one another.
        notificationManager.notify((int) SystemClock.uptimeMillis(), builder.build());
    }
}
