/*
 * Declares a single-bidding lookup by id, with the View's success callback taking a
 * BiddingDetailBase.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.BiddingDetailBase;

public interface BiddingDetailContract {
    interface View extends BaseView {
        void loadingBiddingDetail();

        void errorBiddingDetail(String msg);

        void networkError();

        void showBiddingDetail(BiddingDetailBase biddingDetailBase);
    }

    interface Presenter extends BasePresenter {
        /**
         * One request fetches one bidding, and the View gets the full detail object or an error
         * message.
         */
        void start(Lifeful lifeful, long biddingId);
    }
}
