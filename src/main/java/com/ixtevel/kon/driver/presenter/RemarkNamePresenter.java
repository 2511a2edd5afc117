/*
 * Sends a new remark name for an item identified by id and reports progress, success or failure
 * back to the view. The init variant only wires the model and view, while initView also asks the
 * view to build itself, and one of them must run before edit. Network loss is reported through its
 * own callback before any request is made.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.RemarkNameContract;
import com.ixtevel.kon.driver.model.RemarkNameLoadModel;
import com.ixtevel.kon.driver.model.impl.RemarkNameModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

public class RemarkNamePresenter implements RemarkNameContract.Presenter {
    private Context context;
    private RemarkNameLoadModel loadModel;
    private RemarkNameContract.View view;

    public void init(Context context, RemarkNameContract.View view) {
        this.context = context;
        loadModel = new RemarkNameModelImpl(context);
        this.view = view;
    }

    /**
     * Same wiring as init plus view.initView(), for callers that want the presenter to trigger
     * view setup.
     */
    public void initView(Context context, RemarkNameContract.View view) {
        this.context = context;
        loadModel = new RemarkNameModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void edit(Lifeful lifeful, long id, String remark) {
        if (!NetWorkUtil.isNetworkAvailable(context)) view.networkErrorRemarkName();
        else {
            view.loadingRemarkName();
            loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String success) {
                    // The string returned by the model is discarded; the view is only told that
                    // the edit succeeded.
                    view.showRemarkName();
                }

                @Override
                public void onError(String error) {
                    view.errorRemarkName(error);
                }
            }, lifeful), id, remark);
        }
    }
}
