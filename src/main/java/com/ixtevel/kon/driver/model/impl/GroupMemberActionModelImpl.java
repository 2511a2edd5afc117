/*
 * Three POST operations on one contact group, chosen by the type of the third argument: a List
 * adds contacts, a long removes one member, and a String renames the group. All three send the
 * group id as tag_id and give the listener the raw response or the error. Passing a literal null
 * as the third argument does not compile, because the List and String overloads would be equally
 * specific.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.ixtevel.kon.driver.model.GroupMemberActionLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分组成员: 添加联系人、移除一个成员、分组改名
 */
public class GroupMemberActionModelImpl implements GroupMemberActionLoadModel {

    private Context context;

    public GroupMemberActionModelImpl(Context context) {
        this.context = context;
    }

    /**
     * Adds several contacts to the group in a single request.
     */
    @Override
    public void load(final OnLoadLifefulListener<String> listener, long groupId, List<Long> contactIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("tag_id", groupId);
        // Ids go out as indexed keys in list order, so [7, 9] becomes user_ids[0]=7 and
        // user_ids[1]=9; an empty list sends only tag_id, and a null list throws at size() before
        // any request is made.
        for (int i = 0; i < contactIds.size(); i++) {
            // Duplicate ids in the list are sent as they are, each under its own index.
            params.put("user_ids[" + i + "]", contactIds.get(i));
        }
        OkHttp.post(context, ApiUrl.CONTACT_ADD_TAG_TO_CONTACTS, params, new OkCallback() {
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

    /**
     * Removes a single member: the long uid is sent as user_id, not as an indexed entry.
     */
    @Override
    public void load(final OnLoadLifefulListener<String> listener, long groupId, long uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("tag_id", groupId);
        params.put("user_id", uid);
        OkHttp.post(context, ApiUrl.CONTACT_DELETE_CONTACT_TAG, params, new OkCallback() {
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

    /**
     * Renames the group; the String argument becomes the name field and goes to the update
     * endpoint.
     */
    @Override
    public void load(final OnLoadLifefulListener<String> listener, long groupId, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("tag_id", groupId);
        params.put("name", name);
        OkHttp.post(context, ApiUrl.CONTACT_UPDATE_GROUP_TAG, params, new OkCallback() {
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
}
