/*
 * Runs callback.doTask on a new thread for each start call, then posts the result through a
 * Handler so that callback.doInitView runs on the Looper thread.
 */
package com.ixtevel.kon.driver.asynchandler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("NewApi")
public class MyAsyncTask {
    private ViewInterface callback;

    public MyAsyncTask(ViewInterface callback) {
        super();
        this.callback = callback;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * construct it on the UI thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            callback.doInitView(msg.obj);
        }

    };

    public void start() {

        new Thread(new Runnable() {
            Message msg = new Message();

            @Override
            public void run() {
                Object obj = callback.doTask();
                msg.what = 0;
                msg.obj = obj;
                handler.sendMessage(msg);
            }
        }).start();
    }

}
