/*
 * Declares the View and Presenter for a search over shared tasks and for revoking. Compared with
 * TaskSharedContract, the list request takes an int type and a page size instead of load-more and
 * search flags. On success the View receives the whole TaskShare with its page and page size.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.TaskShare;

/**
 * 搜索成员及搜索已共享成员
 */
public interface TaskSharedSearchContract {
    interface View extends BaseView {
        void loadingTaskShared();
        void networkErrorTaskShared();
        void emptyTaskShared();
        void errorTaskShared(String msg);
        void showTaskShared(final TaskShare taskShare, int page, int pageSize);

        void loadingRevokeShared();
        void networkErrorRevokeShared();
        void errorRevokeShared(String msg);
        void showRevokeShared(int status);
    }
    interface Presenter extends BasePresenter {
        void taskShared(Lifeful lifeful, int type, int page, int pageSize,
                        String keyword, String from, String to, String code, long sid, long taskId);
        void revoke(Lifeful lifeful, long memberId, int taskId);
    }
}
