/*
 * Uploads a user photo through OkHttp.upload to the USER_PHOTO endpoint and gives the listener the
 * reply, parsed by Gson into an Avatar. Transport errors go to the listener's onError unchanged. A
 * null listener means the reply is dropped.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.AvatarLoadModel;
import com.ixtevel.kon.driver.model.entity.Avatar;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.okhttp.UploadCallback;
import com.ixtevel.kon.driver.utils.ApiUrl;

public class AvatarModelImpl implements AvatarLoadModel {
    private Context context;

    public AvatarModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<Avatar> listener, String key, String url) {
        OkHttp.upload(context, ApiUrl.USER_PHOTO, null, key, url, new UploadCallback() {
            @Override
            public void onResponse(String result) {
                // A new Gson parses the raw reply text, but only after the listener check, so
                // nothing is parsed when there is no listener.
                if (listener != null)
                    listener.onSuccess(new Gson().fromJson(result, Avatar.class));
            }

            @Override
            public void onFailure(String error) {
                if (listener != null) listener.onError(error);
            }
        });
    }
}
