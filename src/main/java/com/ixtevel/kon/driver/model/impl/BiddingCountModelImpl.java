/*
 * Fetches one count from the BIDDING_COUNT endpoint with a GET that carries no parameter map, and
 * gives it to the listener as text.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.LoadLifefulModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class BiddingCountModelImpl implements LoadLifefulModel {
    private Context context;

    public BiddingCountModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener) {
        // No query values are needed, so the parameter map argument is null.
        OkHttp.get(context, ApiUrl.BIDDING_COUNT, null, new OkCallback() {
            @Override
            public void onResponse(String result) {
                if (listener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The number under "count" is turned into its decimal text, so a reply of
                        // {"count": 12} reaches onSuccess as "12". If the key is missing or its
                        // value cannot be read as a number, JSONException is thrown before
                        // onSuccess runs.
                        listener.onSuccess(String.valueOf(jsonObject.getInt("count")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (listener != null) listener.onError(error);
            }
        });
    }
}
