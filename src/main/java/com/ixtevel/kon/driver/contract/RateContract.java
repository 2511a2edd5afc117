/*
 * Declares the View and Presenter for one request whose result reaches the View as an array of
 * doubles. Loading, network-failure and error callbacks sit alongside it.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

/**
 * 频率设置
 */
public interface RateContract {
    interface View extends BaseView {
        void loading();
        void networkError();
        void errorRate(String msg);
        void showRate(double[] rates);
    }

    interface Presenter extends BasePresenter {
        void rate(Lifeful lifeful);
    }
}
