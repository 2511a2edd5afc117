/*
 * Fetches one bidding order's details by id with a GET request, parses the JSON body into a
 * BiddingDetailBase and hands it to the listener; failures pass the error string through.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.model.BiddingDetailLoadModel;
import com.ixtevel.kon.driver.model.entity.BiddingDetailBase;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 竞单详情
 */
public class BiddingDetailModelImpl implements BiddingDetailLoadModel {

    private Context context;

    public BiddingDetailModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<BiddingDetailBase> listener, long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        OkHttp.get(context, ApiUrl.BIDDING_DETAIL, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // A fresh Gson parses each response; a body that does not parse makes Gson
                    // throw inside onResponse, and that case never reaches onError.
                    listener.onSuccess(new Gson().fromJson(response, BiddingDetailBase.class));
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
