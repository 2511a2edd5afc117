/*
 * Defines the task track screen's callbacks (loading, the TaskTrack with its from and to JSON
 * objects, an error message, network failure) and the presenter call that requests a track by task
 * id.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.TaskTrack;

import org.json.JSONObject;

public interface TaskTrackContract {

    interface View extends BaseView {

        void loadingTaskTrack();

        void showTaskTrack(TaskTrack taskTrack, JSONObject from, JSONObject to);

        void errorTaskTrack(String errMsg);

        void networkErrorTaskTrack();
    }

    interface Presenter extends BasePresenter {

        void taskTrack(Lifeful lifeful, long taskId, boolean showWaitProgress);
    }
}
