/*
 * Declares the View and Presenter for loading a task's events, with the order chosen by the isDesc
 * flag. Besides the event list and an empty state, the View can be given an event name with its
 * type, and a move from an old position to a new one.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.TaskEvents;

import java.util.List;

/**
 * 任务事件
 */
public interface TaskEventContract {
    interface View extends BaseView {
        void loadingTaskEvent();
        void networkErrorTaskEvent();
        void errorTaskEvent(String msg);
        void showTaskEvent(List<TaskEvents.Events> events);
        void emptyTaskEvent();
        void showEventName(String eventName, int eventType);
        void showEventOrder(int oldPos, int newPos);

    }

    interface Presenter extends BasePresenter {
        void taskEvent(Lifeful lifeful, long taskId, boolean isDesc);
    }
}
