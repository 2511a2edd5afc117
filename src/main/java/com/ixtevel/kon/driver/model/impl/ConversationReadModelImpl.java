/*
 * Marks a sender's conversation as read with a POST to CONVERSATION_MAKE_AS_READ, logs the raw
 * reply, and passes it to the listener unchanged. The two overloads are the same apart from taking
 * an OnLoadLifefulListener or an OnLoadListener.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.model.ConversationReadLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class ConversationReadModelImpl implements ConversationReadLoadModel {
    private Context context;

    public ConversationReadModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener, long userId) {
        Map<String, Object> params = new HashMap<>();
        // The given user id is sent under the key sender_id.
        params.put("sender_id", userId);
        OkHttp.post(context, ApiUrl.CONVERSATION_MAKE_AS_READ, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // Logging happens before the listener check, so the reply is logged even when
                // there is no listener.
                Log.d("ConversationReadModelImpl", result);
                if (listener != null)
                    listener.onSuccess(result);
            }

            @Override
            public void onFailure(String error) {
                if (listener != null)
                    listener.onError(error);
            }
        });
    }

    /**
     * Sends the same request as the lifeful overload and follows the same logging and
     * null-listener rules.
     */
    @Override
    public void load(final OnLoadListener<String> listener, long userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("sender_id", userId);
        OkHttp.post(context, ApiUrl.CONVERSATION_MAKE_AS_READ, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                Log.d("ConversationReadModelImpl", result);
                if (listener != null)
                    listener.onSuccess(result);
            }

            @Override
            public void onFailure(String error) {
                if (listener != null)
                    listener.onError(error);
            }
        });
    }
}
