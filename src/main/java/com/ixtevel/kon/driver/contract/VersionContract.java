/*
 * Pairs a presenter that checks versions with a view that gets loading, a Version, an error, a
 * no-version case or a network failure as separate callbacks.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.Version;

public interface VersionContract {

    interface View extends BaseView {

        void loadingVersion();

        void showVersion(Version version);

        void errorVersion(String errMsg);

        void showNoVersion();

        void networkErrorVersion();
    }

    interface Presenter extends BasePresenter {

        void versionCheck(Lifeful lifeful);
    }
}
