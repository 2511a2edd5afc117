/*
 * Changes the user's password by posting the old and new values, and passes the raw response or
 * the error string to the listener.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.ixtevel.kon.driver.model.ModifyPwdLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ModifyPwdModelImpl implements ModifyPwdLoadModel {

    private Context context;

    public ModifyPwdModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener, String oldPassword, String newPassword) {
        Map<String, Object> params = new HashMap<>();
        // Both passwords are sent as given under oldpwd and newpwd; this code does no matching,
        // length or empty check.
        params.put("oldpwd", oldPassword);
        params.put("newpwd", newPassword);
        OkHttp.post(context, ApiUrl.USER_UPDATE_PASSWORD, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // The server's verdict comes back only as the raw string.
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
