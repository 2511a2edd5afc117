/*
 * Starts or stops footprint sharing through two overloads of load. The three-argument one posts
 * stop_at and share_title to the start endpoint, and the one-argument one posts an empty form to
 * the stop endpoint. Both hand the server's raw reply or error text to the listener unparsed.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.ixtevel.kon.driver.model.OneKeyOnOffLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 秀足迹: 开启(结束时间, 0为不限; 分享标题)和关闭
 */
public class OneKeyOnOffModelImpl implements OneKeyOnOffLoadModel {

    /**
     * Passed to OkHttp on every request, which uses it for the access token in the URL and for the
     * request headers.
     */
    private Context context;

    public OneKeyOnOffModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener, long stopAt, String shareTitle) {
        Map<String, Object> params = new HashMap<>();
        // Sent through String.valueOf, so 0 goes out as the text 0 rather than being left out.
        params.put("stop_at", stopAt);
        params.put("share_title", shareTitle);
        OkHttp.post(context, ApiUrl.FOOTPRINT_START, params, new OkCallback() {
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

    @Override
    public void load(final OnLoadLifefulListener<String> listener) {
        // With null params, OkHttp.form skips its loop and the request gets an empty form body.
        OkHttp.post(context, ApiUrl.FOOTPRINT_STOP, null, new OkCallback() {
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
