/*
 * Checks the device clock against the server clock and records whether local time can be used.
 * load posts the current time, reads the server's result as seconds and compares it with local
 * seconds. The outcome is saved as a preference flag and, when the clocks are close enough, the
 * offset is stored in Constants.diffTime, which the location sender adds to its timestamps. A
 * failed request changes nothing.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.base.Constants;
import com.ixtevel.kon.driver.model.LoadLifefulModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.PrefUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GpsTimeModelImpl implements LoadLifefulModel {

    private Context context;

    public GpsTimeModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("time", System.currentTimeMillis());
        OkHttp.post(context, ApiUrl.GPS_TIME, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                Log.d("GPS TIME", response);
                try {
                    JSONObject object = new JSONObject(response);
                    long result = object.getLong("result");
                    // local clock counts as usable only within one hour of server time
                    if (Math.abs(result - System.currentTimeMillis() / 1000) >= 3600) {
                        PrefUtil.setGpsTimeTag(GpsTimeModelImpl.this.context, false);
                    } else {
                        PrefUtil.setGpsTimeTag(GpsTimeModelImpl.this.context, true);
                        // The offset is server minus local seconds: a result of 5000 against a
                        // local 4990 gives a diffTime of 10. When the gap is 3600 or more, the
                        // flag becomes false and diffTime keeps its previous value.
                        Constants.diffTime = result - System.currentTimeMillis() / 1000;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

}
