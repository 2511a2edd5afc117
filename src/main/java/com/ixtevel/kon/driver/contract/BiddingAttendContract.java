/*
 * Declares the bid-submission exchange: one Presenter call sends a bid, and the View receives
 * loading, error, network-error or success callbacks.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

public interface BiddingAttendContract {
    interface View extends BaseView {
        void loadingBiddingAttend();

        void errorBiddingAttend(String msg);

        void networkError();

        void showBiddingAttend(String msg);
    }

    interface Presenter extends BasePresenter {
        /**
         * The price, remark and coordinate pair are all tied to the single weightId, and success
         * reports back only a String message.
         */
        void start(Lifeful lifeful, long weightId, double price, String remark, double latitude, double longitude);
    }
}
