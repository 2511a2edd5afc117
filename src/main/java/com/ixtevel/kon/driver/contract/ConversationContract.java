/*
 * Declares a paged conversation list for one user, with distinct callbacks for loading, an empty
 * result, errors, a network failure, a loaded list and a free-text message.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.Conversation;

import java.util.List;

public interface ConversationContract {
    interface View extends BaseView {
        void loadingConversation();
        /**
         * An empty result has its own callback instead of an empty list passed to
         * showConversation.
         */
        void emptyConversation();
        void errorConversation(String result);
        void networkError();
        void showConversation(List<Conversation> conversations);
        void showMsg(String msg);
    }


    interface Presenter extends BasePresenter {
        /**
         * The local flag appears on both overloads; the second omits only the Lifeful.
         */
        void conversation(Lifeful lifeful, int pageIndex, long userId,
                          boolean local);
        void conversation(int pageIndex, long userId,
                          boolean local);
    }
}
