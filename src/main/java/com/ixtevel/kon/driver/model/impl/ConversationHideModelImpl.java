/*
 * Posts a sender id to CONVERSATION_HIDE and only logs the reply. The listener passed in is not
 * called on success or on failure.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.model.ConversationHideLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class ConversationHideModelImpl implements ConversationHideLoadModel {
    private Context context;

    public ConversationHideModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadListener<String> listener, long userId) {
        Map<String, Object> params = new HashMap<>();
        // The given user id is sent under the key sender_id.
        params.put("sender_id", userId);
        OkHttp.post(context, ApiUrl.CONVERSATION_HIDE, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                Log.d("ConversationHideModelImpl", result);
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }
}
