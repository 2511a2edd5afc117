/*
 * Performs three actions on a user by id — adding a contact, inviting an employee and adding an
 * enterprise — through one ConversationActionModelImpl after a network check. All three share the
 * same network-error, loading and error view methods. They differ only in the model method called
 * and the success callback. The caller's position is captured by the listener and returned to the
 * view on success. init or initView must run first to set the context, model and view.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.ConversationActionContract;
import com.ixtevel.kon.driver.model.ConversationActionLoadModel;
import com.ixtevel.kon.driver.model.impl.ConversationActionModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * 用户操作
 */
public class ConversationActionPresenter implements ConversationActionContract.Presenter {
    // Context
    private Context context;
    //Model
    private ConversationActionLoadModel loadModel;
    //View
    private ConversationActionContract.View view;

    /**
     * 初始化
     */
    public void init(Context context, ConversationActionContract.View view) {
        this.context = context;
        this.loadModel = new ConversationActionModelImpl(context);
        this.view = view;
    }

    /**
     * 初始化视图
     */
    public void initView(Context context, ConversationActionContract.View view) {
        this.context = context;
        this.loadModel = new ConversationActionModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    /**
     * position is declared final so the anonymous listener can capture it; it is not sent to the
     * model.
     */
    @Override
    public void addContact(Lifeful lifeful, long id, final int position) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            // All three actions report a network failure through this same method.
            view.networkErrorConversationAction();
        } else {
            view.loadingConversationAction();
            // Only the success callback is specific to the action, and the returned String is
            // ignored.
            loadModel.loadContact(new OnLoadLifefulListener<String>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String success) {
                    view.showAddContact(position);
                }

                @Override
                public void onError(String error) {
                    view.errorConversationAction(error);
                }
            }, lifeful), id);
        }
    }

    @Override
    public void inviteEmployee(Lifeful lifeful, long id, final int position) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorConversationAction();
        } else {
            view.loadingConversationAction();
            // This calls loadEmployee instead of loadContact; apart from that and
            // showInviteEmployee, the flow matches addContact.
            loadModel.loadEmployee(new OnLoadLifefulListener<String>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String success) {
                    view.showInviteEmployee(position);
                }

                @Override
                public void onError(String error) {
                    view.errorConversationAction(error);
                }
            }, lifeful), id);
        }
    }

    @Override
    public void addEnterprise(Lifeful lifeful, long id, final int position) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorConversationAction();
        } else {
            view.loadingConversationAction();
            // Same flow using loadEnterprise. An error from any of the three actions reaches
            // errorConversationAction with no sign of which action failed.
            loadModel.loadEnterprise(new OnLoadLifefulListener<String>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String success) {
                    view.showAddEnterprise(position);
                }

                @Override
                public void onError(String error) {
                    view.errorConversationAction(error);
                }
            }, lifeful), id);
        }
    }
}
