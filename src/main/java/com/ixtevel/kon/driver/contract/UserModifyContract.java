/*
 * Pairs a presenter that submits an avatar file path and a name for modification with a view that
 * receives loading, a result string, an error, a network failure or a plain message.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

public interface UserModifyContract {


    interface View extends BaseView {

        void loadingModify();
        void showModify(String result);
        void errorModify(String errMsg);
        void networkError();

        void showMsg(String msg);
    }

    interface Presenter extends BasePresenter {
        void modify(Lifeful lifeful, String avatarFile, String name);
    }
}
