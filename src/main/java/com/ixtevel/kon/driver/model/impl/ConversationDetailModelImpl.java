/*
 * Pages through conversation messages from one endpoint, with the overloads told apart by the type
 * field. Type 1 returns business messages as MsgBusiness, and type 0 returns the chat with one
 * contact as MsgChat and also sends that contact's id. In both, msgId 0 means "no anchor", and any
 * other value asks for messages older than that message.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.model.ConversationDetailLoadModel;
import com.ixtevel.kon.driver.model.entity.MsgBusiness;
import com.ixtevel.kon.driver.model.entity.MsgChat;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话消息: type 1 业务消息, type 0 与一个联系人的聊天. msgId 不为0时取比它更早的消息
 */
public class ConversationDetailModelImpl implements ConversationDetailLoadModel {

    private Context context;

    public ConversationDetailModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<MsgBusiness> listener, int page, int pageSize, long msgId) {
        Map<String, Object> params = new HashMap<>();
        // The type value alone picks the business stream; no sender is sent in this overload.
        params.put("type", 1);
        params.put("page", page);
        params.put("pagesize", pageSize);
        // Zero acts as the marker for no anchor: a first load passes 0 and message_id is left out
        // entirely, while, for example, msgId 512 adds message_id=512 to page back from that
        // message.
        if (msgId != 0)
            params.put("message_id", msgId);
        OkHttp.get(context, ApiUrl.CONVERSATION_MESSAGE, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    listener.onSuccess(new Gson().fromJson(response, MsgBusiness.class));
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
    public void load(final OnLoadLifefulListener<MsgChat> listener, int page, int pageSize, long msgId, long opponentId) {
        Map<String, Object> params = new HashMap<>();
        // Type 0 together with sender_id limits the result to the conversation with opponentId.
        params.put("type", 0);
        params.put("sender_id", opponentId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        // Same anchor rule as the business overload, so a real message id of 0 could never be used
        // as an anchor.
        if (msgId != 0)
            params.put("message_id", msgId);
        OkHttp.get(context, ApiUrl.CONVERSATION_MESSAGE, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // The chat overload parses into MsgChat; a body that does not parse throws
                    // from Gson here rather than going to onError.
                    listener.onSuccess(new Gson().fromJson(response, MsgChat.class));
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
