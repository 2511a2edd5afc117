/*
 * Submits a driver's bid on one bidding order by posting its id, offered price, plate number and
 * current coordinates. The server's raw response string, or its error message, goes to the
 * listener.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.ixtevel.kon.driver.model.BiddingAttendLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.smile.lifeful.OnLoadLifefulListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 参与竞单: 报价、车牌和当前位置
 */
public class BiddingAttendModelImpl implements BiddingAttendLoadModel {

    /**
     * Passed to every OkHttp call this class makes.
     */
    private Context context;

    public BiddingAttendModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener, long id, double price, String plateNumber, double latitude, double longitude) {
        // Keys are the form field names the server reads; id is boxed as a Long and price,
        // latitude and longitude as Doubles.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("price", price);
        params.put("plate_number", plateNumber);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        OkHttp.post(context, ApiUrl.BIDDING_ATTEND, params, new OkCallback() {
            @Override
            public void onResponse(String response) {
                // A null listener is allowed: the bid is still sent, and only the result is
                // dropped.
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
