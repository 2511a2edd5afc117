package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.TaskRefuseContract;
import com.ixtevel.kon.driver.model.TaskRefuseLoadModel;
import com.ixtevel.kon.driver.model.impl.TaskRefuseModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * Presenter for refusing a task. init or initView must run first, since refuse reads the context,
 * view and loadModel they set.
 */
public class TaskRefusePresenter implements TaskRefuseContract.Presenter {
    private Context context;
    private TaskRefuseLoadModel loadModel;
    private TaskRefuseContract.View view;

    public void init(Context context, TaskRefuseContract.View view) {
        this.context = context;
        loadModel = new TaskRefuseModelImpl(context);
        this.view = view;
    }

    /**
     * Same as init, then also asks the view to build itself through initView.
     */
    public void initView(Context context, TaskRefuseContract.View view) {
        this.context = context;
        loadModel = new TaskRefuseModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void refuse(Lifeful lifeful, final int position, long taskId) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorTaskRefuse();
        } else {
            view.loadingTaskRefuse();
            loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String data) {
                    view.showTaskRefuse(position);
                }

                @Override
                public void onError(String error) {
                    view.errorTaskRefuse(error);
                }
            }, lifeful), taskId);
        }
    }
}
