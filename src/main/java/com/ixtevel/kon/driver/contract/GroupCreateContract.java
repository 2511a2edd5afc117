/*
 * Declares group creation by name, returning the new group's id on success.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

public interface GroupCreateContract {
    interface View extends BaseView {
        void loadingGroupCreate();
        void errorGroupCreate(String msg);
        void networkErrorGroupCreate();
        /**
         * The long groupId is the only result, so a View needing the group's other data must
         * request it separately.
         */
        void showGroupCreate(long groupId);
    }

    interface Presenter extends BasePresenter {
        void create(Lifeful lifeful, String groupName);
    }
}
