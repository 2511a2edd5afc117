/*
 * Loads a driver detail record for a task id and moves a DriverDetailContract.View through
 * network-error, loading, success and error states. init or initView must be called before
 * driverDetail. Both set the context, the view and a fresh DriverDetailModelImpl, and initView
 * also calls view.initView.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.DriverDetailContract;
import com.ixtevel.kon.driver.model.DriverDetailLoadModel;
import com.ixtevel.kon.driver.model.entity.DriverDetail;
import com.ixtevel.kon.driver.model.impl.DriverDetailModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * Driver detail presenter
 *
 */
public class DriverDetailPresenter implements DriverDetailContract.Presenter {

    private Context context;

    private DriverDetailContract.View view;

    private DriverDetailLoadModel loadModel;

    public void init(Context context, DriverDetailContract.View view) {
        this.context = context;
        loadModel = new DriverDetailModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, DriverDetailContract.View view) {
        this.context = context;
        loadModel = new DriverDetailModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void driverDetail(Lifeful lifeful, long taskId) {
        // Without a network the view gets only networkErrorDriverDetail; loadingDriverDetail is
        // not called and no request is made.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorDriverDetail();
            return;
        }
        view.loadingDriverDetail();
        // The callback is wrapped in OnLoadLifefulListener together with the caller's lifeful, and
        // each model outcome maps to exactly one view call.
        loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<DriverDetail>() {
            @Override
            public void onSuccess(DriverDetail data) {
                view.showDriverDetail(data);
            }

            @Override
            public void onError(String message) {
                view.errorDriverDetail(message);
            }
        }, lifeful), taskId);
    }
}
