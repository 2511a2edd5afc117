/*
 * Asks the server to diagnose GPS reporting for one Baidu location fix and returns the parsed
 * CheckGPS result. load builds a time stamp in seconds, a look-back interval and a pipe-delimited
 * location string, posts them, and on response parses the body with Gson before calling the
 * listener; failures pass the error text straight through.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.model.DiagnosisLoadModel;
import com.ixtevel.kon.driver.model.entity.CheckGPS;
import com.ixtevel.kon.driver.model.entity.ConfigGPS;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;

import java.util.HashMap;
import java.util.Map;

public class DiagnosisModelImpl implements DiagnosisLoadModel {

    private Context context;

    public DiagnosisModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadListener<CheckGPS> listener, BDLocation location) {
        Map<String, Object> params = new HashMap<>();
        params.put("time", System.currentTimeMillis() / 1000);
        ConfigGPS configGPS = PrefJsonUtil.getConfigGPS(context);
        // Default interval, used when no ConfigGPS is stored or its max_work_mode_range is 0; any
        // nonzero stored value replaces it, so a stored 86400 is sent unchanged.
        int range = 432000;
        if (null != configGPS) {
            if (0 != configGPS.getMax_work_mode_range()) {
                range = configGPS.getMax_work_mode_range();
            }
        }
        params.put("interval", range);
        StringBuilder builder = new StringBuilder();
        // Field order is radius|longitude|latitude|altitude|direction|speed|seconds|0, for example
        // 25.0|116.4|39.9|50.0|90.0|12.5|1000|0. The coordinates are sent exactly as the
        // BDLocation reports them, and location must be non-null because its getters are called
        // directly.
        builder.append(location.getRadius())
                .append("|")
                .append(location.getLongitude())
                .append("|")
                .append(location.getLatitude())
                .append("|")
                .append(location.getAltitude())
                .append("|")
                .append(location.getDirection())
                .append("|")
                .append(location.getSpeed())
                .append("|")
                .append(System.currentTimeMillis() / 1000)
                .append("|0");
        params.put("location", builder.toString());
        OkHttp.post(context, ApiUrl.GPS_DIAGNOSIS, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                Log.d("response", response);
                if (listener != null) {
                    // The body is parsed only when a listener is present; without one the response
                    // is just logged.
                    CheckGPS checkGPS = new Gson().fromJson(response, CheckGPS.class);
                    listener.onSuccess(checkGPS);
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
