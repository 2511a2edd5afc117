/*
 * Declares group-list loading with a separate empty-result callback and two request variants.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.Group;

import java.util.List;

public interface GroupContract {
    interface View extends BaseView {
        void loadingGroup();

        /**
         * An empty result is signalled apart from showGroup, so showGroup need not handle an empty
         * list.
         */
        void emptyGroup();

        void errorGroup(String msg);

        void networkErrorGroup();

        void showGroup(List<Group> group);
    }

    interface Presenter extends BasePresenter {
        void group(Lifeful lifeful);

        /**
         * Takes the same input as group, and the name alone distinguishes a load made without a
         * loading state.
         */
        void groupNoLoading(Lifeful lifeful);
    }
}
