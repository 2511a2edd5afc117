/*
 * Loads a goods detail record by goods id and moves a GoodsDetailContract.View through
 * network-error, loading, detail and error states. init or initView must run before goodsDetail to
 * set the context, the view and a new GoodsDetailModelImpl; initView also calls view.initView.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.GoodsDetailContract;
import com.ixtevel.kon.driver.model.GoodsDetailLoadModel;
import com.ixtevel.kon.driver.model.entity.GoodsDetail;
import com.ixtevel.kon.driver.model.impl.GoodsDetailModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

public class GoodsDetailPresenter implements GoodsDetailContract.Presenter {
    private Context context;

    private GoodsDetailContract.View view;

    private GoodsDetailLoadModel loadModel;

    public void init(Context context, GoodsDetailContract.View view) {
        this.context = context;
        loadModel = new GoodsDetailModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, GoodsDetailContract.View view) {
        this.context = context;
        loadModel = new GoodsDetailModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void goodsDetail(Lifeful lifeful, long goodsId) {
        // The network check comes first, so an offline call shows only networkErrorGoodsDetail and
        // never the loading state.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorGoodsDetail();
            return;
        }
        view.loadingGoodsDetail();
        // The listener is wrapped with the caller's lifeful. Success passes the GoodsDetail to
        // showGoodsDetail, and failure passes the model's message to errorGoodsDetail.
        loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<GoodsDetail>() {
            @Override
            public void onSuccess(GoodsDetail data) {
                view.showGoodsDetail(data);
            }

            @Override
            public void onError(String message) {
                view.errorGoodsDetail(message);
            }
        }, lifeful), goodsId);
    }
}
