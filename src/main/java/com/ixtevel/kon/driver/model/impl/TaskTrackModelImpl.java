/*
 * Fetches a task's GPS track outline by GET and passes the raw reply text on without parsing, so
 * the listener's side decodes it.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.ixtevel.kon.driver.model.TaskTrackLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务轨迹(原样返回, 由presenter解析)
 */
public class TaskTrackModelImpl implements TaskTrackLoadModel {

    /**
     * Passed to OkHttp for the token and the headers.
     */
    private Context context;

    public TaskTrackModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener, long id, boolean isRoleOpr) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskid", id);
        // The flag goes out as 1 or 0; e.g. isRoleOpr false still sends is_role_opr=0 rather than
        // leaving the field out.
        params.put("is_role_opr", isRoleOpr ? 1 : 0);
        OkHttp.get(context, ApiUrl.GPS_LOC_OUTLINE, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // Delivered on the main thread through OkHttp's Handler.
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
