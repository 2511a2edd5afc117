/*
 * Requests GPS time from GpsTimeModelImpl once per gpsTime call when a network is available; init
 * has to run first to supply the context and model.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.ixtevel.kon.driver.contract.GpsTimeContract;
import com.ixtevel.kon.driver.model.LoadLifefulModel;
import com.ixtevel.kon.driver.model.impl.GpsTimeModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * 获取GPS时间
 *
 */
public class GpsTimePresenter implements GpsTimeContract.Presenter {

    private Context context;

    private LoadLifefulModel loadModel;

    public void init(Context context) {
        this.context = context;
        loadModel = new GpsTimeModelImpl(context);
    }

    @Override
    public void gpsTime() {
        if (NetWorkUtil.isNetworkAvailable(context)) {
            // Because the listener is null, no result is returned to this class.
            loadModel.load(null);
        }
    }
}
