/*
 * Loads one page of system messages by GET and gives the listener only the data list from the
 * parsed MsgSystem wrapper, not the wrapper itself.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.model.MsgSystemLoadModel;
import com.ixtevel.kon.driver.model.entity.MsgSystem;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统消息, 一页
 */
public class MsgSystemModelImpl implements MsgSystemLoadModel {

    private Context context;

    public MsgSystemModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<List<MsgSystem.Data>> listener, int page, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        // page and pagesize are passed through as given; no range check happens here.
        params.put("page", page);
        params.put("pagesize", pageSize);
        OkHttp.get(context, ApiUrl.CONVERSATION_SYSTEM_MESSAGE, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // Any other fields of the MsgSystem wrapper are dropped after parsing, and if
                    // data is absent in the body the listener receives whatever getData returns
                    // for it.
                    listener.onSuccess(new Gson().fromJson(response, MsgSystem.class).getData());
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
