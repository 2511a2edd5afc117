/*
 * Sends contact invitations by mobile number, and add requests by referenced user id, through a
 * ContactInviteModelImpl. Each operation has two forms. The form taking a Lifeful reports loading,
 * success and error to the view. The form without one sends the request with a null listener and
 * reports nothing. The one-argument init sets only the context and model, which is enough for the
 * listener-less forms; the reporting forms need init with a view, or initView.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.ContactInviteContract;
import com.ixtevel.kon.driver.model.ContactInviteLoadModel;
import com.ixtevel.kon.driver.model.impl.ContactInviteModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * 邀请好友
 */
public class ContactInvitePresenter implements ContactInviteContract.Presenter {
    // Context
    private Context context;
    // Model
    private ContactInviteLoadModel loadModel;
    // View
    private ContactInviteContract.View view;

    /**
     * 初始化
     */
    public void init(Context context) {
        // The view stays unset here, so only invite and add without a Lifeful are usable after
        // this init.
        this.context = context;
        this.loadModel = new ContactInviteModelImpl(context);
    }

    /**
     * 初始化
     */
    public void init(Context context, ContactInviteContract.View view) {
        this.context = context;
        this.loadModel = new ContactInviteModelImpl(context);
        this.view = view;
    }

    /**
     * 初始化视图
     */
    public void initView(Context context, ContactInviteContract.View view) {
        this.context = context;
        this.loadModel = new ContactInviteModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void invite(Lifeful lifeful, String mobile, String reason) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorInvite();
        } else {
            view.loadingInvite();
            loadModel.load(new OnLoadLifefulListener<String>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String success) {
                    // The returned String is ignored; the view is only told that the invite
                    // succeeded.
                    view.showInvite();
                }

                @Override
                public void onError(String error) {
                    view.errorInvite(error);
                }
            }, lifeful), mobile, reason);
        }
    }

    @Override
    public void invite(String mobile, String reason) {
        // When offline, this form does nothing; unlike invite with a Lifeful, it calls no view
        // method.
        if (NetWorkUtil.isNetworkAvailable(context)) {
            // The model receives a null listener, so no result or error comes back to this
            // presenter.
            loadModel.load(null, mobile, reason);
        }
    }

    @Override
    public void add(Lifeful lifeful, long referenceUserId, String reason) {
        // Add has its own network-error, loading, success and error view methods, separate from
        // the ones invite uses.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorAdd();
        } else {
            view.loadingAdd();
            loadModel.load(new OnLoadLifefulListener<String>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String success) {
                    view.showAdd();
                }

                @Override
                public void onError(String error) {
                    view.errorAdd(error);
                }
            }, lifeful), referenceUserId, reason);
        }
    }

    @Override
    public void add(long referenceUserId, String reason) {
        if (NetWorkUtil.isNetworkAvailable(context)) {
            // This follows the same pattern as invite without a Lifeful: the request is sent with
            // a null listener, and only when the network is available.
            loadModel.load(null, referenceUserId, reason);
        }
    }
}
