/*
 * Declares the View and Presenter for two requests, start and stop. Each has its own loading,
 * network-failure, error and success callbacks, so the View can tell the outcomes apart. Only
 * start takes an id and a run time.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

/**
 * 一键启动/停止
 */
public interface OneKeyOnOffContract {
    interface View extends BaseView {
        void loadingOneKeyOn();
        void networkErrorOneKeyOn();
        void errorOneKeyOn(String msg);
        void showOneKeyOn();
        void loadingOneKeyOff();
        void networkErrorOneKeyOff();
        void errorOneKeyOff(String msg);
        void showOneKeyOff();
    }
    interface Presenter extends BasePresenter {
        void start(Lifeful lifeful, long id, String runTime);
        void stop(Lifeful lifeful);
    }
}
