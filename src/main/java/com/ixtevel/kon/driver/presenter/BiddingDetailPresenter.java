/*
 * Loads the detail of one bidding by its id. After a network check the id goes to a
 * BiddingDetailModelImpl, and the resulting BiddingDetailBase or error text is passed to the view.
 * The context, model and view fields are set by init or initView, one of which must run before
 * start, and initView also calls the view's initView.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.BiddingDetailContract;
import com.ixtevel.kon.driver.model.BiddingDetailLoadModel;
import com.ixtevel.kon.driver.model.entity.BiddingDetailBase;
import com.ixtevel.kon.driver.model.impl.BiddingDetailModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * 委托详情
 */
public class BiddingDetailPresenter implements BiddingDetailContract.Presenter {
    // Context
    private Context context;
    // Model
    private BiddingDetailLoadModel loadModel;
    // View
    private BiddingDetailContract.View view;

    /**
     * 初始化
     */
    public void init(Context context, BiddingDetailContract.View view) {
        this.context = context;
        this.loadModel = new BiddingDetailModelImpl(context);
        this.view = view;
    }

    /**
     * 初始化视图
     */
    public void initView(Context context, BiddingDetailContract.View view) {
        this.context = context;
        this.loadModel = new BiddingDetailModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void start(Lifeful lifeful, long id) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            // When offline, the request is skipped and the view gets networkError instead of a
            // loading state.
            view.networkError();
        } else {
            view.loadingBiddingDetail();
            // The id is passed through without any check, so a zero or negative id reaches the
            // model as it is.
            loadModel.load(new OnLoadLifefulListener<BiddingDetailBase>(new OnLoadListener<BiddingDetailBase>() {
                @Override
                public void onSuccess(BiddingDetailBase success) {
                    view.showBiddingDetail(success);
                }

                @Override
                public void onError(String error) {
                    view.errorBiddingDetail(error);
                }
            }, lifeful), id);
        }
    }
}
