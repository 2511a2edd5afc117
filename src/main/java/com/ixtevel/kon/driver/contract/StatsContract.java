/*
 * Declares the View and Presenter for a stats request keyed by an int type. The View has two
 * result callbacks, one for yesterday, and each takes a long array and a float label.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

/**
 * 统计
 */
public interface StatsContract {
    interface View extends BaseView {
        void loading();
        void networkError();
        void errorStats(String msg);
        void showStats(long[] amount, float label);
        void showYesterdayStats(long[] amount, float label);
    }

    interface Presenter extends BasePresenter {
        void stats(Lifeful lifeful, int type);
    }
}
