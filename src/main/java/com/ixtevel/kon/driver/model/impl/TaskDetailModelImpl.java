/*
 * Fetches one task's details by GET, sending the task id and a real-time flag, and parses the JSON
 * reply into TaskDetail for the listener.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.model.TaskDetailLoadModel;
import com.ixtevel.kon.driver.model.entity.TaskDetail;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务详情, needRealTime 为1时带实时位置
 */
public class TaskDetailModelImpl implements TaskDetailLoadModel {

    /**
     * Passed to OkHttp for the token and the headers.
     */
    private Context context;

    public TaskDetailModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<TaskDetail> listener, long taskId, int needRealTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", taskId);
        // Passed through unchecked, so any int, not only 0 or 1, reaches the server as text.
        params.put("need_real_time", needRealTime);
        OkHttp.get(context, ApiUrl.GET_TASK_INFO, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // The listener receives whatever Gson builds, and fields missing from the JSON
                    // keep their Java defaults.
                    listener.onSuccess(new Gson().fromJson(response, TaskDetail.class));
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
