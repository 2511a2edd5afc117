/*
 * Declares the View and Presenter for a paged, searchable list of TaskShare.Data and for revoking
 * a member from a task. The list side has footer variants of its error callbacks and a loading
 * state that tells refresh from load-more.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.TaskShare;

import java.util.List;

/**
 * 任务已分享列表及任务已共享-撤回由我共享中的任务
 */
public interface TaskSharedContract {
    interface View extends BaseView {
        void loadingTaskShared(boolean isRefresh, boolean isLoadMore);
        void errorNetworkTaskShared();
        void errorNetworkTaskSharedFooter();
        void errorTaskShared(String msg);
        void errorTaskSharedFooter();
        void showTaskShared(int page, int pageSize, int total, List<TaskShare.Data> taskShares, boolean isLoadMore);
        void emptyTaskShared();

        /**
         * The revoke callbacks form a separate set, and their success reports an int status.
         */
        void loadingRevokeShared();
        void networkErrorRevokeShared();
        void errorRevokeShared(String msg);
        void showRevokeShared(int status);
    }
    interface Presenter extends BasePresenter {
        /**
         * Takes the page explicitly, along with a keyword, from and to bounds, a code, a sid and a
         * task id.
         */
        void taskShared(Lifeful lifeful, boolean isLoadMore, boolean isSearch, int page,
                        String keyword, String from, String to, String code, long sid, long taskId);
        void revoke(Lifeful lifeful, long memberId, int taskId);
    }
}
