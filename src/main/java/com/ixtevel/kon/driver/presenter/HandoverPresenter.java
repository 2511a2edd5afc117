/*
 * Sends a single task handover to a HandoverLoadModel and routes the outcome to the view, choosing
 * the pickup or delivery success callback by type. init or initView must run first to set the
 * context, model and view.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.HandoverContract;
import com.ixtevel.kon.driver.model.HandoverLoadModel;
import com.ixtevel.kon.driver.model.impl.HandoverModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

public class HandoverPresenter implements HandoverContract.Presenter {
    private Context context;
    private HandoverContract.View view;
    private HandoverLoadModel loadModel;

    public void init(Context context, HandoverContract.View view) {
        this.context = context;
        this.loadModel = new HandoverModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, HandoverContract.View view) {
        this.context = context;
        this.loadModel = new HandoverModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    /**
     * When offline, the method returns right after the network callback and shows no loading
     * state. Otherwise loading is shown before the load call, and taskId, rootId, type and chcode
     * pass to the model unchanged.
     */
    @Override
    public void handover(Lifeful lifeful, long taskId, long rootId, final int type, String chcode) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorHandover();
            return;
        }
        view.loadingHandover();
        loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String success) {
                // Type 1 means pickup and any other value means delivery. Failures pass the
                // model's error text to the view whatever the type.
                if (type == 1)
                    view.showPickupHandover();
                else
                    view.showDeliveryHandover();
            }

            @Override
            public void onError(String error) {
                view.errorHandover(error);
            }
        }, lifeful), taskId, rootId, type, chcode);
    }
}
