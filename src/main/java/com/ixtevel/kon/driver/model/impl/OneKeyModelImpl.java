/*
 * Fetches the current footprint status with a GET that has no parameters. The response reaches the
 * listener as a OneKeyBase parsed by Gson; on failure only the error text is passed on.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.OneKeyLoadModel;
import com.ixtevel.kon.driver.model.entity.OneKeyBase;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;

public class OneKeyModelImpl implements OneKeyLoadModel {

    private Context context;

    public OneKeyModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<OneKeyBase> listener) {
        OkHttp.get(context, ApiUrl.FOOTPRINT_STATUS, null, new OkCallback() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    // Parsing happens inside the null check, so no Gson work is done without a
                    // listener; a body that does not fit OneKeyBase makes fromJson throw here
                    // rather than reaching onError.
                    listener.onSuccess(new Gson().fromJson(response, OneKeyBase.class));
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
