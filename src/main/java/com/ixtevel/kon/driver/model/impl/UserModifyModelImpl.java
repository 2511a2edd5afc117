/*
 * Updates the user's real name and nickname with one form post. The server's raw reply or error
 * text is passed to the listener.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.ixtevel.kon.driver.model.UserModifyLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改真实姓名和昵称
 */
public class UserModifyModelImpl implements UserModifyLoadModel {

    private Context context;

    public UserModifyModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener, String realName, String nickname) {
        Map<String, Object> params = new HashMap<>();
        // Both fields are always sent, even when empty, unlike the list models that drop empty
        // strings; an empty nickname goes out as nickname= with no value.
        params.put("real_name", realName);
        params.put("nickname", nickname);
        OkHttp.post(context, ApiUrl.USER_MODIFY, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // Success means any 2xx reply; the body is not checked here.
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
