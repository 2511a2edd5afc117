/*
 * Declares the View and Presenter for loading a task's pictures. The View can receive picture
 * details, a list of picture types, or an empty state.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.PicType;
import com.ixtevel.kon.driver.model.entity.PictureDetail;

import java.util.List;

/**
 * 任务图片
 */
public interface TaskPictureContract {
    interface View extends BaseView {
        void loadingTaskPicture();
        void networkErrorTaskPicture();
        void errorTaskPicture(String msg);
        void showTaskPicture(List<PictureDetail> pictureDetails);
        void showTaskPictureType(List<PicType> picTypes);
        void emptyTaskPicture();
    }

    interface Presenter extends BasePresenter {
        /**
         * Three overloads widen the same request: first by task id and type, then with an event
         * added, then with a page and page size added.
         */
        void taskPicture(Lifeful lifeful, long taskId, int type);
        void taskPicture(Lifeful lifeful, long taskId, int type, int event);
        void taskPicture(Lifeful lifeful, long taskId, int type, int event, int page, int pageSize);
    }
}
