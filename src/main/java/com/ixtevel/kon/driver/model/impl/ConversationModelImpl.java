/*
 * Loads the conversation list with a GET to CONVERSATION_LIST and parses the reply with Gson into
 * a Message for the listener. Both overloads build the same query and differ only in the listener
 * type they take. Transport errors go to onError.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.model.ConversationLoadModel;
import com.ixtevel.kon.driver.model.entity.Message;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;

import java.util.HashMap;
import java.util.Map;

public class ConversationModelImpl implements ConversationLoadModel {
    private Context context;

    public ConversationModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadListener<Message> listener, int force, long lastTp) {
        // Query rules: force is sent only when it is non-zero, and a lastTp of zero overwrites
        // force with 1. For example, force 0 with lastTp 500 sends only last_tp=500. Force 2 with
        // lastTp 0 sends force=1 and no last_tp. Force 2 with lastTp 500 sends both values
        // unchanged.
        Map<String, Object> params = new HashMap<>();
        if (force != 0)
            params.put("force", force);
        // Without a last timestamp a full load is forced
        if (lastTp != 0) {
            params.put("last_tp", lastTp);
        } else {
            params.put("force", 1);
        }
        OkHttp.get(context, ApiUrl.CONVERSATION_LIST, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // The reply is parsed only when a listener exists.
                if (listener != null)
                    listener.onSuccess(new Gson().fromJson(result, Message.class));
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
    public void load(final OnLoadLifefulListener<Message> listener, int force, long lastTp) {
        // Uses the same query rules as the first overload, so a lastTp of zero again forces
        // force=1.
        Map<String, Object> params = new HashMap<>();
        if (force != 0)
            params.put("force", force);
        if (lastTp != 0) {
            params.put("last_tp", lastTp);
        } else {
            params.put("force", 1);
        }
        OkHttp.get(context, ApiUrl.CONVERSATION_LIST, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                if (listener != null)
                    listener.onSuccess(new Gson().fromJson(result, Message.class));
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
