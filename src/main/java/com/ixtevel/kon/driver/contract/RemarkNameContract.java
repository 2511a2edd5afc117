/*
 * Declares the View and Presenter for editing a user's remark name by user id. Success carries no
 * data and is only signalled through showRemarkName.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

/**
 * 备注名称
 */
public interface RemarkNameContract {
    interface View extends BaseView {
        void loadingRemarkName();
        void networkErrorRemarkName();
        void errorRemarkName(String msg);
        void showRemarkName();
    }
    interface Presenter extends BasePresenter {
        void edit(Lifeful lifeful, long userId, String remarkName);
    }
}
