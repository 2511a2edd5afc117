/*
 * Loads the number of tasks in each status with a parameterless GET and parses the reply into
 * TaskCount. Unlike the other models here, it takes a plain OnLoadListener.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.model.TaskCountLoadModel;
import com.ixtevel.kon.driver.model.entity.TaskCount;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadListener;

/**
 * 各状态的任务数
 */
public class TaskCountModelImpl implements TaskCountLoadModel {

    private Context context;

    public TaskCountModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadListener<TaskCount> listener) {
        // null params add no query fields, so the URL carries only the access token when one is
        // stored.
        OkHttp.get(context, ApiUrl.MY_TASK_COUNT, null, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // Errors skip parsing and reach onError as the server's raw JSON text.
                    listener.onSuccess(new Gson().fromJson(response, TaskCount.class));
                }
            }

            @Override
            public void onFailure(String error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }
}
