/*
 * Posts a chat message to a contact and then updates the locally stored copy of that message to
 * match the outcome. load sends the contact id and text; when a ChatMessage tag is given, the
 * callback rewrites its database record, deleting it and saving it again with the server's message
 * id and a fail flag of 0, or with the fail flag set to 1 when the request fails. The caller's
 * listener is told only after that update.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.ConversationSendLoadModel;
import com.ixtevel.kon.driver.model.entity.ChatMessage;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationSendModelImpl implements ConversationSendLoadModel {

    private Context context;

    public ConversationSendModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener, long id, String msg, final ChatMessage tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("contact_id", id);
        params.put("content", msg);
        OkHttp.post(context, ApiUrl.CONTACT_SEND_MESSAGE, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (tag != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // If message_id is missing or the body is not JSON, the exception is
                        // thrown here, before the delete, so the stored record stays as it was and
                        // the listener still gets onSuccess with the raw response.
                        long messageId = object.getLong("message_id");
                        DBManager.deleteChatMessage(tag);
                        tag.setMessage_id(messageId);
                        tag.setFail_tag(0);
                        DBManager.setChatMessage(tag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                if (tag != null) {
                    DBManager.deleteChatMessage(tag);
                    tag.setFail_tag(1);
                    DBManager.setChatMessage(tag);
                }
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });

    }

}
