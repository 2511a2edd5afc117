/*
 * Fetches a user's statistics for one period with a GET whose query carries phase. Gson turns the
 * JSON reply into a UserStats object before it is handed to the listener.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.model.StatsLoadModel;
import com.ixtevel.kon.driver.model.entity.UserStats;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人统计, phase 为统计的时间段
 */
public class StatsModelImpl implements StatsLoadModel {

    private Context context;

    public StatsModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<UserStats> listener, int phase) {
        Map<String, Object> params = new HashMap<>();
        // phase is always sent, including 0, unlike the list models that leave out a status of 0.
        params.put("phase", phase);
        OkHttp.get(context, ApiUrl.USER_STATS, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // A new Gson is built per reply, and parsing runs on the main thread because
                    // OkHttp posts this callback through its main-looper Handler.
                    listener.onSuccess(new Gson().fromJson(response, UserStats.class));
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
