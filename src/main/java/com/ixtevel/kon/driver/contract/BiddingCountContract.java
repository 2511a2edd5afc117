/*
 * Declares a count request that takes only a Lifeful and reports its result to the View as a
 * String.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

public interface BiddingCountContract {

    interface View extends BaseView {

        /**
         * Java merges methods with equal signatures, so a class that also implements another View
         * with loading() serves both from one method.
         */
        void loading();

        void errorBiddingCount(String msg);

        void networkErrorBiddingCount();

        void showBiddingCount(String msg);
    }

    interface Presenter extends BasePresenter {

        void biddingCount(Lifeful lifeful);
    }
}
