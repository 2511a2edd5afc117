/*
 * Declares the View and Presenter for a paged list of MsgSystem.Data items. The request takes a
 * page and a page size, but the show callback gets only the list, with no page number or total.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.MsgSystem;

import java.util.List;

/**
 * 系统消息历史
 */
public interface MsgSystemContract {
    interface View extends BaseView {
        void loadingMsgSystem();
        void networkErrorMsgSystem();
        void emptyMsgSystem();
        void errorMsgSystem(String msg);
        void showMsgSystem(List<MsgSystem.Data> msgSystemList);
    }
    interface Presenter extends BasePresenter {
        void systemMsg(Lifeful lifeful, int page, int pageSize);
    }
}
