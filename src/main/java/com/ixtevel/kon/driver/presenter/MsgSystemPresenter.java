/*
 * Drives the system-message screen. It checks for a connection, tells the view a load has started,
 * asks the model for one page of messages, and sends the result to an empty, list or error
 * callback. Either init or initView must run before systemMsg, because the request reads the
 * context, model and view they set. initView also calls the view's own initView, and calling
 * either again replaces the model with a new instance.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.MsgSystemContract;
import com.ixtevel.kon.driver.model.MsgSystemLoadModel;
import com.ixtevel.kon.driver.model.entity.MsgSystem;
import com.ixtevel.kon.driver.model.impl.MsgSystemModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

import java.util.List;

/**
 * Function: 消息-系统 p层类
 */
public class MsgSystemPresenter implements MsgSystemContract.Presenter {

    private Context context;
    private MsgSystemLoadModel loadModel;
    private MsgSystemContract.View view;

    public void init(Context context, MsgSystemContract.View view) {
        this.context = context;
        loadModel = new MsgSystemModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, MsgSystemContract.View view) {
        this.context = context;
        loadModel = new MsgSystemModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void systemMsg(Lifeful lifeful, int page, int pageSize) {
        // With no connection, only the network-error callback fires and the model is never asked,
        // so the view does not see a loading state first.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorMsgSystem();
        } else {
            view.loadingMsgSystem();
            loadModel.load(new OnLoadLifefulListener<List<MsgSystem.Data>>(new OnLoadListener<List<MsgSystem.Data>>() {
                @Override
                public void onSuccess(List<MsgSystem.Data> data) {
                    // An empty page goes to emptyMsgSystem instead of reaching showMsgSystem, so
                    // the list callback only gets a list with at least one item.
                    if (data.isEmpty()) {
                        view.emptyMsgSystem();
                    } else {
                        view.showMsgSystem(data);
                    }
                }

                @Override
                public void onError(String error) {
                    view.errorMsgSystem(error);
                }
            }, lifeful), page, pageSize);
        }
    }
}
