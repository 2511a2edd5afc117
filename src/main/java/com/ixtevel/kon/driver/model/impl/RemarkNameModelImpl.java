/*
 * Posts a contact id and a new remark name as a form to the remark-name endpoint. The server's raw
 * reply or error text reaches the listener on the main thread.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.ixtevel.kon.driver.model.RemarkNameLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置联系人备注名
 */
public class RemarkNameModelImpl implements RemarkNameLoadModel {

    /**
     * Passed to OkHttp, which needs it for the access token and the request headers.
     */
    private Context context;

    public RemarkNameModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener, long contactId, String remarkName) {
        Map<String, Object> params = new HashMap<>();
        params.put("contact_id", contactId);
        // A null remarkName is not filtered here, so String.valueOf turns it into the text null in
        // the form.
        params.put("remark_name", remarkName);
        OkHttp.post(context, ApiUrl.SET_REMARK_NAME, params, new OkCallback() {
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
