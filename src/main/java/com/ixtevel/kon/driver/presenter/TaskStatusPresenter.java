package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.TaskStatusContract;
import com.ixtevel.kon.driver.model.TaskStatusLoadModel;
import com.ixtevel.kon.driver.model.impl.TaskStatusModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * Fetches a task's status. init or initView must run first to set the context, view and model.
 */
public class TaskStatusPresenter implements TaskStatusContract.Presenter {
    private Context context;
    private TaskStatusLoadModel loadModel;
    private TaskStatusContract.View view;

    public void init(Context context, TaskStatusContract.View view) {
        this.context = context;
        loadModel = new TaskStatusModelImpl(context);
        this.view = view;
    }

    /**
     * Same as init, then also calls view.initView().
     */
    public void initView(Context context, TaskStatusContract.View view) {
        this.context = context;
        loadModel = new TaskStatusModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    /**
     * Offline, only networkErrorTaskStatus fires and nothing is sent. The Integer from the model
     * goes to showTaskStatus unchanged, with no null or range check here.
     */
    @Override
    public void status(Lifeful lifeful, long task) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorTaskStatus();
        } else {
            view.loadingTaskStatus();
            loadModel.load(new OnLoadLifefulListener<Integer>(new OnLoadListener<Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    view.showTaskStatus(data);
                }

                @Override
                public void onError(String error) {
                    view.errorTaskStatus(error);
                }
            }, lifeful), task);
        }
    }
}
