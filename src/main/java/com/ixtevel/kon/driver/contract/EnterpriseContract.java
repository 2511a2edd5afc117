/*
 * Declares a keyword search whose success callback gets a list of Enterprise entries.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.Enterprise;

import java.util.List;

public interface EnterpriseContract {
    interface View extends BaseView {
        void loadingEnterprise();
        void errorEnterprise(String msg);
        void networkError();
        void showEnterprise(List<Enterprise> enterprises);
    }

    interface Presenter extends BasePresenter {
        /**
         * With no empty-result callback, a search that matches nothing can only be shown as an
         * empty list or an error.
         */
        void start(Lifeful lifeful, String keyword);
    }
}
