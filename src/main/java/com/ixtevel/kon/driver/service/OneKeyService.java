/*
 * Sends the current location through OneKeySendPresenter on a repeating schedule and reports
 * results by broadcast. Each start reads the chosen interval from preferences, arms a one-shot
 * wake-up alarm that fires OneKeyReceiver after that many minutes, or after 30 seconds when the
 * interval is 0, and calls presenter.send on a new thread. The presenter answers through success
 * with coordinates or successLocation with an id; the id and the current time are saved to
 * preferences before being broadcast. The remaining view callbacks do nothing, and onDestroy stops
 * the location client and cancels the alarm.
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
import com.ixtevel.kon.driver.contract.OneKeySendContract;
import com.ixtevel.kon.driver.presenter.OneKeySendPresenter;
import com.ixtevel.kon.driver.receiver.OneKeyReceiver;
import com.ixtevel.kon.driver.utils.BDLocationUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;
import com.ixtevel.kon.driver.utils.TimeUtil;

public class OneKeyService extends Service implements OneKeySendContract.View {

    private OneKeySendPresenter presenter;
    private BDLocationUtil locationUtil;
    private Context context;
    private AlarmManager manager;
    private PendingIntent pendingIntent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        locationUtil = new BDLocationUtil();
        presenter = new OneKeySendPresenter();
        presenter.init(context, this);
        manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent receiverIntent = new Intent(this, OneKeyReceiver.class);
        // The request code and receiver intent identify this PendingIntent, so onDestroy cancels
        // the same alarm.
        pendingIntent = PendingIntent.getBroadcast(context, Constants.ID_FOR_ONE_KEY, receiverIntent, 0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The interval is in minutes; for example 5 gives 5 * 60 * 1000 = 300000 ms as the alarm
        // delay below.
        int interval = TimeUtil.getTimeInterval(PrefUtil.getOneKeyInterval(context));

        if (Build.VERSION.SDK_INT >= 19) {
            // An interval of 0 falls back to 30 * 1000 = 30000 ms; setExact keeps the delay from
            // being batched on API 19 and later.
            manager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (interval == 0 ? 30 * 1000 : interval * 60 * 1000), pendingIntent);
        } else {
            manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (interval == 0 ? 30 * 1000 : interval * 60 * 1000), pendingIntent);
        }

        // send runs off the main thread, and each call gets its own new BDLocationUtil.
        new Thread(new Task()).start();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationUtil != null) {
            locationUtil.getLocationUtil().stop();
        }
        if (manager != null) {
            manager.cancel(pendingIntent);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void success(double lat, double lng) {
        Intent intent = new Intent();
        intent.setAction("com.ixtevel.kon.driver.OneKeyHandover");
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        sendBroadcast(intent);
    }

    @Override
    public void successLocation(String strId) {
        PrefUtil.setOneKeyLatestLocation(context, strId);
        PrefUtil.setOneKeyLatestTime(context, System.currentTimeMillis());
        Intent intent = new Intent();
        intent.putExtra("location", strId);
        intent.setAction("com.ixtevel.kon.driver.service.OneKeySuccess");
        context.sendBroadcast(intent);
    }

    @Override
    public void loading() {

    }

    @Override
    public void networkError() {

    }

    @Override
    public void error(String msg) {

    }

    private class Task implements Runnable {
        @Override
        public void run() {
            presenter.send(new BDLocationUtil());
        }
    }
}
