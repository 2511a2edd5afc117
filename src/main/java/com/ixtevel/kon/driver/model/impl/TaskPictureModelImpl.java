/*
 * Loads a task's picture list from ApiUrl.TASK_PICTURES with a GET request and parses the JSON
 * array into a List of PictureDetail. Two overloads share the same callback shape. One sends only
 * the id and show_all; the other can also filter by type, custom_event_id and order.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.TaskPictureLoadModel;
import com.ixtevel.kon.driver.model.entity.PictureDetail;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskPictureModelImpl implements TaskPictureLoadModel {

    /**
     * Passed to OkHttp on each request.
     */
    private Context context;

    public TaskPictureModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<List<PictureDetail>> listener, long rootId, int showAll) {
        Map<String, Object> params = new HashMap<>();
        // rootId is sent as the "id" parameter and showAll is passed through unchanged.
        params.put("id", rootId);
        params.put("show_all", showAll);
        OkHttp.get(context, ApiUrl.TASK_PICTURES, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                // The TypeToken subclass keeps the generic List<PictureDetail> type for Gson; a
                // plain List.class would not carry the element type. Parsing happens even when the
                // listener is null.
                List<PictureDetail> pictureList = new Gson().fromJson(response, new TypeToken<List<PictureDetail>>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(pictureList);
                }
            }

            @Override
            public void onFailure(String response) {
                if (listener != null) {
                    listener.onError(response);
                }
            }
        });
    }

    /**
     * Extended overload. Any of type, custom_event_id or order that is negative is omitted, so -1
     * acts as "no filter" while 0 is still sent.
     */
    @Override
    public void load(final OnLoadLifefulListener<List<PictureDetail>> listener, long rootId, int showAll, int type, int custom_event_id, int order) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", rootId);
        params.put("show_all", showAll);
        // For example, type -1 with order 0 sends order=0 but no type key.
        if (type >= 0)
            params.put("type", type);
        if (custom_event_id >= 0)
            params.put("custom_event_id", custom_event_id);
        if (order >= 0)
            params.put("order", order);
        OkHttp.get(context, ApiUrl.TASK_PICTURES, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                List<PictureDetail> pictureList = new Gson().fromJson(response, new TypeToken<List<PictureDetail>>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(pictureList);
                }
            }

            @Override
            public void onFailure(String response) {
                if (listener != null) {
                    listener.onError(response);
                }
            }
        });
    }
}
