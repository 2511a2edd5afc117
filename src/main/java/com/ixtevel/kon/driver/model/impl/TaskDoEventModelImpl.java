/*
 * Reports that a custom event of a task was done or skipped. It posts a form with the task id, the
 * event id and the coordinates, plus an optional order, skip flag and memo. The server's raw reply
 * or error text goes to the listener.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.ixtevel.kon.driver.model.TaskDoEventLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 执行(或跳过)任务的自定义事件. order、isException 为 -1 时不发送, memo 为空时不发送
 */
public class TaskDoEventModelImpl implements TaskDoEventLoadModel {

    private Context context;

    public TaskDoEventModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener, long taskId, long eventId, int order, int isException, String memo, double latitude, double longitude) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", taskId);
        params.put("custom_event_id", eventId);
        // -1 is the marker for leaving the field out, so 0 is still sent; e.g. order 0 produces
        // order=0, while order -1 produces no order field.
        if (order != -1)
            params.put("order", order);
        // The argument is named isException but is sent under the key skip.
        if (isException != -1)
            params.put("skip", isException);
        if (!TextUtils.isEmpty(memo))
            params.put("memo", memo);
        // Coordinates are always sent, so 0.0 goes out as a real value.
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        OkHttp.post(context, ApiUrl.TASK_DO_CUSTOM_EVENTS, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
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
