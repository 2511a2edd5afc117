/*
 * Fetches the current user's latest tracked location and shows its address and time, ending a
 * pull-to-refresh each time. updateServiceInfo POSTs fixed query values with the token. Success
 * puts the address and time into a Bundle. Every other outcome (no network, error payload or
 * network failure) posts the same empty Bundle, so on each path handleMessage runs and calls
 * onRefreshComplete. handleMessage shows placeholders when the address or time is missing, and the
 * time placeholder depends on the stored service status.
 */
package com.ixtevel.kon.driver.handler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ixtevel.kon.driver.entity.LocationDetail;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.CheckErrorCode;
import com.ixtevel.kon.driver.utils.DateTimeFormatUtil;
import com.ixtevel.kon.driver.utils.GsonUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.utils.sp.ServiceStatusUtil;
import com.ixtevel.kon.driver.view.PullToRefreshScrollView;
import com.ixtevel.kon.driver.volley.VolleyHttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:获取用户最新轨迹
 */

public class ServiceInfoHandler extends Handler {
    private Context context;
    private Activity activity;
    private TextView latestLocation, latestLocationTime;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private Map<String, String> params;
    /**
     * Holds the last successfully parsed reply; handleMessage reads only the Bundle.
     */
    private LocationDetail locationDetail;
    /**
     * Created inside updateServiceInfo on each request rather than in the constructor.
     */
    private Gson gson;

    public ServiceInfoHandler(Context context, Activity activity, TextView latestLocation, TextView latestLocationTime, PullToRefreshScrollView pullToRefreshScrollView) {
        this.context = context;
        this.activity = activity;
        this.latestLocation = latestLocation;
        this.latestLocationTime = latestLocationTime;
        this.pullToRefreshScrollView = pullToRefreshScrollView;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        // A missing address, as on every empty-Bundle path, shows the fixed placeholder text.
        if (bundle.getString("tracingPosition") != null) {
            latestLocation.setText(bundle.getString("tracingPosition"));
        } else {
            latestLocation.setText("待定位");
        }
        // The refresh is completed before the time is handled, so the spinner stops for every
        // message, including empty ones.
        pullToRefreshScrollView.onRefreshComplete();
        // getLong gives 0 for a missing key, so the empty-Bundle paths land here too. Service
        // status 1 shows the in-progress text and any other status shows "-". With no stored
        // status, the time view keeps its previous text.
        if (bundle.getLong("tracingTime") == 0) {
            if (ServiceStatusUtil.readServiceStatus(context) != null) {
                if (ServiceStatusUtil.readServiceStatus(context).getServiceStatus() == 1) {
                    latestLocationTime.setText("定位中");
                } else {
                    latestLocationTime.setText("-");
                }
            }
        } else {
            // The time is multiplied by 1000 before formatting; for example, 60 becomes 60000.
            latestLocationTime.setText(DateTimeFormatUtil.long2StringByYYHH(bundle.getLong("tracingTime") * 1000));
        }
        super.handleMessage(msg);
    }

    public void updateServiceInfo() {
        // Created before the network check and captured by both listeners. On every failure path
        // it is posted still empty.
        final Bundle bundle = new Bundle();
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            Message message = obtainMessage();
            message.setData(bundle);
            message.sendToTarget();
        } else {
            //判断有没有token
            params = new HashMap<>();
            if (StaticParams.access_token != null) {
                params.put("access_token", StaticParams.access_token);
            } else {
                params.put("access_token", AccessTokenUtil.readAccessToken(context).getAccess_token());
            }
            //获取最新轨迹
            params.put("type", "5");
            params.put("details", "1");
            params.put("count", "1");

            gson = new Gson();
            // Unlike the other handlers, this request uses post rather than getJson.
            VolleyHttpClient.getInstance(context).post(ApiUrl.GET_LATEST_LOCATION, params, null, new Response.Listener<String>() {
                @Override
                public void onResponse(String info) {
                    Log.d("", info);
                    // On an error payload, the still-empty Bundle is posted so the refresh ends.
                    if (CheckErrorCode.isErrorCode(info)) {
                        GsonUtil.formatJsonVolleyError(activity, info);
                        Message errorMessage = obtainMessage();
                        errorMessage.setData(bundle);
                        errorMessage.sendToTarget();
                    } else {
                        locationDetail = gson.fromJson(info, LocationDetail.class);
                        bundle.putString("tracingPosition", locationDetail.getAddress());
                        bundle.putLong("tracingTime", locationDetail.getTime());
                        Message message = obtainMessage();
                        message.setData(bundle);
                        message.sendToTarget();
                        // params is cleared on success and on network failure, but not after an
                        // error payload.
                        if (params != null) {
                            params.clear();
                            params = null;
                        }
                    }
                }
            }, new Response.ErrorListener() {
                // A network failure also posts the empty Bundle, so the refresh ends and the
                // placeholders are shown.
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    GsonUtil.formatJsonVolleyError(activity, volleyError);
                    Message message = obtainMessage();
                    message.setData(bundle);
                    message.sendToTarget();
                    if (params != null) {
                        params.clear();
                        params = null;
                    }
                }
            });
        }
    }
}
