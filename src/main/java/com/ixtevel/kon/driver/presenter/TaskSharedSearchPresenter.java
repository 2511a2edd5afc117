package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.TaskSharedSearchContract;
import com.ixtevel.kon.driver.model.TaskSharedSearchLoadModel;
import com.ixtevel.kon.driver.model.entity.TaskShare;
import com.ixtevel.kon.driver.model.impl.TaskSharedSearchModeImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * Search over shared tasks. Unlike TaskSharedPresenter it keeps no page state: the caller passes
 * page and pageSize on every call. Errors are not split into footer and full-screen cases.
 */
public class TaskSharedSearchPresenter implements TaskSharedSearchContract.Presenter {
    private Context context;
    private TaskSharedSearchLoadModel loadModel;
    private TaskSharedSearchContract.View view;

    public void init(Context context, TaskSharedSearchContract.View view) {
        this.context = context;
        loadModel = new TaskSharedSearchModeImpl(context);
        this.view = view;
    }

    public void initView(Context context, TaskSharedSearchContract.View view) {
        this.context = context;
        loadModel = new TaskSharedSearchModeImpl(context);
        this.view = view;
        this.view.initView();
    }

    /**
     * Offline, only networkErrorTaskShared fires and nothing is sent.
     */
    @Override
    public void taskShared(Lifeful lifeful, int page, int pageSize, int status, String sortBy, String sortDesc,
                           String realName, String driverMobile, long searchStartTime, long searchEndTime) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorTaskShared();
        }else{
            view.loadingTaskShared();
            loadModel.load(new OnLoadLifefulListener<TaskShare>(new OnLoadListener<TaskShare>() {
                @Override
                public void onSuccess(TaskShare data) {
                    // Emptiness is judged by the size of the returned page's list, not by the
                    // total. An empty page therefore shows the empty state even when the total is
                    // nonzero.
                    if (data.getData().size() == 0){
                        view.emptyTaskShared();
                    } else {
                        view.showTaskShared(data, data.getCurrent_page(), data.getLast_page());
                    }
                }

                @Override
                public void onError(String error) {
                    view.errorTaskShared(error);
                }
            }, lifeful), page, pageSize, status, sortBy, sortDesc, realName, driverMobile, searchStartTime, searchEndTime);
        }
    }

    /**
     * position is not sent; it returns to the view on success. The response string is ignored.
     */
    @Override
    public void revoke(Lifeful lifeful, long task, final int position) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorRevokeShared();
        } else {
            view.loadingRevokeShared();
            loadModel.load(new OnLoadLifefulListener<String>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String re) {
                    view.showRevokeShared(position);
                }

                @Override
                public void onError(String error) {
                    view.errorRevokeShared(error);
                }
            }, lifeful), task);
        }
    }
}
