/*
 * Declares the View and Presenter for fetching a task's status by a long task id. The View
 * receives the result as an int named taskResult.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

/**
 * 任务状态
 */
public interface TaskStatusContract {
    interface View extends BaseView {
        void loadingTaskStatus();
        void networkErrorTaskStatus();
        void errorTaskStatus(String msg);
        void showTaskStatus(int taskResult);
    }
    interface Presenter extends BasePresenter {
        void status(Lifeful lifeful, long taskId);
    }
}
