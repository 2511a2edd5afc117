/*
 * Declares the View and Presenter for submitting one event on a task. Success carries no data.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

/**
 * 任务完成事件
 */
public interface TaskDoEventContract {
    interface View extends BaseView {
        void loadingDoEvent();
        void networkErrorDoEvent();
        void errorDoEvent(String msg);
        void showDoEvent();
    }

    interface Presenter extends BasePresenter {
        /**
         * Takes the task and event ids, the ints obdDistance and lastEvent, a remark, and a
         * latitude and longitude.
         */
        void doEvent(Lifeful lifeful, long taskId, long eventId, int obdDistance,
                     int lastEvent, String remark, double lat, double lng);
    }
}
