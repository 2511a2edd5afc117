/*
 * Loads the detail of one task and reports it to the view through loading, show and error
 * callbacks. Lost connectivity gets its own callback and makes no request. init or initView must
 * run before taskDetail; initView additionally triggers view.initView().
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.TaskDetailContract;
import com.ixtevel.kon.driver.model.TaskDetailLoadModel;
import com.ixtevel.kon.driver.model.entity.TaskDetail;
import com.ixtevel.kon.driver.model.impl.TaskDetailModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

public class TaskDetailPresenter implements TaskDetailContract.Presenter {
    private Context context;
    private TaskDetailLoadModel loadModel;
    private TaskDetailContract.View view;

    public void init(Context context, TaskDetailContract.View view) {
        this.context = context;
        loadModel = new TaskDetailModelImpl(context);
        this.view = view;
    }

    /**
     * Same wiring as init, plus view.initView() so the view can build itself first.
     */
    public void initView(Context context, TaskDetailContract.View view) {
        this.context = context;
        loadModel = new TaskDetailModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void taskDetail(final Lifeful lifeful, long taskId, final int needRealTime) {
        if (!NetWorkUtil.isNetworkAvailable(context)) view.networkErrorTaskDetail();
        else {
            view.loadingTaskDetail();
            // taskId and needRealTime go to the model unchanged after the wrapped listener; how
            // needRealTime changes the request is decided there.
            loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<TaskDetail>() {
                @Override
                public void onSuccess(TaskDetail data) {
                    view.showTaskDetail(data);
                }

                @Override
                public void onError(String error) {
                    view.errorTaskDetail(error);
                }
            }, lifeful), taskId, needRealTime);
        }
    }
}
