/*
 * Loads rating figures from the model as an array of doubles and shows them on the view, after a
 * connection check and a loading callback. init or initView must run before rate, since it reads
 * the context, model and view they set. initView also calls the view's initView.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.RateContract;
import com.ixtevel.kon.driver.model.RateLoadModel;
import com.ixtevel.kon.driver.model.impl.RateModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * Function: 评分
 */
public class RatePresenter implements RateContract.Presenter {

    private Context context;
    private RateLoadModel loadModel;
    private RateContract.View view;

    public void init(Context context, RateContract.View view) {
        this.context = context;
        loadModel = new RateModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, RateContract.View view) {
        this.context = context;
        loadModel = new RateModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void rate(Lifeful lifeful) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkError();
        } else {
            view.loading();
            loadModel.load(new OnLoadLifefulListener<double[]>(new OnLoadListener<double[]>() {
                @Override
                public void onSuccess(double[] data) {
                    // The array goes to the view as received; this class neither checks its length
                    // nor reads its values.
                    view.showRate(data);
                }

                @Override
                public void onError(String error) {
                    view.errorRate(error);
                }
            }, lifeful));
        }
    }
}
