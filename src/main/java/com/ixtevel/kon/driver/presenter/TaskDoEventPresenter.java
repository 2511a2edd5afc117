/*
 * Submits one action on a task event (status, exception flag, memo and coordinates) and reports
 * the result to the view. With no network it calls networkErrorDoEvent and sends nothing.
 * Otherwise it shows loading, then calls either showDoEvent or errorDoEvent.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.TaskDoEventContract;
import com.ixtevel.kon.driver.model.TaskDoEventLoadModel;
import com.ixtevel.kon.driver.model.impl.TaskDoEventModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

public class TaskDoEventPresenter implements TaskDoEventContract.Presenter {
    private Context context;
    private TaskDoEventLoadModel loadModel;
    private TaskDoEventContract.View view;

    public void init(Context context, TaskDoEventContract.View view) {
        this.context = context;
        loadModel = new TaskDoEventModelImpl(context);
        this.view = view;
    }

    /**
     * Same as init, but also calls view.initView(), so the view is set up before any event is
     * submitted.
     */
    public void initView(Context context, TaskDoEventContract.View view) {
        this.context = context;
        loadModel = new TaskDoEventModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void doEvent(final Lifeful lifeful, long taskId, long eventId, int status, int isException, String memo, double lat, double lng) {
        if (!NetWorkUtil.isNetworkAvailable(context)) view.networkErrorDoEvent();
        else {
            view.loadingDoEvent();
            // Every argument goes to the model in the order received; lat and lng are not checked
            // here.
            loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String success) {
                    // The model's success string is not passed on; the view only learns that the
                    // submission succeeded.
                    view.showDoEvent();
                }

                @Override
                public void onError(String error) {
                    view.errorDoEvent(error);
                }
            }, lifeful), taskId, eventId, status, isException, memo, lat, lng);
        }
    }
}
