/*
 * Fetches one enterprise's profile by id with a GET request and hands the listener an Enterprise
 * parsed from the JSON body, or the error string on failure.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.model.EnterpriseDetailModel;
import com.ixtevel.kon.driver.model.entity.Enterprise;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业信息
 */
public class EnterpriseDetailImpl implements EnterpriseDetailModel {

    private Context context;

    public EnterpriseDetailImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<Enterprise> listener, long enterpriseId) {
        Map<String, Object> params = new HashMap<>();
        // The enterprise id goes under the plain key id; no other filter is sent.
        params.put("id", enterpriseId);
        OkHttp.get(context, ApiUrl.ENTERPRISE_INFO, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // A body that does not match Enterprise's shape is either partly filled by
                    // Gson or makes it throw here, and onError is not called.
                    listener.onSuccess(new Gson().fromJson(response, Enterprise.class));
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
