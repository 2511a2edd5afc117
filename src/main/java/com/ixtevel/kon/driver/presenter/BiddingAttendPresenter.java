/*
 * Submits a bid attendance request. After a network check, the bidding id, price, plate number and
 * position go unchanged to a BiddingAttendModelImpl, and its String result or error text is passed
 * to the view. init or initView must be called first to set the context, model and view, and
 * initView also triggers the view's own setup. Calling either again replaces the model with a new
 * instance.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.BiddingAttendContract;
import com.ixtevel.kon.driver.model.BiddingAttendLoadModel;
import com.ixtevel.kon.driver.model.impl.BiddingAttendModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * 报名竞标
 */
public class BiddingAttendPresenter implements BiddingAttendContract.Presenter {
    // Context
    private Context context;
    // Model
    private BiddingAttendLoadModel loadModel;
    // View
    private BiddingAttendContract.View view;

    /**
     * 初始化
     */
    public void init(Context context, BiddingAttendContract.View view) {
        this.context = context;
        this.loadModel = new BiddingAttendModelImpl(context);
        this.view = view;
    }

    /**
     * 初始化视图
     */
    public void initView(Context context, BiddingAttendContract.View view) {
        this.context = context;
        this.loadModel = new BiddingAttendModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void start(Lifeful lifeful, long biddingId, double price, String plateNumber,
                      double latitude, double longitude) {
        // Without a network only networkError is shown and no loading state is entered.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkError();
        } else {
            view.loadingBiddingAttend();
            // The listener is wrapped with the caller's Lifeful before it goes to the model.
            // Latitude and longitude follow the plate number, in that order.
            loadModel.load(new OnLoadLifefulListener<String>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String success) {
                    view.showBiddingAttend(success);
                }

                @Override
                public void onError(String error) {
                    view.errorBiddingAttend(error);
                }
            }, lifeful), biddingId, price, plateNumber, latitude, longitude);
        }
    }
}
