/*
 * Reads one task's current status by GET with the task id. Only the integer status field of the
 * JSON reply is passed to the listener.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtevel.kon.driver.model.TaskStatusLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务当前状态
 */
public class TaskStatusModelImpl implements TaskStatusLoadModel {

    private Context context;

    public TaskStatusModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<Integer> listener, long id) {
        Map<String, Object> params = new HashMap<>();
        // The key here is id, while the refuse and track requests use taskid.
        params.put("id", id);
        OkHttp.get(context, ApiUrl.TASK_STATUS, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // The reply is parsed as a generic JsonObject rather than an entity class, and
                    // only status is read; e.g. a body of {"status":3} yields 3.
                    listener.onSuccess(new Gson().fromJson(response, JsonObject.class).get("status").getAsInt());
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
