/*
 * Declares the View and Presenter whose start and send take no arguments. The View receives an
 * address string on success.
 */
package com.ixtevel.kon.driver.contract;

import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

/**
 * 发送位置
 */
public interface SendLocationContract {
    interface View extends BaseView {
        void loadingSend();
        void networkErrorSend();
        void errorSend(String msg);
        void showSend(String address);
    }

    interface Presenter extends BasePresenter {
        void start();
        void send();
    }
}
