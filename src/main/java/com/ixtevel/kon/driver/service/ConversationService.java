/*
 * Runs a background service that asks the conversation presenter, once a minute, for the current
 * user's conversations starting from the timestamp stored in DBManager, and tells the app by
 * broadcast when results arrive. onCreate builds the presenter with this service as its view,
 * onStartCommand starts the repeating task once, and onDestroy shuts it down. Of the view
 * callbacks, only showConversation does anything.
 */
package com.ixtevel.kon.driver.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ixtevel.kon.driver.contract.ConversationContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.Conversation;
import com.ixtevel.kon.driver.presenter.ConversationPresenter;
import com.ixtevel.kon.driver.utils.UserUtil;

import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ConversationService extends Service implements ConversationContract.View {

    private ScheduledThreadPoolExecutor executor = null;
    private Context context;
    private long userId;
    private ConversationPresenter presenter;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The user id is read only here, so it stays fixed for the life of this service instance.
        userId = UserUtil.getUserId(context);
        presenter = new ConversationPresenter();
        presenter.init(context, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check stops repeated start requests from adding a second schedule; the pool
        // allows five threads but only one repeating task is submitted.
        if (executor == null) {
            executor = new ScheduledThreadPoolExecutor(5);
            // The first run fires right away (delay 0), then once per minute.
            executor.scheduleAtFixedRate(new Task(), 0, 1, TimeUnit.MINUTES);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            executor.shutdown();
        }
        // Clearing the field lets a later onStartCommand build a fresh executor.
        executor = null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void showConversation(List<Conversation> list) {
        // The list is not forwarded; receivers only learn that conversations changed and must load
        // them themselves.
        Intent intent = new Intent();
        intent.setAction("com.ixtevel.kon.driver.update.conversation");
        context.sendBroadcast(intent);
    }

    @Override
    public void emptyConversation() {

    }

    @Override
    public void errorConversation(String msg) {

    }

    @Override
    public void loadingConversation() {

    }

    @Override
    public void networkError() {

    }

    @Override
    public void showMsg(String msg) {

    }

    private class Task implements Runnable {
        @Override
        public void run() {
            presenter.conversation(0, DBManager.getConversationTimestamp(userId), true);
        }
    }
}
