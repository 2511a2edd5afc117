/*
 * Manages the members of a task share through two overloads of load. The two-argument one GETs the
 * share info for a task and passes on only its member list. The three-argument one posts a share
 * id and sid to remove one member. Replies reach the listener on the main thread, and errors pass
 * through as the server's text.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.model.TaskSharedMemberLoadModel;
import com.ixtevel.kon.driver.model.entity.TaskShareInfo;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务分享的成员: 列表和移除一个成员
 */
public class TaskSharedMemberModelImpl implements TaskSharedMemberLoadModel {

    private Context context;

    public TaskSharedMemberModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<List<TaskShareInfo.Member>> listener, long taskId) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskid", taskId);
        OkHttp.get(context, ApiUrl.TASK_SHARE_INFO, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // Only getMembers() of the parsed TaskShareInfo reaches the listener; the rest
                    // of the share info is discarded.
                    listener.onSuccess(new Gson().fromJson(response, TaskShareInfo.class).getMembers());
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

    /**
     * The overloads are told apart by argument count: two longs here remove a member, while one
     * long lists the members.
     */
    @Override
    public void load(final OnLoadLifefulListener<String> listener, long shareId, long sid) {
        Map<String, Object> params = new HashMap<>();
        params.put("share_id", shareId);
        params.put("sid", sid);
        OkHttp.post(context, ApiUrl.DELETE_MEMBER_FROM_BUSINESS_SHARE, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // The removal reply is passed on raw.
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
