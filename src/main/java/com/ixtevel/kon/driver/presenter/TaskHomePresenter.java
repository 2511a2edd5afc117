/*
 * Loads the home-screen task summary and hands it to a view. init or initView stores the context,
 * builds a TaskHomeModelImpl from it and keeps the view, and one of them must run before taskHome
 * because taskHome reads all three. When there is no connection, taskHome calls only
 * networkErrorTask and never reaches the model.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.TaskHomeContract;
import com.ixtevel.kon.driver.model.TaskHomeLoadModel;
import com.ixtevel.kon.driver.model.entity.TaskHome;
import com.ixtevel.kon.driver.model.impl.TaskHomeModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

public class TaskHomePresenter implements TaskHomeContract.Presenter {
    private Context context;
    private TaskHomeLoadModel loadModel;
    private TaskHomeContract.View view;

    public void init(Context context, TaskHomeContract.View view) {
        this.context = context;
        loadModel = new TaskHomeModelImpl(context);
        this.view = view;
    }

    /**
     * Does the same setup as init and then calls view.initView, so calling it after init replaces
     * the model with a fresh one.
     */
    public void initView(Context context, TaskHomeContract.View view) {
        this.context = context;
        loadModel = new TaskHomeModelImpl(context);
        this.view = view;
        view.initView();
    }

    @Override
    public void taskHome(Lifeful lifeful) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorTask();
        } else {
            // The view shows loading before the request starts, and the listener is wrapped with
            // lifeful. The result goes to showTaskHome unchanged, or the error text goes to
            // errorTask.
            view.loading();
            loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<TaskHome>() {
                @Override
                public void onSuccess(TaskHome success) {
                    view.showTaskHome(success);
                }

                @Override
                public void onError(String error) {
                    view.errorTask(error);
                }
            }, lifeful));
        }
    }
}
