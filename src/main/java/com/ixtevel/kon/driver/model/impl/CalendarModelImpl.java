/*
 * Loads the per-day task counts for one month with a GET request and hands the listener a list of
 * CalendarBean parsed from the JSON array in the body.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtevel.kon.driver.model.CalendarLoadModel;
import com.ixtevel.kon.driver.model.entity.CalendarBean;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日程: 一个月(period, 如 2016-10)每天的任务数
 */
public class CalendarModelImpl implements CalendarLoadModel {

    private Context context;

    public CalendarModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<List<CalendarBean>> listener, String period) {
        Map<String, Object> params = new HashMap<>();
        // The period is sent unchanged under the key month, for example 2016-10, and nothing here
        // checks its format.
        params.put("month", period);
        OkHttp.get(context, ApiUrl.SCHEDULE_CALENDAR, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // The anonymous TypeToken subclass keeps the element type CalendarBean at
                    // runtime, which Gson needs to build a List of beans and not a list of generic
                    // maps.
                    listener.onSuccess(new Gson().<List<CalendarBean>>fromJson(response, new TypeToken<List<CalendarBean>>() {
                    }.getType()));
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
