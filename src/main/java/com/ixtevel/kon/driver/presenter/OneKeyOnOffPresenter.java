/*
 * Turns one-key sharing on or off on the server for the view behind OneKeyOnOffContract. start and
 * stop follow the same path: a connection check, a loading callback, one model request wrapped
 * with the caller's Lifeful, then a success or error callback. Each of the two has its own set of
 * view callbacks, so the view can tell which request answered. init or initView must run first,
 * since both requests read the context, model and view they set.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.OneKeyOnOffContract;
import com.ixtevel.kon.driver.model.OneKeyOnOffLoadModel;
import com.ixtevel.kon.driver.model.impl.OneKeyOnOffModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * Function: 一键上传 开/停
 */
public class OneKeyOnOffPresenter implements OneKeyOnOffContract.Presenter {

    private Context context;
    private OneKeyOnOffLoadModel loadModel;
    private OneKeyOnOffContract.View view;

    public void init(Context context, OneKeyOnOffContract.View view) {
        this.context = context;
        loadModel = new OneKeyOnOffModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, OneKeyOnOffContract.View view) {
        this.context = context;
        loadModel = new OneKeyOnOffModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void stop(Lifeful lifeful) {
        // Without a connection only networkErrorOneKeyOff fires and no request is made.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorOneKeyOff();
        } else {
            view.loadingOneKeyOff();
            // The reply string is never read here; only the arrival of success drives
            // showOneKeyOff.
            loadModel.load(new OnLoadLifefulListener<String>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String data) {
                    view.showOneKeyOff();
                }

                @Override
                public void onError(String error) {
                    view.errorOneKeyOff(error);
                }
            }, lifeful));
        }
    }

    @Override
    public void start(Lifeful lifeful, long timestamp, String shareTitle) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorOneKeyOn();
        } else {
            view.loadingOneKeyOn();
            // Same model as stop, but this overload also carries the timestamp and share title,
            // which pass through unchanged.
            loadModel.load(new OnLoadLifefulListener<String>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String data) {
                    view.showOneKeyOn();
                }

                @Override
                public void onError(String error) {
                    view.errorOneKeyOn(error);
                }
            }, lifeful), timestamp, shareTitle);
        }
    }
}
