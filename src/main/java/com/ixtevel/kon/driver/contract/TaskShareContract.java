/*
 * Declares the View and Presenter for sharing tasks. The share request takes three lists, of task
 * ids, phones and validity hours, and success carries no data.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

import java.util.List;

/**
 * 任务共享
 */
public interface TaskShareContract {
    interface View extends BaseView {
        void loadingTaskShare();
        void networkErrorTaskShare();
        void errorTaskShare(String msg);
        void showTaskShare();
    }
    interface Presenter extends BasePresenter {
        void share(Lifeful lifeful, List<Long> taskIds, List<String> phones, List<Long> validityHours);
    }
}
