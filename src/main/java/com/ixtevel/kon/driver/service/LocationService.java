/*
 * Keeps location work going by pairing a one-shot wake-up alarm with a handler message. Each start
 * arms an alarm 20 seconds ahead that fires LocationReceiver, and posts an empty message to
 * LocationServiceHandler from a short-lived thread. onDestroy stops the handler's timed location,
 * broadcasts a kill action and cancels the pending alarm.
 */
package com.ixtevel.kon.driver.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;

import com.ixtevel.kon.driver.base.Constants;
import com.ixtevel.kon.driver.handler.LocationServiceHandler;
import com.ixtevel.kon.driver.receiver.LocationReceiver;

public class LocationService extends Service {

    private int startId;
    private LocationServiceHandler locationServiceHandler;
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
        locationServiceHandler = new LocationServiceHandler(context);

        manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent receiverIntent = new Intent(LocationService.this, LocationReceiver.class);
        // The request code and receiver intent identify this PendingIntent, so onDestroy cancels
        // the same alarm that onStartCommand arms.
        pendingIntent = PendingIntent.getBroadcast(context, Constants.ID_FOR_LOCATION, receiverIntent, 0);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {

        this.startId = startId;
        // From API 19, set() may be batched and delivered late, so setExact keeps the 20-second
        // delay; older versions use set().
        if (Build.VERSION.SDK_INT >= 19) {
            manager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 20 * 1000, pendingIntent);
        } else {
            manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 20 * 1000, pendingIntent);
        }

        // The thread only obtains and sends the message, so the handler processes it on the looper
        // it is bound to.
        new Thread(new Task()).start();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //杀死Service的时候，停止定位
        locationServiceHandler.stopTimerLocation();
        // Tells any receiver of this action that location tracking is ending.
        Intent killIntent = new Intent();
        killIntent.setAction("com.ixtevel.kon.driver.killlocation");
        sendBroadcast(killIntent);

        if (manager != null) {
            manager.cancel(pendingIntent);
        }
    }

    private class Task implements Runnable {
        @Override
        public void run() {
            Message message = locationServiceHandler.obtainMessage();
            message.sendToTarget();
        }
    }
}
