/*
 * Declares the View and Presenter for one request on a task that carries a reason, a long sid and
 * an int flag. Success delivers a RealHandoverTask.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.RealHandoverTask;

/**
 * 完结任务实时交接
 */
public interface TaskRealHandoverContract {
    interface View extends BaseView {
        void loadingRealHandover();
        void networkErrorRealHandover();
        void errorRealHandover(String msg);
        void showRealHandover(RealHandoverTask realHandoverTask);
    }
    interface Presenter extends BasePresenter {
        void taskReal(Lifeful lifeful, long taskId, String reason, long sid, int flag);
    }
}
