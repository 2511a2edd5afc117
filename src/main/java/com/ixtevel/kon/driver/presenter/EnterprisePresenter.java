/*
 * Fetches the list of enterprises for a plate number and feeds it to an EnterpriseContract.View.
 * init and initView both set the context, the view and a new EnterpriseModelImpl, and initView
 * also calls view.initView; one of them has to precede start. start checks the network, marks the
 * view as loading, and lets the model's listener deliver either the list or the error text.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.EnterpriseContract;
import com.ixtevel.kon.driver.model.EnterpriseLoadModel;
import com.ixtevel.kon.driver.model.entity.Enterprise;
import com.ixtevel.kon.driver.model.impl.EnterpriseModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

import java.util.List;

public class EnterprisePresenter implements EnterpriseContract.Presenter {

    private Context context;

    private EnterpriseContract.View view;

    private EnterpriseLoadModel loadModel;

    public void init(Context context, EnterpriseContract.View view) {
        this.context = context;
        loadModel = new EnterpriseModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, EnterpriseContract.View view) {
        this.context = context;
        loadModel = new EnterpriseModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void start(Lifeful lifeful, String plateNumber) {
        // With no network, only networkError is called and the model is not asked.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkError();
            return;
        }
        view.loadingEnterprise();
        loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<List<Enterprise>>() {
            @Override
            public void onSuccess(List<Enterprise> success) {
                // The list goes to the view as is; unlike the group presenters, this one does not
                // single out an empty list.
                view.showEnterprise(success);
            }

            @Override
            public void onError(String error) {
                view.errorEnterprise(error);
            }
        }, lifeful), plateNumber);
    }
}
