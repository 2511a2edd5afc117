/*
 * Declares the View and Presenter for one request that loads a TaskHome. Loading, network-failure
 * and error callbacks sit next to the result.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.TaskHome;

/**
 * 首页
 */
public interface TaskHomeContract {
    interface View extends BaseView {
        void loading();
        void networkErrorTask();
        void errorTask(String msg);
        void showTaskHome(TaskHome taskHome);
    }

    interface Presenter extends BasePresenter {
        void taskHome(Lifeful lifeful);
    }
}
