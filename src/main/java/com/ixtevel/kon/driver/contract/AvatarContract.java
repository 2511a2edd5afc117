/*
 * Declares what an avatar upload screen and its presenter exchange: the View gets a loading state,
 * error or network-error messages, or the resulting Avatar, and the Presenter has one upload
 * method.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.Avatar;

public interface AvatarContract {
    interface View extends BaseView {
        void loadingAvatar();

        void errorAvatar(String msg);

        void showMsg(String msg);

        void networkError();

        void showAvatar(Avatar avatar);
    }

    interface Presenter extends BasePresenter {
        /**
         * Both paths are plain strings, and the Avatar handed to showAvatar is the only typed
         * result.
         */
        void upload(Lifeful lifeful, String sourceFile, String targetFolder);
    }
}
