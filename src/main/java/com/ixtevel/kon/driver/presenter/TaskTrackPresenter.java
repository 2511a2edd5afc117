package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.TaskTrackContract;
import com.ixtevel.kon.driver.model.TaskTrackLoadModel;
import com.ixtevel.kon.driver.model.entity.TaskTrack;
import com.ixtevel.kon.driver.model.impl.TaskTrackModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a task's track. init or initView must run first.
 */
public class TaskTrackPresenter implements TaskTrackContract.Presenter {
    private Context context;
    private TaskTrackLoadModel loadModel;
    private TaskTrackContract.View view;

    public void init(Context context, TaskTrackContract.View view) {
        this.context = context;
        loadModel = new TaskTrackModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, TaskTrackContract.View view) {
        this.context = context;
        loadModel = new TaskTrackModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    /**
     * isRoleOpr is passed through to the model unchanged. Offline, only networkErrorTaskTrack
     * fires.
     */
    @Override
    public void taskTrack(Lifeful lifeful, long task, boolean isRoleOpr) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorTaskTrack();
        } else {
            view.loadingTaskTrack();
            loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String response) {
                    // The same response is parsed three times: Gson maps it to TaskTrack, and
                    // org.json pulls the "markList" and "markListGPS" values. Both must be JSON
                    // objects; getJSONObject throws JSONException for a missing or non-object key,
                    // and showTaskTrack is then skipped.
                    try {
                        view.showTaskTrack(new Gson().fromJson(response, TaskTrack.class), new JSONObject(response).getJSONObject("markList"), new JSONObject(response).getJSONObject("markListGPS"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.errorTaskTrack(e.getMessage());
                    }
                }

                @Override
                public void onError(String error) {
                    view.errorTaskTrack(error);
                }
            }, lifeful), task, isRoleOpr);
        }
    }
}
