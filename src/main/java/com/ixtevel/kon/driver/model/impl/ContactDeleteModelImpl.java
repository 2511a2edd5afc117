/*
 * Deletes one contact by id with a POST to DELETE_CONTACT and gives the listener the boolean found
 * under "result" in the reply.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.ContactDeleteLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ContactDeleteModelImpl implements ContactDeleteLoadModel {
    private Context context;

    public ContactDeleteModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<Boolean> listener, long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("contact_id", id);
        OkHttp.post(context, ApiUrl.DELETE_CONTACT, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The server's own true or false goes to onSuccess. A reply of {"result":
                    // false} still arrives through onSuccess, not onError, so callers must check
                    // the value.
                    if (listener != null)
                        listener.onSuccess(jsonObject.getBoolean("result"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                if (listener != null) listener.onError(error);
            }
        });
    }
}
