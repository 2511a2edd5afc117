/*
 * Loads the members of one contact group by sending its id as tag_id in a GET request, and parses
 * the JSON array body into a List of GroupMember for the listener.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtevel.kon.driver.model.GroupMemberLoadModel;
import com.ixtevel.kon.driver.model.entity.GroupMember;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分组成员列表
 */
public class GroupMemberModelImpl implements GroupMemberLoadModel {

    private Context context;

    public GroupMemberModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<List<GroupMember>> listener, long groupId) {
        Map<String, Object> params = new HashMap<>();
        // Same tag_id key the group create, delete and member action calls use.
        params.put("tag_id", groupId);
        OkHttp.get(context, ApiUrl.CONTACT_GROUP_MEMBERS, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // An anonymous TypeToken subclass carries List<GroupMember> past erasure so
                    // that Gson builds GroupMember objects; without it Gson would produce generic
                    // maps.
                    listener.onSuccess(new Gson().<List<GroupMember>>fromJson(response, new TypeToken<List<GroupMember>>() {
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
