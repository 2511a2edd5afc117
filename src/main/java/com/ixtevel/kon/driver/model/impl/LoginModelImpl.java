/*
 * Logs in with a username and password by POST, adding app credentials from ConfigUtil, the
 * platform, a stored push client id and the device brand. The JSON reply is parsed into a Token
 * and given to the listener.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.model.LoginLoadModel;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.ConfigUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户名密码登录, 返回Token
 */
public class LoginModelImpl implements LoginLoadModel {

    private Context context;

    public LoginModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<Token> listener, String username, String password) {
        Map<String, Object> params = new HashMap<>();
        // The client id and secret are read from ConfigUtil on every call, so a change there takes
        // effect on the next login.
        params.put("client_id", ConfigUtil.configID());
        params.put("client_secret", ConfigUtil.configSecret());
        // platform is the literal "android" for every request from this class.
        params.put("platform", "android");
        params.put("username", username);
        params.put("password", password);
        // Read from PrefUtil at call time; if it has not been stored yet, whatever PrefUtil
        // returns for a missing value is sent.
        params.put("getui_cid", PrefUtil.getClientId(context));
        // Build.BRAND is the device brand string reported by Android.
        params.put("device_brand", Build.BRAND);
        OkHttp.post(context, ApiUrl.USER_LOGIN, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // A body that does not parse as a Token throws from Gson here, and onError is
                    // not reached.
                    listener.onSuccess(new Gson().fromJson(response, Token.class));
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
