/*
 * Declares a Presenter with one parameterless request and a View that, unlike its siblings, does
 * not extend BaseView and has only the TaskCount result.
 */
package com.ixtevel.kon.driver.contract;

import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.model.entity.TaskCount;

/**
 * 任务数量
 */
public interface TaskCountContract {
    interface View {
        void showTaskCount(TaskCount taskCount);
    }

    interface Presenter extends BasePresenter {
        void taskCount();
    }
}
