/*
 * Declares group deletion by id, with loading, error, network-error and argument-free success
 * callbacks.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

public interface GroupDeleteContract {
    interface View extends BaseView {
        void loadingGroupDelete();
        void errorGroupDelete(String msg);
        void networkErrorGroupDelete();
        void showGroupDelete();
    }

    interface Presenter extends BasePresenter {
        void delete(Lifeful lifeful, long groupId);
    }
}
