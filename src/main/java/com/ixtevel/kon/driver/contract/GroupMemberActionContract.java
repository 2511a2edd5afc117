/*
 * Declares three member operations on a group, adding members, removing one member and renaming
 * the group, each with its own loading, error and success callbacks.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

import java.util.List;

public interface GroupMemberActionContract {
    interface View extends BaseView {
        void loadingAdd();
        void errorAdd(String msg);
        /**
         * This is the only network-error callback, so all three operations report network failures
         * through it.
         */
        void networkError();
        void showAdd();

        void loadingRemove();
        void errorRemove(String msg);
        void showRemove();

        void loadingModify();
        void errorModify(String msg);
        void showModify();
    }
    interface Presenter extends BasePresenter {
        /**
         * add takes a list of user ids in one call, while remove takes exactly one.
         */
        void add(Lifeful lifeful, long groupId, List<Long> userids);
        void remove(Lifeful lifeful, long groupId, long userid);
        /**
         * modify changes the group name, not its membership.
         */
        void modify(Lifeful lifeful, long groupId, String groupName);
    }
}
