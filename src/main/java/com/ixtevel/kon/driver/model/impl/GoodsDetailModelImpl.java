/*
 * Fetches one goods record by id with a GET request and gives the listener a GoodsDetail parsed
 * from the response body, or the error string on failure.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.model.GoodsDetailLoadModel;
import com.ixtevel.kon.driver.model.entity.GoodsDetail;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 货物详情
 */
public class GoodsDetailModelImpl implements GoodsDetailLoadModel {

    private Context context;

    public GoodsDetailModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<GoodsDetail> listener, long goodsId) {
        Map<String, Object> params = new HashMap<>();
        // The goods id is sent under the plain key id.
        params.put("id", goodsId);
        OkHttp.get(context, ApiUrl.GOODS_INFO, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // Parsing happens in the callback with a new Gson; a body that does not parse
                    // throws from here instead of reaching onError.
                    listener.onSuccess(new Gson().fromJson(response, GoodsDetail.class));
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
