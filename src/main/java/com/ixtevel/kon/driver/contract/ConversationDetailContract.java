/*
 * Declares a paged message history for one conversation that is split into chat and business
 * streams, each with a network and a database delivery callback. Every request carries pulldown
 * and local flags, and the loading, empty, error and network callbacks take them back so a View
 * can tell which request they answer.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.BusinessMessage;
import com.ixtevel.kon.driver.model.entity.ChatMessage;

import java.util.List;

public interface ConversationDetailContract {
    interface View extends BaseView {
        /**
         * Passing the request's flags back lets a View track a pull-down load and a local load
         * separately.
         */
        void loadingConversationDetail(boolean pulldown, boolean local);
        void emptyConversationDetail(boolean pulldown, boolean local);
        void errorConversationDetail(String result, boolean pulldown, boolean local);
        void networkErrorConversationDetail(boolean pulldown, boolean local);
        /**
         * The chat callbacks' third boolean parameter is named refresh, while the business
         * callbacks name that position local.
         */
        void showConversationChat(List<ChatMessage> chats, boolean pulldown, boolean refresh);
        void showConversationChatDB(List<ChatMessage> chats, boolean pulldown, boolean refresh);
        /**
         * Business messages arrive as BusinessMessage lists, and chat messages as ChatMessage
         * lists.
         */
        void showConversationBusiness(List<BusinessMessage> chats, boolean pulldown, boolean local);
        void showConversationBusinessDB(List<BusinessMessage> chats, boolean pulldown, boolean local);
        /**
         * Reports a single message id as a long.
         */
        void showMsgId(long id);
    }

    interface Presenter extends BasePresenter {
        /**
         * chat and business have the same parameter list, so a caller switches streams by
         * switching the method name alone.
         */
        void chat(Lifeful lifeful, int pageIndex, int pageSize, long userId,
                          long msgId, boolean pulldown, boolean local, boolean notify);
        /**
         * The msgId and notify arguments are accepted here, but no View callback takes a notify
         * flag.
         */
        void business(Lifeful lifeful, int pageIndex, int pageSize, long userId,
                          long msgId, boolean pulldown, boolean local, boolean notify);
    }
}
