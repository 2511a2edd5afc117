/*
 * Confirms handover of a batch of tasks in one POST, sending the task ids as indexed fields
 * together with type, source, the current coordinates and a fixed isok flag. Two overloads build
 * identical requests and differ only in the listener type they accept, one lifecycle-aware and one
 * plain, so any change to the parameters must be made in both.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.ixtevel.kon.driver.model.HandoverBatchLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量交接任务
 */
public class HandoverBatchModelImpl implements HandoverBatchLoadModel {

    private Context context;

    public HandoverBatchModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener, List<Long> handoverIds, int type, int source, double latitude, double longitude) {
        Map<String, Object> params = new HashMap<>();
        // Task ids become taskids[0], taskids[1] and so on in list order; an empty list sends no
        // task ids, and a null list throws at size().
        for (int i = 0; i < handoverIds.size(); i++) {
            params.put("taskids[" + i + "]", handoverIds.get(i));
        }
        // type and source are passed through unchecked; their meaning is set by the caller.
        params.put("type", type);
        params.put("source", source);
        // isok is always 1 here, so this class can only confirm a handover and never send any
        // other value.
        params.put("isok", 1);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        OkHttp.post(context, ApiUrl.ADD_HANDOVER_BATCH, params, new OkCallback() {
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

    /**
     * Mirror of the overload above for callers holding an OnLoadListener; the same null-listener
     * skip applies.
     */
    @Override
    public void load(final OnLoadListener<String> listener, List<Long> handoverIds, int type, int source, double latitude, double longitude) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < handoverIds.size(); i++) {
            // Same indexed key format as the other overload, so the server sees the same request
            // from either one.
            params.put("taskids[" + i + "]", handoverIds.get(i));
        }
        params.put("type", type);
        params.put("source", source);
        params.put("isok", 1);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        OkHttp.post(context, ApiUrl.ADD_HANDOVER_BATCH, params, new OkCallback() {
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
