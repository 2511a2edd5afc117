/*
 * Declares name and password login, whose success callback receives a Token.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.Token;

public interface LoginContract {
    interface View extends BaseView {
        void loadingLogin();

        void errorLogin(String msg);

        void networkError();

        void showLogin(Token token);
    }

    interface Presenter extends BasePresenter {
        /**
         * Credentials are plain strings, and a failure goes to errorLogin with a message.
         */
        void login(Lifeful lifeful, String name, String password);
    }
}
