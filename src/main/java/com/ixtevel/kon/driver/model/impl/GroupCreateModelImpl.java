/*
 * Creates a contact group with the given name by POST and reports only the new group's numeric id
 * to the listener, taken from the id field of the JSON reply.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtevel.kon.driver.model.GroupCreateLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 新建分组, 返回新分组的id
 */
public class GroupCreateModelImpl implements GroupCreateLoadModel {

    private Context context;

    public GroupCreateModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<Long> listener, String name) {
        Map<String, Object> params = new HashMap<>();
        // The name is sent as given; this code does no trimming or empty check.
        params.put("name", name);
        OkHttp.post(context, ApiUrl.CONTACT_ADD_GROUP_TAG, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // Only the id member is read; if the reply has no id, get returns null and the
                    // chained getAsLong throws a NullPointerException inside onResponse.
                    listener.onSuccess(new Gson().fromJson(response, JsonObject.class).get("id").getAsLong());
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
