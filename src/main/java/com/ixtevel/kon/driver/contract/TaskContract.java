/*
 * Declares the View and Presenter for loading task lists in several forms. These are plain or
 * paged fetches, a keyword and status search with from and to bounds, a map load by uid and page,
 * sorting by time or by type around a LatLng, and a scan by date and status. The View answers with
 * list callbacks of differing detail, footer variants of the error callbacks, and a calendar list.
 */
package com.ixtevel.kon.driver.contract;

import com.baidu.mapapi.model.LatLng;
import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.CalendarTask;
import com.ixtevel.kon.driver.model.entity.ResetTask;
import com.ixtevel.kon.driver.model.entity.TaskBase;

import java.util.List;

/**
 * 任务
 */
public interface TaskContract {
    interface View extends BaseView {
        void loadingTask();
        void networkErrorTask();
        void emptyTask();
        void errorTask(String msg);
        void showTask(List<TaskBase> list);
        void showTask(int page, List<TaskBase> list);
        void showTask(int page, int pageSize, int total, List<TaskBase> list, boolean hasMore);
        void firstTask();
        void sortTaskByTime(List<TaskBase> list);
        /**
         * Sorting by type hands back a distance and a ResetTask list, not the TaskBase list that
         * was passed in.
         */
        void sortTaskByType(int distance, List<ResetTask> list);
        void loadingTask(boolean isRefresh, boolean isLoadMore);
        void errorTaskFooter();
        void nextTask(int page, List<TaskBase> list);
        void networkErrorTaskFooter();
        void showCalendarTask(List<CalendarTask> list);
    }

    interface Presenter extends BasePresenter {
        /**
         * The only task overload without a Lifeful argument.
         */
        void task(int page, int pageSize);
        void task(Lifeful lifeful, int page, int pageSize);
        void task(Lifeful lifeful, boolean isLoadMore, boolean isSearch, String keyword, int status, String from, String to);
        void task(Lifeful lifeful, String from);
        void taskMap(Lifeful lifeful, int uid, int fromPage);
        void sortTaskByTime(Lifeful lifeful, List<TaskBase> list);
        void sortTaskByType(Lifeful lifeful, int pos, LatLng latLng, List<TaskBase> list);
        void taskScan(Lifeful lifeful, String date, String status);
    }
}
