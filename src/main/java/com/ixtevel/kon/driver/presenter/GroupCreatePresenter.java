/*
 * Creates a group from a name and reports network-error, loading, created and error states to a
 * GroupCreateContract.View. init or initView sets the context, the view and a new
 * GroupCreateModelImpl, and one of them must run before create; initView also calls view.initView.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.GroupCreateContract;
import com.ixtevel.kon.driver.model.GroupCreateLoadModel;
import com.ixtevel.kon.driver.model.impl.GroupCreateModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

public class GroupCreatePresenter implements GroupCreateContract.Presenter {

    private Context context;

    private GroupCreateLoadModel loadModel;

    private GroupCreateContract.View view;

    public void init(Context context, GroupCreateContract.View view) {
        this.context = context;
        loadModel = new GroupCreateModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, GroupCreateContract.View view) {
        this.context = context;
        loadModel = new GroupCreateModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void create(Lifeful lifeful, String name) {
        // An offline call stops after networkErrorGroupCreate and never reaches the model or the
        // loading state.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorGroupCreate();
            return;
        }
        view.loadingGroupCreate();
        // The caller's lifeful travels with the listener through OnLoadLifefulListener.
        loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<Long>() {
            @Override
            public void onSuccess(Long success) {
                // The model's Long result is passed unchanged to showGroupCreate.
                view.showGroupCreate(success);
            }

            @Override
            public void onError(String error) {
                view.errorGroupCreate(error);
            }
        }, lifeful), name);
    }
}
