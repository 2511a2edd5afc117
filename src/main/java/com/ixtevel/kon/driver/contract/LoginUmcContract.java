/*
 * Declares a login that adds an image code to the name and password, with a Token on success.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.Token;

public interface LoginUmcContract {
    interface View extends BaseView {
        void loadingLoginUmc();

        void errorLoginUmc(String msg);

        void networkError();

        void showLoginUmc(Token token);
    }

    interface Presenter extends BasePresenter {
        /**
         * The imageCode is a third string beside the name and password, with no separate
         * image-fetch method here.
         */
        void loginUmc(Lifeful lifeful, String name, String password, String imageCode);
    }
}
