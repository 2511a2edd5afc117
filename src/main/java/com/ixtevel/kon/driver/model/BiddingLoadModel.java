/*
 * Paged, sortable bidding queries that deliver a BiddingBase through the listener; both overloads
 * share the leading pageNo, pageSize, sortField, sortType, biddingType, time range and keyword
 * parameters.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.BiddingBase;

public interface BiddingLoadModel {
    void load(OnLoadLifefulListener<BiddingBase> listener, int pageNo, int pageSize, String sortField,
              int sortType, int biddingType, String startTime, String endTime, String keyword);

    /**
     * Adds enterpriseId, road, period and minimum and maximum bounds for freight and weight to the
     * first overload's parameters, so the same query can be narrowed further.
     */
    void load(OnLoadLifefulListener<BiddingBase> listener, int pageNo, int pageSize, String sortField,
              int sortType, int biddingType, String startTime, String endTime, String keyword,
              long enterpriseId, String road, String period, long minFreight, long maxFreight,
              long minWeight, long maxWeight);
}
