/*
 * Declares marking a conversation read up to an int msgId, with and without a Lifeful.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

public interface ConversationReadContract {
    interface View extends BaseView {
        /**
         * Success takes no arguments, and this View declares no error callback.
         */
        void showConversationRead();
    }

    interface Presenter extends BasePresenter {
        void markRead(Lifeful lifeful, long userId, int msgId);
        void markRead(long userId, int msgId);
    }
}
