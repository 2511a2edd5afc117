/*
 * Lists the tasks the user has shared, and withdraws a share. The list overload fixes the page
 * size at 10 and forwards to a package-private load that takes the page size, which
 * TaskSharedSearchModeImpl also calls. That method builds the query, drops empty or zero filters
 * and parses the reply into TaskShare. The withdraw overload posts the task id and returns the raw
 * reply.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.model.TaskSharedLoadModel;
import com.ixtevel.kon.driver.model.entity.TaskShare;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 我分享的任务: 分页列表(每页10条, 条件为空或0时不发送)和撤销分享
 */
public class TaskSharedModelImpl implements TaskSharedLoadModel {

    private Context context;

    public TaskSharedModelImpl(Context context) {
        this.context = context;
    }

    /**
     * Posted as a form that holds only taskid; the access token, if any, is in the URL.
     */
    @Override
    public void load(final OnLoadLifefulListener<String> listener, long taskId) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskid", taskId);
        OkHttp.post(context, ApiUrl.DELETE_TASK_SHARE, params, new OkCallback() {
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

    @Override
    public void load(OnLoadLifefulListener<TaskShare> listener, int page, int status, String sortBy, String sortDesc, String realName, String driverMobile, long timeStart, long timeEnd) {
        // Forwards with a page size of 10; e.g. page 2 sends page=2 and pagesize=10.
        load(listener, page, 10, status, sortBy, sortDesc, realName, driverMobile, timeStart, timeEnd);
    }

    /**
     * The list request with the page size the caller asks for (the search screen's).
     */
    void load(final OnLoadLifefulListener<TaskShare> listener, int page, int pageSize, int status, String sortBy, String sortDesc, String realName, String driverMobile, long timeStart, long timeEnd) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // pageSize is sent unchecked, so 0 or a negative value goes to the server as given.
        params.put("pagesize", pageSize);
        if (status != 0)
            params.put("status", status);
        if (!TextUtils.isEmpty(sortBy))
            params.put("sort_by", sortBy);
        if (!TextUtils.isEmpty(sortDesc))
            params.put("sort_desc", sortDesc);
        // realName and driverMobile are optional filters, and the phone number is sent under the
        // key mobile.
        if (!TextUtils.isEmpty(realName))
            params.put("real_name", realName);
        if (!TextUtils.isEmpty(driverMobile))
            params.put("mobile", driverMobile);
        // 0 marks an open bound, so each end of the time range can be left open on its own; e.g.
        // timeStart 0 with timeEnd set sends only time_end.
        if (timeStart != 0)
            params.put("time_start", timeStart);
        if (timeEnd != 0)
            params.put("time_end", timeEnd);
        OkHttp.get(context, ApiUrl.TASK_SHARE_LIST, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    listener.onSuccess(new Gson().fromJson(response, TaskShare.class));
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
