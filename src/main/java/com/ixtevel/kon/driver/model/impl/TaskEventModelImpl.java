/*
 * Loads the custom events of one task by GET and parses them into TaskEvents. The boolean
 * includeSystem decides whether system events are included.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.model.TaskEventLoadModel;
import com.ixtevel.kon.driver.model.entity.TaskEvents;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务的事件(含系统事件时 include_sys_event=1)
 */
public class TaskEventModelImpl implements TaskEventLoadModel {

    private Context context;

    public TaskEventModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<TaskEvents> listener, long taskId, boolean includeSystem) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", taskId);
        // The boolean is mapped to 1 or 0 and the field is always sent; e.g. false becomes
        // include_sys_event=0 rather than being left out.
        params.put("include_sys_event", includeSystem ? 1 : 0);
        OkHttp.get(context, ApiUrl.TASK_CUSTOM_EVENTS, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // Delivered on the main thread, since OkHttp posts its callbacks through a
                    // main-looper Handler.
                    listener.onSuccess(new Gson().fromJson(response, TaskEvents.class));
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
