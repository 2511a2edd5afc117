/*
 * Declares a count request whose success result arrives as an int array.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

public interface ContactCountContract {
    interface View extends BaseView {
        void loading();
        void errorContactCount(String msg);
        void networkError();
        /**
         * The array length is not fixed by the type, so a View must check it before indexing.
         */
        void showContactCount(int[] msg);
    }

    interface Presenter extends BasePresenter {
        void start(Lifeful lifeful);
    }
}
