/*
 * Declares a hide request by user id, with no View and no Lifeful.
 */
package com.ixtevel.kon.driver.contract;

import com.ixtevel.kon.driver.base.BasePresenter;

public interface ConversationHideContract {
    interface Presenter extends BasePresenter {
        void hide(long userId);
    }
}
