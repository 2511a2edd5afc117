/*
 * Refuses a task by posting its id under the key taskid to the schedule refuse endpoint. The raw
 * reply or error text is passed to the listener.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.ixtevel.kon.driver.model.TaskRefuseLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 拒绝任务
 */
public class TaskRefuseModelImpl implements TaskRefuseLoadModel {

    private Context context;

    public TaskRefuseModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener, long taskId) {
        Map<String, Object> params = new HashMap<>();
        // This endpoint takes taskid, not the id key that the task detail and status requests use.
        params.put("taskid", taskId);
        OkHttp.post(context, ApiUrl.SCHEDULE_TASK_REFUSE, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // The reply is not parsed; any 2xx body counts as success.
                    listener.onSuccess(response);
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
