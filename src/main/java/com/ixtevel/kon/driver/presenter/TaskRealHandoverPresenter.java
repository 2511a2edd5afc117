/*
 * Fetches the real handover details for one task and passes them to a view. init or initView must
 * first store the context, a TaskRealHandoverModelImpl and the view, all of which taskReal reads.
 * When offline, the call reaches only networkErrorRealHandover; otherwise the view shows loading
 * and then receives either the RealHandoverTask or the error text.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.TaskRealHandoverContract;
import com.ixtevel.kon.driver.model.TaskRealHandoverLoadModel;
import com.ixtevel.kon.driver.model.entity.RealHandoverTask;
import com.ixtevel.kon.driver.model.impl.TaskRealHandoverModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

public class TaskRealHandoverPresenter implements TaskRealHandoverContract.Presenter {
    private Context context;
    private TaskRealHandoverLoadModel loadModel;
    private TaskRealHandoverContract.View view;

    public void init(Context context, TaskRealHandoverContract.View view) {
        this.context = context;
        loadModel = new TaskRealHandoverModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, TaskRealHandoverContract.View view) {
        this.context = context;
        loadModel = new TaskRealHandoverModelImpl(context);
        this.view = view;
        view.initView();
    }

    /**
     * rootId, code, taskId and type are handed to the model unchanged, and the listener is wrapped
     * with lifeful. The success object reaches showRealHandover exactly as received, with no
     * filtering or reshaping.
     */
    @Override
    public void taskReal(Lifeful lifeful, long rootId, String code, long taskId, int type) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorRealHandover();
        } else {
            view.loadingRealHandover();
            loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<RealHandoverTask>() {
                @Override
                public void onSuccess(RealHandoverTask success) {
                    view.showRealHandover(success);
                }

                @Override
                public void onError(String error) {
                    view.errorRealHandover(error);
                }
            }, lifeful), rootId, code, taskId, type);
        }
    }
}
