/*
 * Pairs a view that receives token refresh progress, the new Token, an error message or a network
 * failure with a presenter whose refreshToken takes no arguments.
 */
package com.ixtevel.kon.driver.contract;

import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.Token;

public interface TokenRefreshContract {

    interface View extends BaseView {

        void loadingTokenRefresh();

        void showTokenRefresh(Token token);

        void errorTokenRefresh(String errMsg);

        void networkError();
    }

    interface Presenter extends BasePresenter {

        void refreshToken();
    }
}
