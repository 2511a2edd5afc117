/*
 * Loads the group list for a GroupContract.View in two ways: group runs a network check and shows
 * a loading state, while groupNoLoading goes straight to the model. init or initView must run
 * first to set the context, the view and a new GroupModelImpl; initView also calls view.initView.
 * Both paths handle the result the same way, sending an empty list to emptyGroup and a filled one
 * to showGroup.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.GroupContract;
import com.ixtevel.kon.driver.model.GroupLoadModel;
import com.ixtevel.kon.driver.model.entity.Group;
import com.ixtevel.kon.driver.model.impl.GroupModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

import java.util.List;

public class GroupPresenter implements GroupContract.Presenter {
    private Context context;

    private GroupLoadModel loadModel;

    private GroupContract.View view;

    public void init(Context context, GroupContract.View view) {
        this.context = context;
        loadModel = new GroupModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, GroupContract.View view) {
        this.context = context;
        loadModel = new GroupModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void group(Lifeful lifeful) {
        // When offline, group only calls networkErrorGroup and returns.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorGroup();
            return;
        }
        view.loadingGroup();
        loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<List<Group>>() {
            @Override
            public void onSuccess(List<Group> success) {
                if (success.isEmpty()) {
                    view.emptyGroup();
                } else {
                    view.showGroup(success);
                }
            }

            @Override
            public void onError(String error) {
                view.errorGroup(error);
            }
        }, lifeful));
    }

    @Override
    public void groupNoLoading(Lifeful lifeful) {
        // Skips the network check and loadingGroup, so the view sees no change until a result
        // arrives.
        loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<List<Group>>() {
            @Override
            public void onSuccess(List<Group> success) {
                if (success.isEmpty()) {
                    view.emptyGroup();
                } else {
                    view.showGroup(success);
                }
            }

            // Errors are dropped here: the view is not told, so it keeps whatever it last showed.
            @Override
            public void onError(String error) {}
        }, lifeful));
    }
}
