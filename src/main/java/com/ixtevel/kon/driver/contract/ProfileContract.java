/*
 * Declares the View and Presenter for loading a UserProfile, without a user id, with an explicit
 * user id, or through profileDirect. Besides its loading, error and result callbacks, the View has
 * a general showMsg.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.UserProfile;

/**
 * 个人中心
 */

public interface ProfileContract {

    interface View extends BaseView {
        void loadingProfile();
        void networkError();
        void errorProfile(String msg);
        void showProfile(UserProfile userProfile);
        void showMsg(String msg);
    }

    interface Presenter extends BasePresenter {
        void profile(Lifeful lifeful);
        void profile(Lifeful lifeful, long userId);
        void profileDirect(Lifeful lifeful);
    }
}
