/*
 * Deletes one task picture by posting its id as picture_id and passes the raw response or the
 * error string to the listener.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.ixtevel.kon.driver.model.ImageDeleteLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除任务图片
 */
public class ImageDeleteModelImpl implements ImageDeleteLoadModel {

    private Context context;

    public ImageDeleteModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener, String fileId) {
        Map<String, Object> params = new HashMap<>();
        // The id is a String, sent as it is with no parsing, so any format the server issued
        // passes through unchanged.
        params.put("picture_id", fileId);
        OkHttp.post(context, ApiUrl.DELETE_TASK_PICTURE, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // On success only the response string is forwarded; no local image state is
                    // touched here.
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
