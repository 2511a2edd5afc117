/*
 * Three one-shot POST actions taken from chat messages, each sending a single id and passing the
 * raw response string or error to the listener. The first two send the message id under message_id
 * and differ only in endpoint; the third sends an enterprise contact id under econtact_id. The
 * methods share only the stored context and may be called in any order.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.ixtevel.kon.driver.model.ConversationActionLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天消息中的操作: 同意添加联系人、接受企业员工邀请(按消息id), 添加企业联系人(按企业id)
 */
public class ConversationActionModelImpl implements ConversationActionLoadModel {

    private Context context;

    public ConversationActionModelImpl(Context context) {
        this.context = context;
    }

    /**
     * Accepts a contact request: the id identifies the message that carried the request, not the
     * user.
     */
    @Override
    public void loadContact(final OnLoadLifefulListener<String> listener, long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("message_id", id);
        OkHttp.post(context, ApiUrl.CONTACT_ADD_CONFIRM, params, new OkCallback() {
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
     * Accepts an enterprise employee invitation, again keyed by the id of the message that carried
     * it.
     */
    @Override
    public void loadEmployee(final OnLoadLifefulListener<String> listener, long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("message_id", id);
        OkHttp.post(context, ApiUrl.EMPLOYEE_ACCEPT_INVITATION, params, new OkCallback() {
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
     * Unlike the two methods above, this id names the enterprise contact record, so passing a
     * message id here would send the wrong kind of key.
     */
    @Override
    public void loadEnterprise(final OnLoadLifefulListener<String> listener, long id) {
        Map<String, Object> params = new HashMap<>();
        // econtact_id is the only field sent; the server resolves everything else from it.
        params.put("econtact_id", id);
        OkHttp.post(context, ApiUrl.CONTACT_ADD_ENTERPRISE_CONFIRM, params, new OkCallback() {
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
