/*
 * Declares the View and Presenter for refusing a task by an int task id and a long user id. The
 * result reaches the View as an int status.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

/**
 * 拒绝任务
 */
public interface TaskRefuseContract {
    interface View extends BaseView {
        void loadingTaskRefuse();
        void networkErrorTaskRefuse();
        void errorTaskRefuse(String msg);
        void showTaskRefuse(int status);
    }
    interface Presenter extends BasePresenter {
        void refuse(Lifeful lifeful, int taskId, long userId);
    }
}
