/*
 * Posts up to three target lists to a URL chosen by the caller. load adds only the non-empty
 * values among target users, enterprises and mobiles and posts the map. It then passes the raw
 * response or the error text to the listener.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.OneKeyTargetLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;

import java.util.HashMap;
import java.util.Map;

public class OneKeyTargetModelImpl implements OneKeyTargetLoadModel {

    private Context context;

    public OneKeyTargetModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener, String url, String targetUsers, String targetEnterprises, String targetMobiles) {
        Map<String, Object> params = new HashMap<>();
        // Each list is optional and checked on its own; with all three null or empty, the post
        // carries an empty map. The strings are sent as given, with no splitting or joining here.
        if (!TextUtils.isEmpty(targetUsers)) {
            params.put("target_users", targetUsers);
        }
        if (!TextUtils.isEmpty(targetEnterprises)) {
            params.put("target_enterprises", targetEnterprises);
        }
        if (!TextUtils.isEmpty(targetMobiles)) {
            params.put("target_mobiles", targetMobiles);
        }
        OkHttp.post(context, url, params, new OkCallback() {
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
