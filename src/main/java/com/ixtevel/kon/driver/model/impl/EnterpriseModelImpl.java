/*
 * Fetches the companies for the driver, optionally narrowed by plate number, as Enterprise
 * objects. load issues a GET, parses the JSON array with Gson into a typed list and passes it to
 * the listener, or forwards the error text on failure.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.EnterpriseLoadModel;
import com.ixtevel.kon.driver.model.entity.Enterprise;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseModelImpl implements EnterpriseLoadModel {

    private Context context;

    public EnterpriseModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<List<Enterprise>> listener, String plateNumber) {
        Map<String, Object> params = new HashMap<>();
        // A null or empty plate number leaves the parameter out entirely, so the request carries
        // an empty map rather than a blank value.
        if (!TextUtils.isEmpty(plateNumber)) {
            params.put("plate_number", plateNumber);
        }
        OkHttp.get(context, ApiUrl.DRIVER_COMPANY, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                // The anonymous TypeToken subclass keeps the generic List<Enterprise> type so Gson
                // builds Enterprise elements; parsing runs even when no listener is set.
                List<Enterprise> enterprises = new Gson().fromJson(response, new TypeToken<List<Enterprise>>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(enterprises);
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
