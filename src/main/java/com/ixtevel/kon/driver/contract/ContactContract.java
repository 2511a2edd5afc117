/*
 * Declares contact loading with four Presenter entry points, three taking a Lifeful and
 * contactDirect taking none.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

public interface ContactContract {
    interface View extends BaseView {
        void loadingContact();
        void errorContact(String msg);
        void networkErrorContact();
        /**
         * Both success callbacks take no arguments, so this interface passes no contact data to
         * the View.
         */
        void showContact();
        void showContactInit();
    }

    interface Presenter extends BasePresenter {
        void contact(Lifeful lifeful);
        void contactInit(Lifeful lifeful);
        /**
         * The incremental load has no success callback of its own; only contact and contactInit
         * have matching show methods.
         */
        void contactIncrement(Lifeful lifeful);
        void contactDirect();
    }
}
