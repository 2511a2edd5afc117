/*
 * Builds the query for one page of bidding items, sends it as a GET to BIDDING_LIST, and parses
 * the reply with Gson into a BiddingBase for the listener. Both overloads share the same base
 * query: page, page size, three fixed include flags, optional filters and the sort value. The
 * longer overload adds filters for enterprise, cities, and planned receive and arrival ranges.
 * Each optional filter is left out when it is empty text or zero, so zero can never be sent as a
 * real filter value. Transport errors go to onError unchanged.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.BiddingLoadModel;
import com.ixtevel.kon.driver.model.entity.BiddingBase;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;

import java.util.HashMap;
import java.util.Map;

public class BiddingModelImpl implements BiddingLoadModel {
    private Context context;

    public BiddingModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<BiddingBase> listener, int currentPage, int pageSize, String kw, int isAssign, int status, String min, String max, String sort) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        params.put("pagesize", pageSize);
        // These fixed flags ask for the enterprise and leave out tasks and conditions on every
        // request.
        params.put("with_enterprise", 1);
        params.put("with_tasks", 0);
        params.put("with_condition", 0);
        // Each filter is added only when set. For example, kw "", isAssign 0, status 2, min "" and
        // max "" add only process_type=2 to the base keys.
        if (!TextUtils.isEmpty(kw))
            params.put("q", kw);
        if (isAssign != 0)
            params.put("type", isAssign);
        if (status != 0)
            params.put("process_type", status);
        if (!TextUtils.isEmpty(min))
            params.put("released_start", min);
        if (!TextUtils.isEmpty(max))
            params.put("released_end", max);
        // Unlike the other text filters, sort is put with no emptiness check.
        params.put("sort_desc", sort);
        OkHttp.get(context, ApiUrl.BIDDING_LIST, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // Parsing comes before the listener check, so it runs even when there is no
                // listener.
                BiddingBase biddingBase = new Gson().fromJson(result, BiddingBase.class);
                if (listener != null) listener.onSuccess(biddingBase);
            }

            @Override
            public void onFailure(String error) {
                if (listener != null) listener.onError(error);
            }
        });
    }

    /**
     * Builds the same base query as the shorter overload, then adds the extra filters. Each long
     * value is sent only when it is non-zero, so a bound of exactly zero cannot be requested.
     */
    @Override
    public void load(final OnLoadLifefulListener<BiddingBase> listener, int currentPage, int pageSize, String kw, int isAssign, int status, String min, String max, String sort, long enterpriseId, String originCity, String destinationCity, long planReceiveStart, long planReceiveEnd, long planArrivalStart, long planArrivalEnd) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        params.put("pagesize", pageSize);
        params.put("with_enterprise", 1);
        params.put("with_tasks", 0);
        params.put("with_condition", 0);
        if (!TextUtils.isEmpty(kw))
            params.put("q", kw);
        if (isAssign != 0)
            params.put("type", isAssign);
        if (status != 0)
            params.put("process_type", status);
        if (!TextUtils.isEmpty(min))
            params.put("released_start", min);
        if (!TextUtils.isEmpty(max))
            params.put("released_end", max);
        params.put("sort_desc", sort);
        // An enterpriseId of 0 means no enterprise filter; the two city texts follow the same
        // empty-means-absent rule.
        if (enterpriseId != 0)
            params.put("enterprise_id", enterpriseId);
        if (!TextUtils.isEmpty(originCity))
            params.put("start_city", originCity);
        if (!TextUtils.isEmpty(destinationCity))
            params.put("end_city", destinationCity);
        if (planReceiveStart != 0)
            params.put("plan_receive_start", planReceiveStart);
        if (planReceiveEnd != 0)
            params.put("plan_receive_end", planReceiveEnd);
        if (planArrivalStart != 0)
            params.put("plan_arrival_start", planArrivalStart);
        if (planArrivalEnd != 0)
            params.put("plan_arrival_end", planArrivalEnd);
        OkHttp.get(context, ApiUrl.BIDDING_LIST, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                BiddingBase biddingBase = new Gson().fromJson(result, BiddingBase.class);
                if (listener != null) listener.onSuccess(biddingBase);
            }

            @Override
            public void onFailure(String error) {
                if (listener != null) listener.onError(error);
            }
        });
    }
}
