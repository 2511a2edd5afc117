/*
 * Fetches the user's five rating scores from the server and delivers them as a double array. The
 * GET reply is read with org.json and each score is copied into a fixed slot. Only a fully parsed
 * array reaches onSuccess; transport failures and parse errors both end in onError.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.RateLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class RateModelImpl implements RateLoadModel {

    private Context context;

    public RateModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<double[]> listener) {
        OkHttp.get(context, ApiUrl.USER_RATE,
                null, new OkCallback() {
                    @Override
                    public void onResponse(String result) {
                        // Slots: 0 timely delivery, 1 goods status, 2 goods quantity, 3 service
                        // quality, 4 transportation requirement, filled below in that order.
                        double[] rate = new double[5];
                        // If the reply is not JSON or a key is missing, onError fires instead
                        // of onSuccess.
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            rate[0] = jsonObject.getDouble("timely_delivery_score");
                            rate[1] = jsonObject.getDouble("goods_status_score");
                            rate[2] = jsonObject.getDouble("goods_quantity_score");
                            rate[3] = jsonObject.getDouble("service_quality_score");
                            rate[4] = jsonObject.getDouble("transporation_requirement_score");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onError(e.getMessage());
                            }
                            // Returning here keeps a partly filled array from also being passed to
                            // onSuccess after onError.
                            return;
                        }
                        if (listener != null) {
                            listener.onSuccess(rate);
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        if (listener != null) {
                            listener.onError(result);
                        }
                    }
                });
    }
}
