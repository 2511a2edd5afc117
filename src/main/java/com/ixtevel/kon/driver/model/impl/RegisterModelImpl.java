/*
 * Calls the account endpoints for sign-up. One load asks the server to send an activation code to
 * a mobile number. The other submits the number, password and code, either to register or to reset
 * the password. Both attach the client id and secret from ConfigUtil, post the form with OkHttp
 * and forward failures as onError text. The two calls are independent, and this class keeps no
 * state linking the code request to the later submission.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.RegisterLoadModel;
import com.ixtevel.kon.driver.model.entity.RegCode;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.ConfigUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterModelImpl implements RegisterLoadModel {

    private Context context;

    public RegisterModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<RegCode> listener, int reg_type, int aVoice, String mUserPhone) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("client_id", ConfigUtil.configID());
        map.put("client_secret", ConfigUtil.configSecret());
        map.put("mobile", mUserPhone);
        // reg_type travels as findpass and aVoice as voice; both are passed through unchanged, so
        // their values are chosen by the caller.
        map.put("findpass", reg_type);
        map.put("voice", aVoice);

        OkHttp.post(context, ApiUrl.USER_REG_CODE, map,
                new OkCallback() {
                    @Override
                    public void onResponse(String result) {
                        // The code request's reply is parsed into RegCode, whereas the submission
                        // below hands the raw reply string to the listener.
                        RegCode bean = new Gson().fromJson(
                                result, RegCode.class);
                        if (listener != null) {
                            listener.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        if (listener != null) {
                            listener.onError(result);
                        }
                    }
                });
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener, boolean isRegister, String mUserPhone, String mUserPwd, String mUserConfirm) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("client_id", ConfigUtil.configID());
        map.put("client_secret", ConfigUtil.configSecret());
        map.put("mobile", mUserPhone);
        map.put("pass", mUserPwd);
        map.put("activate_code", mUserConfirm);
        // isRegister picks the endpoint: true posts to the registration URL and false to the
        // password reset URL, with the same form fields.
        OkHttp.post(context, isRegister ? ApiUrl.USER_REG : ApiUrl.USER_RESET_PASSWORD, map,
                new OkCallback() {
                    @Override
                    public void onResponse(String result) {
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        if (listener != null) {
                            listener.onError(result);
                        }
                    }
                });
    }
}
