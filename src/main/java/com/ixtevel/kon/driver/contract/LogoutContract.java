/*
 * Declares logout, which takes only a Lifeful, and a success callback that carries a String
 * message.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

public interface LogoutContract {
    interface View extends BaseView {
        void loadingLogout();
        void errorLogout(String msg);
        void networkErrorLogout();
        void showLogout(String msg);
    }

    interface Presenter extends BasePresenter {
        void logout(Lifeful lifeful);
    }
}
