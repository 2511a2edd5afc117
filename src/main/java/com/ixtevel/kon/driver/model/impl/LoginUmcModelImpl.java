/*
 * Exchanges a UMC login, made of an id, a token and an app id, for the app's own Token. load
 * combines those values with the client id and secret from ConfigUtil, the platform name, the
 * stored push client id and the device brand, then posts them. A successful body is parsed into
 * Token with Gson for the listener, and a failure forwards the error text.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.LoginUmcLoadModel;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.ConfigUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginUmcModelImpl implements LoginUmcLoadModel {

    private Context context;

    public LoginUmcModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<Token> listener, String umcId, String umcToken, String appId) {
        Map<String, Object> params = new HashMap<>();
        params.put("client_id", ConfigUtil.configID());
        params.put("client_secret", ConfigUtil.configSecret());
        params.put("platform", "android");
        params.put("umc_id", umcId);
        params.put("umc_token", umcToken);
        params.put("umc_app_id", appId);
        // The push client id is read from preferences, so it is whatever value was stored there
        // before login; Build.BRAND is the brand string that Android reports for the device.
        params.put("getui_cid", PrefUtil.getClientId(context));
        params.put("device_brand", Build.BRAND);
        OkHttp.post(context, ApiUrl.USER_LOGIN_UMC, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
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
