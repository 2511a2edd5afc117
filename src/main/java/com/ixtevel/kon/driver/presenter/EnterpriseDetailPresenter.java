/*
 * Loads one enterprise record by id and reports network-error, loading, result and load-error
 * states to an EnterpriseDetailContract.View. The class has only initView, which sets the context,
 * the view and a new EnterpriseDetailImpl and then calls view.initView, so initView must run
 * before getEnterpriseDetail.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.EnterpriseDetailContract;
import com.ixtevel.kon.driver.model.EnterpriseDetailModel;
import com.ixtevel.kon.driver.model.entity.Enterprise;
import com.ixtevel.kon.driver.model.impl.EnterpriseDetailImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

public class EnterpriseDetailPresenter implements EnterpriseDetailContract.Presenter {
    private Context context;

    private EnterpriseDetailContract.View view;

    private EnterpriseDetailModel loadModel;

    public void initView(Context context, EnterpriseDetailContract.View view) {
        this.context = context;
        loadModel = new EnterpriseDetailImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void getEnterpriseDetail(Lifeful lifeful, long id) {
        // An unavailable network ends the call after networkErrorEnterpriseDetail, without showing
        // the loading state or touching the model.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorEnterpriseDetail();
            return;
        }
        view.loadingEnterpriseDetail();
        // The lifeful passed by the caller is bundled with the listener; on success the Enterprise
        // goes straight to the view.
        loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<Enterprise>() {
            @Override
            public void onSuccess(Enterprise enterprise) {
                view.showEnterpriseDetail(enterprise);
            }

            @Override
            public void onError(String message) {
                view.loadErrorEnterpriseDetail(message);
            }
        }, lifeful), id);
    }
}
