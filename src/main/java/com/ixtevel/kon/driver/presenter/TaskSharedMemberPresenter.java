package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.TaskSharedMemberContract;
import com.ixtevel.kon.driver.model.TaskSharedMemberLoadModel;
import com.ixtevel.kon.driver.model.entity.TaskShareInfo;
import com.ixtevel.kon.driver.model.impl.TaskSharedMemberModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

import java.util.List;

/**
 * Lists and removes the members a task is shared with. Both calls go through the one loadModel,
 * and Java overloading picks the load by its arguments: taskId alone, or group and id. init or
 * initView must run first.
 */
public class TaskSharedMemberPresenter implements TaskSharedMemberContract.Presenter {
    private Context context;
    private TaskSharedMemberLoadModel loadModel;
    private TaskSharedMemberContract.View view;

    public void init(Context context, TaskSharedMemberContract.View view) {
        this.context = context;
        loadModel = new TaskSharedMemberModelImpl(context);
        this.view = view;
    }

    /**
     * Same as init, then also calls view.initView().
     */
    public void initView(Context context, TaskSharedMemberContract.View view) {
        this.context = context;
        loadModel = new TaskSharedMemberModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    /**
     * Offline, only networkErrorSharedMember fires and no request is sent. The member list reaches
     * the view as returned, with no empty check here.
     */
    @Override
    public void sharedMember(Lifeful lifeful, long taskId) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorSharedMember();
        } else {
            view.loadingSharedMember();
            loadModel.load(new OnLoadLifefulListener<List<TaskShareInfo.Member>>(new OnLoadListener<List<TaskShareInfo.Member>>() {
                @Override
                public void onSuccess(List<TaskShareInfo.Member> data) {
                    view.showSharedMember(data);
                }

                @Override
                public void onError(String error) {
                    view.errorSharedMember(error);
                }
            }, lifeful), taskId);
        }
    }

    /**
     * position is not sent to the model; it is handed back to the view on success so it can drop
     * that row. The response string is ignored.
     */
    @Override
    public void remove(Lifeful lifeful, long group, long id, final int position) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorMemberRemove();
        } else {
            view.loadingMemberRemove();
            loadModel.load(new OnLoadLifefulListener<String>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String re) {
                    view.showMemberRemove(position);
                }

                @Override
                public void onError(String error) {
                    view.errorMemberRemove(error);
                }
            }, lifeful), group, id);
        }
    }
}
