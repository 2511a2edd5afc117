/*
 * Shares a batch of tasks with a POST to ApiUrl.BATCH_TASK_SHARE. The task ids, and optionally
 * mobile numbers and tag ids, are sent as bracket-indexed form keys. The request timeout grows
 * with the number of tasks, and the raw response string goes to the listener without parsing.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.TaskShareLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskShareModelImpl implements TaskShareLoadModel {

    /**
     * Passed to OkHttp for the request.
     */
    private Context context;

    public TaskShareModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener, List<Long> ids, List<String> mobileNum, List<Long> tagIds) {
        Map<String, Object> params = new HashMap<>();
        // ids must not be null, since both this loop and the timeout call size() on it. With 3 ids
        // the keys are taskids[0] to taskids[2] and the timeout is 60.
        for (int i=0;i<ids.size();i++) {
            params.put("taskids["+i+"]",ids.get(i));
        }
        // mobileNum and tagIds may be null, in which case their keys are left out.
        if(mobileNum!=null) {
            for (int i=0;i<mobileNum.size();i++) {
                params.put("mobile["+i+"]",mobileNum.get(i));
            }
        }
        if(tagIds!=null) {
            for (int i=0;i<tagIds.size();i++) {
                params.put("tag_id["+i+"]",tagIds.get(i));
            }
        }
        //每多一条任务，超时增加20秒
        OkHttp.post(context, ids.size()*20, ApiUrl.BATCH_TASK_SHARE, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                // No parsing is done; the server's response text is delivered as-is.
                if (listener != null) {
                    listener.onSuccess(response);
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
