/*
 * Fetches the location track of one share for one user and hands the list of points to the view.
 * It uses the usual connection check and the loading, success and error callbacks. init or
 * initView must run before track, since it reads the context, model and view they set.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.OneKeyTrackContract;
import com.ixtevel.kon.driver.model.OneKeyTrackLoadModel;
import com.ixtevel.kon.driver.model.entity.LocationTrack;
import com.ixtevel.kon.driver.model.impl.OneKeyTrackModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

import java.util.List;

/**
 * Function: 一键上传 轨迹
 */
public class OneKeyTrackPresenter implements OneKeyTrackContract.Presenter {

    private Context context;
    private OneKeyTrackLoadModel loadModel;
    private OneKeyTrackContract.View view;

    public void init(Context context, OneKeyTrackContract.View view) {
        this.context = context;
        loadModel = new OneKeyTrackModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, OneKeyTrackContract.View view) {
        this.context = context;
        loadModel = new OneKeyTrackModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void track(Lifeful lifeful, long userId, long shareId) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            // Without a connection only networkErrorOneKeyTrack fires and no request is made.
            view.networkErrorOneKeyTrack();
        } else {
            view.loadingOneKeyTrack();
            loadModel.load(new OnLoadLifefulListener<List<LocationTrack>>(new OnLoadListener<List<LocationTrack>>() {
                @Override
                public void onSuccess(List<LocationTrack> data) {
                    // The list is passed on unchanged. Unlike the system-message presenter, an
                    // empty track is not singled out and reaches showOneKeyTrack as is.
                    view.showOneKeyTrack(data);
                }

                @Override
                public void onError(String error) {
                    view.errorOneKeyTrack(error);
                }
            }, lifeful), userId, shareId);
        }
    }
}
