/*
 * Declares three user-directed actions, adding a contact, inviting an employee and adding an
 * enterprise, which share one loading, error and network-error set of callbacks.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

public interface ConversationActionContract {
    interface View extends BaseView {
        void loadingConversationAction();
        void errorConversationAction(String result);
        void networkErrorConversationAction();
        /**
         * Each success callback takes an int type matching the type parameter of its request.
         */
        void showAddContact(int type);
        void showInviteEmployee(int type);
        void showAddEnterprise(int type);
    }
    interface Presenter extends BasePresenter {
        /**
         * All three requests take the same userId and type pair.
         */
        void addContact(Lifeful lifeful, long userId, int type);
        void inviteEmployee(Lifeful lifeful, long userId, int type);
        void addEnterprise(Lifeful lifeful, long userId, int type);
    }
}
