/*
 * Declares the View and Presenter for fetching one TaskDetail by a long task id and an int type.
 * The View has loading, network-failure, error and result callbacks.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.TaskDetail;

/**
 * 任务详情
 */
public interface TaskDetailContract {
    interface View extends BaseView {
        void loadingTaskDetail();
        void networkErrorTaskDetail();
        void errorTaskDetail(String msg);
        void showTaskDetail(TaskDetail taskDetail);
    }

    interface Presenter extends BasePresenter {
        void taskDetail(Lifeful lifeful, long taskId, int type);
    }
}
