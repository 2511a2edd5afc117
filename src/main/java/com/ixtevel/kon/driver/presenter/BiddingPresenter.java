/*
 * Loads a page of biddings as a BiddingBase through a BiddingModelImpl and shows it in the view.
 * The two bidding overloads share the same network check, loading call and result handling. The
 * longer one adds filters for enterprise, pickup and delivery city, and pickup and delivery time
 * ranges. init or initView must run first to set the context, model and view that both overloads
 * read, and initView also runs the view's own setup.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.BiddingContract;
import com.ixtevel.kon.driver.model.BiddingLoadModel;
import com.ixtevel.kon.driver.model.entity.BiddingBase;
import com.ixtevel.kon.driver.model.impl.BiddingModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * 委托
 */
public class BiddingPresenter implements BiddingContract.Presenter {
    // Context
    private Context context;
    // Model
    private BiddingLoadModel loadModel;
    // View
    private BiddingContract.View view;

    /**
     * 初始化
     */
    public void init(Context context, BiddingContract.View view) {
        this.context = context;
        this.loadModel = new BiddingModelImpl(context);
        this.view = view;
    }

    /**
     * 初始化视图
     */
    public void initView(Context context, BiddingContract.View view) {
        this.context = context;
        this.loadModel = new BiddingModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void bidding(Lifeful lifeful, int page, int pageSize, String q, int type,
                        int status, String start, String end, String sort) {
        // No filter values are checked here. Page, pageSize, the query, the start and end strings
        // and sort go to the model unchanged, even when null or empty.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkError();
        } else {
            view.loadingBidding();
            // Success and failure go to the same view methods as in the longer overload, so the
            // view cannot tell which overload produced a result.
            loadModel.load(new OnLoadLifefulListener<BiddingBase>(new OnLoadListener<BiddingBase>() {
                @Override
                public void onSuccess(BiddingBase success) {
                    view.showBidding(success);
                }

                @Override
                public void onError(String error) {
                    view.errorBidding(error);
                }
            }, lifeful), page, pageSize, q, type, status, start, end, sort);
        }
    }

    @Override
    public void bidding(Lifeful lifeful, int page, int pageSize, String q, int type,
                        int status, String start, String end, String sort,
                        long enterpriseId, String pickupCity, String deliveryCity, long pickupStart,
                        long pickupEnd, long deliveryStart, long deliveryEnd) {
        // The flow is the same as the short overload; only the argument list passed to the model
        // differs.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkError();
        } else {
            view.loadingBidding();
            // The extra enterprise, city and time-range arguments follow the first eight values in
            // declaration order, which selects the model's longer load signature.
            loadModel.load(new OnLoadLifefulListener<BiddingBase>(new OnLoadListener<BiddingBase>() {
                @Override
                public void onSuccess(BiddingBase success) {
                    view.showBidding(success);
                }

                @Override
                public void onError(String error) {
                    view.errorBidding(error);
                }
            }, lifeful), page, pageSize, q, type, status, start, end, sort,
                    enterpriseId, pickupCity, deliveryCity, pickupStart, pickupEnd, deliveryStart, deliveryEnd);
        }
    }
}
