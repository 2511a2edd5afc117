/*
 * Declares the View and Presenter for a refreshable list of ScheduleBase history that can load
 * more. Footer variants of the network and error callbacks mirror those of TaskEventsContract.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.ScheduleBase;

import java.util.List;

/**
 * 任务历史
 */
public interface TaskHistoryContract {
    interface View extends BaseView {
        void loadingTaskHistory(boolean isLoadMore);
        void errorNetworkTaskHistory();
        void errorNetworkTaskHistoryFooter();
        void errorTaskHistory(String msg);
        void errorTaskHistoryFooter();
        void showTaskHistory(int page, int firstVisibleItem, int indexBar, List<ScheduleBase> taskHistory, boolean isLoadMore);
        void emptyTaskHistory();
    }

    interface Presenter extends BasePresenter {
        /**
         * Takes no month, status or firstVisibleItem, yet showTaskHistory still receives a
         * firstVisibleItem and an indexBar.
         */
        void history(Lifeful lifeful, boolean isRefresh, boolean isLoadMore);
    }
}
