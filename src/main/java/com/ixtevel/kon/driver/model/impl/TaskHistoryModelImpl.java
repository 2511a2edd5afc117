/*
 * Fetches one page of the user's task list by GET with a fixed page size of 10. The reply is
 * parsed into MyTask for the listener.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.model.TaskHistoryLoadModel;
import com.ixtevel.kon.driver.model.entity.MyTask;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的任务(历史), 每页10条
 */
public class TaskHistoryModelImpl implements TaskHistoryLoadModel {

    /**
     * Passed to OkHttp for the token and the headers of each request.
     */
    private Context context;

    public TaskHistoryModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<MyTask> listener, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // Fixed at 10 and not exposed, so callers can only choose the page.
        params.put("pagesize", 10);
        OkHttp.get(context, ApiUrl.GET_TASK_LIST, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // Parsed on the main thread, where OkHttp's Handler runs this callback.
                    listener.onSuccess(new Gson().fromJson(response, MyTask.class));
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
