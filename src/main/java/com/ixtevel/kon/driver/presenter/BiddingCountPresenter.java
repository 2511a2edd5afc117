/*
 * Fetches a count string from a BiddingCountModelImpl and hands it to the view, guarded by a
 * network check. The model is typed as LoadLifefulModel, whose load here takes only the listener,
 * so no request parameters are passed. init or initView sets the shared context, model and view
 * and must come before biddingCount.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.BiddingCountContract;
import com.ixtevel.kon.driver.model.LoadLifefulModel;
import com.ixtevel.kon.driver.model.impl.BiddingCountModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * 委托数量
 */
public class BiddingCountPresenter implements BiddingCountContract.Presenter {
    // Context
    private Context context;
    // Model
    private LoadLifefulModel loadModel;
    // View
    private BiddingCountContract.View view;

    /**
     * 初始化
     */
    public void init(Context context, BiddingCountContract.View view) {
        this.context = context;
        this.loadModel = new BiddingCountModelImpl(context);
        this.view = view;
    }

    /**
     * 初始化视图
     */
    public void initView(Context context, BiddingCountContract.View view) {
        this.context = context;
        this.loadModel = new BiddingCountModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void biddingCount(Lifeful lifeful) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            // This view reports a network failure through its count-specific method rather than a
            // generic one.
            view.networkErrorBiddingCount();
        } else {
            // The loading state uses the view's generic loading method, while success and failure
            // use count-specific ones.
            view.loading();
            loadModel.load(new OnLoadLifefulListener<String>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String success) {
                    view.showBiddingCount(success);
                }

                @Override
                public void onError(String error) {
                    view.errorBiddingCount(error);
                }
            }, lifeful));
        }
    }
}
