package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.TaskShareContract;
import com.ixtevel.kon.driver.model.TaskShareLoadModel;
import com.ixtevel.kon.driver.model.impl.TaskShareModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

import java.util.List;

/**
 * Presenter for sharing tasks. init or initView must run before share, which uses the context,
 * view and model they set.
 */
public class TaskSharePresenter implements TaskShareContract.Presenter {

    private Context context;
    private TaskShareLoadModel loadModel;
    private TaskShareContract.View view;

    public void init(Context context, TaskShareContract.View view) {
        this.context = context;
        loadModel = new TaskShareModelImpl(context);
        this.view = view;
    }

    /**
     * Same as init, then also calls view.initView().
     */
    public void initView(Context context, TaskShareContract.View view) {
        this.context = context;
        loadModel = new TaskShareModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    /**
     * The three lists go to the model unchanged. Offline, only networkErrorTaskShare fires. The
     * success string is ignored, and showTaskShare receives no data.
     */
    @Override
    public void share(Lifeful lifeful, List<Long> tasks, List<String> shared, List<Long> groups) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorTaskShare();
        } else {
            view.loadingTaskShare();
            loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String success) {
                    view.showTaskShare();
                }

                @Override
                public void onError(String error) {
                    view.errorTaskShare(error);
                }
            }, lifeful), tasks, shared, groups);
        }
    }
}
