/*
 * Deletes a group by id and moves a GroupDeleteContract.View through network-error, loading,
 * deleted and error states. init or initView must be called first to set the context, the view and
 * a new GroupDeleteModelImpl; initView also calls view.initView.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.GroupDeleteContract;
import com.ixtevel.kon.driver.model.GroupDeleteLoadModel;
import com.ixtevel.kon.driver.model.impl.GroupDeleteModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

public class GroupDeletePresenter implements GroupDeleteContract.Presenter {

    private Context context;

    private GroupDeleteLoadModel loadModel;

    private GroupDeleteContract.View view;

    public void init(Context context, GroupDeleteContract.View view) {
        this.context = context;
        loadModel = new GroupDeleteModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, GroupDeleteContract.View view) {
        this.context = context;
        loadModel = new GroupDeleteModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void delete(Lifeful lifeful, long id) {
        // Without a network only networkErrorGroupDelete runs, and neither the loading state nor a
        // request follows.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorGroupDelete();
            return;
        }
        view.loadingGroupDelete();
        // The listener is bundled with the caller's lifeful before it goes to the model.
        loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String success) {
                // The String returned by the model is ignored, since showGroupDelete takes no
                // argument.
                view.showGroupDelete();
            }

            @Override
            public void onError(String error) {
                view.errorGroupDelete(error);
            }
        }, lifeful), id);
    }
}
