/*
 * Adds or removes sharing targets on the server. add and remove share one model method and differ
 * only in the API address they pass and in which view callbacks they fire. That way each action
 * gets its own loading, success, error and network-error signal. init or initView must run first,
 * since both read the context, model and view they set.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.OneKeyTargetContract;
import com.ixtevel.kon.driver.model.OneKeyTargetLoadModel;
import com.ixtevel.kon.driver.model.impl.OneKeyTargetModelImpl;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * Function: 一键上传 目标
 */
public class OneKeyTargetPresenter implements OneKeyTargetContract.Presenter {

    private Context context;
    private OneKeyTargetLoadModel loadModel;
    private OneKeyTargetContract.View view;

    public void init(Context context, OneKeyTargetContract.View view) {
        this.context = context;
        loadModel = new OneKeyTargetModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, OneKeyTargetContract.View view) {
        this.context = context;
        loadModel = new OneKeyTargetModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void add(Lifeful lifeful, String targetUsers, String targetEnterprises, String targetMobiles) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorOneKeyAdd();
        } else {
            view.loadingOneKeyAdd();
            // The three target strings go to the model as given, with no splitting or checking in
            // this class. Their format is whatever the model and the endpoint expect.
            loadModel.load(new OnLoadLifefulListener<String>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String data) {
                    view.showOneKeyAdd();
                }

                @Override
                public void onError(String error) {
                    view.errorOneKeyAdd(error);
                }
            }, lifeful), ApiUrl.FOOTPRINT_TARGET_ADD, targetUsers, targetEnterprises, targetMobiles);
        }
    }

    @Override
    public void remove(Lifeful lifeful, String targetUsers, String targetEnterprises, String targetMobiles) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorOneKeyRemove();
        } else {
            view.loadingOneKeyRemove();
            // Identical to add apart from the FOOTPRINT_TARGET_REMOVE address. That address is the
            // only thing that separates the two requests at the model.
            loadModel.load(new OnLoadLifefulListener<String>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String data) {
                    view.showOneKeyRemove();
                }

                @Override
                public void onError(String error) {
                    view.errorOneKeyRemove(error);
                }
            }, lifeful), ApiUrl.FOOTPRINT_TARGET_REMOVE, targetUsers, targetEnterprises, targetMobiles);
        }
    }
}
