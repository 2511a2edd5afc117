/*
 * Declares a paged bidding-list query whose View receives one BiddingBase per successful page,
 * plus loading, error and network-error callbacks.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.BiddingBase;

public interface BiddingContract {
    interface View extends BaseView {
        void loadingBidding();

        void errorBidding(String msg);

        void networkError();

        void showBidding(BiddingBase weight);
    }

    interface Presenter extends BasePresenter {
        /**
         * The basic query takes paging, a keyword, a type and four date bounds; both overloads
         * share these first nine parameters in the same order.
         */
        void bidding(Lifeful lifeful, int pageIndex, int pageSize, String keyword,
                     int type, int biddingStartDate, String biddingEndDate, String goodsDate, String goodsEndDate);

        /**
         * Extends the basic query with a driverLineId, start and end region filters and a deposit
         * range from depositMin to depositMax, so a caller can move between overloads by appending
         * arguments.
         */
        void bidding(Lifeful lifeful, int pageIndex, int pageSize, String keyword,
                     int type, int biddingStartDate, String biddingEndDate, String goodsDate, String goodsEndDate,
                     long driverLineId, String startProvince, String startCity,
                     long endProvince, long endCity, long depositMin, long depositMax);
    }
}
