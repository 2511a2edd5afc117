/*
 * Fetches the driver information attached to one task by sending the task id as id in a GET
 * request, then parses the body into a DriverDetail for the listener.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.model.DriverDetailLoadModel;
import com.ixtevel.kon.driver.model.entity.DriverDetail;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务的司机信息
 */
public class DriverDetailModelImpl implements DriverDetailLoadModel {

    private Context context;

    public DriverDetailModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<DriverDetail> listener, long taskId) {
        Map<String, Object> params = new HashMap<>();
        // The key is id even though the value is a task id; the endpoint, not the key, decides
        // what the id means.
        params.put("id", taskId);
        OkHttp.get(context, ApiUrl.GET_DRIVER_TASK, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // A fresh Gson per call; a body that does not parse throws inside onResponse.
                    listener.onSuccess(new Gson().fromJson(response, DriverDetail.class));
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
