/*
 * Performs three edits on a group (removing one contact, adding a list of contacts, and renaming)
 * and reports each one to a GroupMemberActionContract.View. init or initView must run first to set
 * the context, the view and a new GroupMemberActionModelImpl; initView also calls view.initView.
 * All three operations follow the same order: a network check that calls the shared networkError
 * and returns, then a per-operation loading call, then a model load whose listener maps success
 * and failure to per-operation view methods.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.GroupMemberActionContract;
import com.ixtevel.kon.driver.model.GroupMemberActionLoadModel;
import com.ixtevel.kon.driver.model.impl.GroupMemberActionModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

import java.util.List;

public class GroupMemberActionPresenter implements GroupMemberActionContract.Presenter {
    private Context context;

    private GroupMemberActionLoadModel loadModel;

    private GroupMemberActionContract.View view;

    public void init(Context context, GroupMemberActionContract.View view) {
        this.context = context;
        loadModel = new GroupMemberActionModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, GroupMemberActionContract.View view) {
        this.context = context;
        loadModel = new GroupMemberActionModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void remove(Lifeful lifeful, long groupId, long contactId) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkError();
            return;
        }
        view.loadingRemove();
        // The trailing arguments, a group id and a single contact id, are what set this request
        // apart from the add and rename calls below.
        loadModel.load(new OnLoadLifefulListener<String>(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String success) {
                view.showRemove();
            }

            @Override
            public void onError(String error) {
                view.errorRemove(error);
            }
        }, lifeful), groupId, contactId);
    }

    @Override
    public void add(Lifeful lifeful, long groupId, List<Long> contacts) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkError();
            return;
        }
        view.loadingAdd();
        // This is the same load call, but with a List<Long> of contact ids after the group id; the
        // String result on success is discarded.
        loadModel.load(new OnLoadLifefulListener<String>(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String success) {
                view.showAdd();
            }

            @Override
            public void onError(String error) {
                view.errorAdd(error);
            }
        }, lifeful), groupId, contacts);
    }

    @Override
    public void modify(Lifeful lifeful, long groupId, String name) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkError();
            return;
        }
        view.loadingModify();
        // A String name after the group id makes this the rename request; as with the other two
        // operations, only the error text reaches the view.
        loadModel.load(new OnLoadLifefulListener<String>(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String success) {
                view.showModify();
            }

            @Override
            public void onError(String error) {
                view.errorModify(error);
            }
        }, lifeful), groupId, name);
    }
}
