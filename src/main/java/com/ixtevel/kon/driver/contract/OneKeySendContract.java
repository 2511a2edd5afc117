/*
 * Declares the View and Presenter where send takes a BDLocationUtil instead of a Lifeful. Success
 * reaches the View either as an address string or as a latitude and longitude.
 */
package com.ixtevel.kon.driver.contract;

import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.utils.BDLocationUtil;

/**
 * 一键发送位置提醒
 */
public interface OneKeySendContract {
    interface View extends BaseView {
        void loading();
        void networkError();
        void error(String msg);
        void successLocation(String address);
        void success(double lat, double lng);
    }
    interface Presenter extends BasePresenter {
        void send(BDLocationUtil util);
    }
}
