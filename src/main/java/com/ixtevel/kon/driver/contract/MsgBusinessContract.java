/*
 * Declares the View and Presenter for a paged list of ScheduleBase records. The View has separate
 * callbacks for loading, network failure, an empty result, an error message and a shown page, and
 * that page comes with its number and total.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.ScheduleBase;

import java.util.List;

/**
 * 业务消息历史
 */
public interface MsgBusinessContract {
    interface View extends BaseView {
        void loadingMsgBusiness();
        void networkErrorMsgBusiness();
        void emptyMsgBusiness();
        void errorMsgBusiness(String msg);
        void showMsgBusiness(List<ScheduleBase> msgScheduleBases, int page, int total);
    }
    interface Presenter extends BasePresenter {
        void history(Lifeful lifeful, int page, int pageSize);
    }
}
