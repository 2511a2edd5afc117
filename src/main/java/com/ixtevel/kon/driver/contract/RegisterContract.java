/*
 * Declares the View and Presenter for three steps. The first requests a code by type, scene and
 * phone. The other two register, or reset a password, with a phone, password and code.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.RegCode;

/**
 * 注册
 */
public interface RegisterContract {
    interface View extends BaseView {
        void loadingCode();
        /**
         * Shared by all three requests, while each request has its own loading and error
         * callbacks.
         */
        void networkError();
        void errorCode(String msg);
        void showCode(RegCode register);

        void loadingReg();
        void errorReg(String msg);
        void showReg(String account);

        void loadingReset();
        void errorReset(String msg);
        void showReset(String account);


        void showMsg(String msg);
    }

    interface Presenter extends BasePresenter {
        void code(Lifeful lifeful, int type, int scene, String phone);
        void reg(Lifeful lifeful, String phone, String pwd, String code);
        void reset(Lifeful lifeful, String phone, String pwd, String code);
    }
}
