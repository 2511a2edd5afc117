/*
 * Declares two flows, adding a contact and inviting one, each with its own loading, error,
 * network-error and success callbacks.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

public interface ContactInviteContract {
    interface View extends BaseView {
        void loadingAdd();
        void errorAdd(String msg);
        void networkErrorAdd();
        void showAdd();

        void loadingInvite();
        void errorInvite(String msg);
        void networkErrorInvite();
        void showInvite();
    }

    interface Presenter extends BasePresenter {
        /**
         * add takes the phone as a long and invite takes it as a String, so callers must convert
         * differently for each.
         */
        void add(Lifeful lifeful, long phone, String remark);
        /**
         * Each flow also has an overload without a Lifeful, for callers that have none.
         */
        void add(long phone, String remark);
        void invite(Lifeful lifeful, String phone, String remark);
        void invite(String phone, String remark);
    }
}
