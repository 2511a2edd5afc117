/*
 * Logs the user out with one POST that sends no fields of its own and passes the raw response or
 * the error to the listener.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.ixtevel.kon.driver.model.LoadLifefulModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

/**
 * 退出登录(服务器端作废授权码)
 */
public class LogoutModelImpl implements LoadLifefulModel {

    private Context context;

    public LogoutModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener) {
        // No parameter map is built; null is handed straight to OkHttp.post for this request.
        OkHttp.post(context, ApiUrl.USER_LOGOUT, null, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // Nothing local is cleared here on success; any session cleanup is left to the
                    // listener.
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
