/*
 * Deletes one contact group by posting its id as tag_id and passes the raw response or the error
 * string to the listener.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.ixtevel.kon.driver.model.GroupDeleteLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除分组
 */
public class GroupDeleteModelImpl implements GroupDeleteLoadModel {

    private Context context;

    public GroupDeleteModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener, long groupId) {
        Map<String, Object> params = new HashMap<>();
        // tag_id is the same key the group member calls use for a group, so a group id from
        // GroupCreateModelImpl fits here.
        params.put("tag_id", groupId);
        OkHttp.post(context, ApiUrl.CONTACT_DELETE_GROUP_TAG, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // The body is handed on unparsed; callers decide what counts as success.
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
