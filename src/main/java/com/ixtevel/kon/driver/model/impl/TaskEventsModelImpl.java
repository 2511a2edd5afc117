/*
 * Pages through tasks together with their custom events. The GET carries page and a fixed page
 * size of 10, adds the status and sort fields only when they are set, and the reply is parsed into
 * TaskBean.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.model.TaskEventsLoadModel;
import com.ixtevel.kon.driver.model.entity.TaskBean;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 带自定义事件的任务列表, 每页10条. status 为0、排序为空时不发送
 */
public class TaskEventsModelImpl implements TaskEventsLoadModel {

    private Context context;

    public TaskEventsModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<TaskBean> listener, int page, int status, String sortBy, String sortDesc) {
        Map<String, Object> params = new HashMap<>();
        // page is sent as given; this class does not check its range.
        params.put("page", page);
        params.put("pagesize", 10);
        // 0 means no status filter; e.g. status 0 omits the field, while status 2 sends status=2.
        if (status != 0)
            params.put("status", status);
        // TextUtils.isEmpty treats null and the empty string alike, so either one omits the sort
        // field.
        if (!TextUtils.isEmpty(sortBy))
            params.put("sort_by", sortBy);
        if (!TextUtils.isEmpty(sortDesc))
            params.put("sort_desc", sortDesc);
        OkHttp.get(context, ApiUrl.TASK_LIST_WITH_CUSTOM_EVENTS, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    listener.onSuccess(new Gson().fromJson(response, TaskBean.class));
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
