/*
 * Fetches the current task count in the background and passes it to the view. It returns without
 * any callback when the network is down or no access token is stored, so the view hears only about
 * a success.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.TaskCountContract;
import com.ixtevel.kon.driver.model.TaskCountLoadModel;
import com.ixtevel.kon.driver.model.entity.TaskCount;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.model.impl.TaskCountModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;

public class TaskCountPresenter implements TaskCountContract.Presenter {

    private Context context;
    private TaskCountLoadModel loadModel;
    private TaskCountContract.View view;

    public void init(Context context, TaskCountContract.View view) {
        this.context = context;
        loadModel = new TaskCountModelImpl(context);
        this.view = view;
    }

    @Override
    public void taskCount() {
        if (!NetWorkUtil.isNetworkAvailable(context)) return;
        Token token = PrefJsonUtil.getToken(context);
        // The token can be missing altogether or have an empty access_token; either case skips the
        // request.
        if (token == null || TextUtils.isEmpty(token.getAccess_token())) return;
        // The plain listener goes in without a Lifeful wrapper and without a loading callback, so
        // the view is not told that a request is running.
        loadModel.load(new OnLoadListener<TaskCount>() {
            @Override
            public void onSuccess(TaskCount success) {
                view.showTaskCount(success);
            }

            // Errors are dropped: the view keeps whatever count it last showed.
            @Override
            public void onError(String error) {
            }
        });
    }
}
