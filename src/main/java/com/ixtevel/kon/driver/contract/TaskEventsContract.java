/*
 * Declares the View and Presenter for a task list filtered by month and status that can refresh or
 * load more. The View has footer variants of its network and error callbacks, so a failed
 * load-more is reported apart from a failed first load.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.TaskBase;

import java.util.List;

/**
 * 任务列表
 */
public interface TaskEventsContract {
    interface View extends BaseView {
        void loadingTaskEvents(boolean isRefresh, boolean isLoadMore);
        void errorNetworkTaskEvents();
        void errorNetworkTaskEventsFooter();
        void errorTaskEvents(String msg);
        void errorTaskEventsFooter();
        /**
         * Carries a firstVisibleItem, the same name as the Presenter argument, together with page,
         * indexBar and the isLoadMore flag.
         */
        void showTaskEvents(int page, int firstVisibleItem, int indexBar, List<TaskBase> taskEvents, boolean isLoadMore);
        void emptyTaskEvents();
    }

    interface Presenter extends BasePresenter {
        void taskEvents(Lifeful lifeful, boolean isRefresh, boolean isLoadMore, int firstVisibleItem, String month, String status);
    }
}
