/*
 * Declares a password change from a current to a new password, with separate error, message and
 * success callbacks.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

public interface ModifyPwdContract {
    interface View extends BaseView {
        void loadingPwd();
        void errorPwd(String msg);
        void networkErrorPwd();
        void showMsg(String msg);
        void showPwd();
    }

    interface Presenter extends BasePresenter {
        /**
         * The current password comes first and the new one second, both as plain strings.
         */
        void modifyPwd(Lifeful lifeful, String password, String newPassword);
    }

}
