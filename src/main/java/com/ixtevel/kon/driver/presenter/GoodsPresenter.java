/*
 * Triggers four model loads when the network is up and reports nothing back; init must set the
 * context and GoodsModelImpl first.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.ixtevel.kon.driver.contract.GoodsContract;
import com.ixtevel.kon.driver.model.GoodsLoadModel;
import com.ixtevel.kon.driver.model.impl.GoodsModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

public class GoodsPresenter implements GoodsContract.Presenter {
    private Context context;

    private GoodsLoadModel loadModel;

    public void init(Context context) {
        this.context = context;
        loadModel = new GoodsModelImpl(context);
    }

    @Override
    public void goods() {
        // An offline call does nothing at all. Each of the four loads gets a null listener, so any
        // outcome is left to the model.
        if (NetWorkUtil.isNetworkAvailable(context)) {
            loadModel.loadType(null);
            loadModel.loadPackage(null);
            loadModel.loadMaterials(null);
            loadModel.loadProtections(null);
        }
    }
}
