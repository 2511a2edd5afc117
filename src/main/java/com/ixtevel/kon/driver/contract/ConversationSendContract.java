/*
 * Declares sending one chat message, where error callbacks take the msgId so a View can mark which
 * pending message failed.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.ChatMessage;

public interface ConversationSendContract {
    interface View extends BaseView {
        void loadingConversationSend();
        /**
         * This error callback takes the userId too, while the network-error callback takes only
         * the msgId.
         */
        void errorConversationSend(String result, long userId, int msgId);
        void networkErrorConversationSend(int msgId);
        void showConversationSend(String result);
    }

    interface Presenter extends BasePresenter {
        /**
         * Both the raw content and the ChatMessage are passed along with the msgId.
         */
        void send(Lifeful lifeful, long userId, String content, ChatMessage message, int msgId);
    }
}
