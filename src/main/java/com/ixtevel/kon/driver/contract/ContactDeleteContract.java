/*
 * Declares contact deletion by id, with separate callbacks for a message-bearing error, a network
 * error, success and failure.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

public interface ContactDeleteContract {
    interface View extends BaseView {
        void loadingContactDelete();

        void errorContactDelete(String msg);

        void networkErrorContactDelete();

        void showContactDelete();

        /**
         * Unlike errorContactDelete, this failure callback carries no message.
         */
        void failContactDelete();
    }

    interface Presenter extends BasePresenter {
        void delete(Lifeful lifeful, long contactId);
    }
}
