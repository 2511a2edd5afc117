/*
 * Fetches the counts of unaccepted, accepted and finished tasks, caches them through TaskCountUtil
 * and shows them in three TextViews. getTaskNumber sends the request. A successful response is
 * always written to the cache, but it is posted as a Bundle to handleMessage only when an activity
 * was given. With a null activity, the class only refreshes the cache: it shows no network toast,
 * reports no errors and updates no views.
 */
package com.ixtevel.kon.driver.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ixtevel.kon.driver.entity.MyTaskCount;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.CheckErrorCode;
import com.ixtevel.kon.driver.utils.GsonUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.utils.sp.TaskCountUtil;
import com.ixtevel.kon.driver.volley.VolleyHttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:任务界面头部的任务数量
 */
public class DrawerHeaderTaskHandler extends Handler {
    private Context context;
    private Activity activity;
    private Map<String, String> params;
    private TextView pendingNumber, transferNumber, finishedNumber;

    public DrawerHeaderTaskHandler(Context context, Activity activity, TextView pendingNumber, TextView transferNumber, TextView finishedNumber) {
        this.context = context;
        this.activity = activity;
        this.pendingNumber = pendingNumber;
        this.transferNumber = transferNumber;
        this.finishedNumber = finishedNumber;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        // Concatenating with "" passes a String, so setText does not read the int as a resource
        // id. getInt gives 0 for a missing key, so an empty Bundle shows "0".
        pendingNumber.setText("" + bundle.getInt("unaccepted"));
        transferNumber.setText("" + bundle.getInt("accept"));
        finishedNumber.setText("" + bundle.getInt("finish"));
        super.handleMessage(msg);
    }

    public void getTaskNumber() {
        // With a null activity the network check is skipped and the request is always sent,
        // because there would be no activity for the toast.
        if (activity != null && !NetWorkUtil.isNetworkAvailable(context)) {
            ToastUtil.showShortToast(activity, "网络不可用,请检测网络连接情况！");
        } else {
            params = new HashMap<>();
            // The in-memory token is preferred, and the stored token is the fallback.
            if (StaticParams.access_token != null) {
                params.put("access_token", StaticParams.access_token);
            } else {
                params.put("access_token", AccessTokenUtil.readAccessToken(context).getAccess_token());
            }

            final Gson gson = new Gson();
            VolleyHttpClient.getInstance(context).getJson(ApiUrl.MY_TASK_COUNT, params, null, new Response.Listener<String>() {
                @Override
                public void onResponse(String jsonObject) {
                    com.ixtevel.kon.driver.utils.Log.d("DrawerHeaderTaskHandler", jsonObject);
                    // Error reporting also needs an activity. With a null activity, an error body
                    // is dropped without touching the cached counts.
                    if (CheckErrorCode.isErrorCode(jsonObject)) {
                        if (activity != null) {
                            GsonUtil.formatJsonVolleyError(activity, jsonObject);
                        }
                    } else {
                        MyTaskCount myTaskCount = gson.fromJson(jsonObject, MyTaskCount.class);
                        //写入缓存
                        TaskCountUtil.writeTaskCount(context, myTaskCount);
                        if (activity != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("unaccepted", myTaskCount.getUnaccepted());
                            bundle.putInt("accept", myTaskCount.getAccept());
                            bundle.putInt("finish", myTaskCount.getFinish());
                            Message message = obtainMessage();
                            message.setData(bundle);
                            message.sendToTarget();
                        }
                        // params is cleared only on success; error bodies and network failures
                        // leave it set until the next call replaces it.
                        if (params != null) {
                            params.clear();
                            params = null;
                        }
                    }
                }
            }, new Response.ErrorListener() {
                // Network failures post nothing, so the views keep their last counts.
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (activity != null) {
                        GsonUtil.formatJsonVolleyError(activity, volleyError);
                    }
                }
            });
        }
    }
}
