/*
 * Declares loading the members of one group, with a separate callback for an empty group.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.GroupMember;

import java.util.List;

public interface GroupMemberContract {
    interface View extends BaseView {
        void loadingGroupMember();

        /**
         * Emptiness has its own callback, so showGroupMember receives only non-empty results.
         */
        void emptyGroupMember();

        void errorGroupMember(String msg);

        void networkErrorGroupMember();

        void showGroupMember(List<GroupMember> groupMember);
    }

    interface Presenter extends BasePresenter {
        void groupMember(Lifeful lifeful, long groupId);
    }
}
