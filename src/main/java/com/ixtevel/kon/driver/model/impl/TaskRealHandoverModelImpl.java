/*
 * Fetches a handover record for one task from ApiUrl.REAL_HANDOVER_TASK using taskId and chCode,
 * plus an optional id and type. Gson parses the body into a RealHandoverTask, which goes to the
 * listener; a failure passes the raw response string to onError.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.TaskRealHandoverLoadModel;
import com.ixtevel.kon.driver.model.entity.RealHandoverTask;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;

import java.util.HashMap;
import java.util.Map;

public class TaskRealHandoverModelImpl implements TaskRealHandoverLoadModel {

    /**
     * Passed to OkHttp for the request.
     */
    private Context context;

    public TaskRealHandoverModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<RealHandoverTask> listener, long taskId, String chCode, long id, int orderType) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskid", taskId);
        params.put("chcode", chCode);
        // -1 is the marker for "not given" for both id and orderType; any other value, including
        // 0, is sent.
        if (id != -1)
            params.put("id", id);
        if (orderType != -1)
            params.put("type", orderType);
        OkHttp.get(context, ApiUrl.REAL_HANDOVER_TASK, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                // The body is parsed only when a listener exists.
                if (listener != null) {
                    RealHandoverTask realHandoverTask = new Gson().fromJson(response, RealHandoverTask.class);
                    listener.onSuccess(realHandoverTask);
                }
            }

            @Override
            public void onFailure(String response) {
                if (listener != null) {
                    listener.onError(response);
                }
            }
        });
    }
}
