/*
 * Uploads the stored locations on every start and arms a wake-up alarm that fires UploadReceiver
 * after Constants.UPLOAD_INTERNAL. Each start therefore re-arms the cycle, and onDestroy cancels
 * the pending alarm.
 */
package com.ixtevel.kon.driver.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.ixtevel.kon.driver.base.Constants;
import com.ixtevel.kon.driver.presenter.SendLocationPresenter;
import com.ixtevel.kon.driver.receiver.UploadReceiver;

/**
 * 上传定位：每次启动都把数据库中保存的定位发给服务器，并定好下一次（Constants.UPLOAD_INTERNAL 之后）
 * 由 UploadReceiver 再次启动本服务的闹钟。
 */
public class UploadService extends Service {

    private SendLocationPresenter presenter;
    private AlarmManager manager;
    private PendingIntent pendingIntent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        presenter = new SendLocationPresenter();
        presenter.init(context);

        manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent receiverIntent = new Intent(this, UploadReceiver.class);
        // The same request code and intent give the same PendingIntent each time, so re-arming
        // replaces the earlier alarm instead of adding another.
        pendingIntent = PendingIntent.getBroadcast(context, Constants.ID_FOR_UPLOAD, receiverIntent, 0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From API 19, plain set() alarms may be batched and delayed, so setExact keeps the
        // interval.
        if (Build.VERSION.SDK_INT >= 19) {
            manager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + Constants.UPLOAD_INTERNAL, pendingIntent);
        } else {
            manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + Constants.UPLOAD_INTERNAL, pendingIntent);
        }

        // 上传较多时分组间要等待，不能占用主线程
        new Thread(new Task()).start();
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (manager != null) {
            // Cancels only the next alarm; an upload thread already started keeps running.
            manager.cancel(pendingIntent);
        }
    }

    private class Task implements Runnable {
        @Override
        public void run() {
            presenter.send();
        }
    }
}
