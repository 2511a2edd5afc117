/*
 * Loads the members of one group and shows them on a GroupMemberContract.View, with separate
 * states for no network, loading, an empty list, a filled list and an error. init or initView must
 * be called before groupMember to set the context, the view and a new GroupMemberModelImpl;
 * initView also calls view.initView.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.GroupMemberContract;
import com.ixtevel.kon.driver.model.GroupMemberLoadModel;
import com.ixtevel.kon.driver.model.entity.GroupMember;
import com.ixtevel.kon.driver.model.impl.GroupMemberModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

import java.util.List;

public class GroupMemberPresenter implements GroupMemberContract.Presenter {

    private Context context;

    private GroupMemberLoadModel loadModel;

    private GroupMemberContract.View view;

    public void init(Context context, GroupMemberContract.View view) {
        this.context = context;
        loadModel = new GroupMemberModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, GroupMemberContract.View view) {
        this.context = context;
        loadModel = new GroupMemberModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void groupMember(Lifeful lifeful, long groupId) {
        // An offline call ends after networkErrorGroupMember, with no loading state and no
        // request.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorGroupMember();
            return;
        }
        view.loadingGroupMember();
        loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<List<GroupMember>>() {
            @Override
            public void onSuccess(List<GroupMember> success) {
                // An empty list goes to emptyGroupMember instead of showGroupMember, so
                // showGroupMember only ever receives at least one member.
                if (success.isEmpty()) {
                    view.emptyGroupMember();
                } else {
                    view.showGroupMember(success);
                }
            }

            @Override
            public void onError(String error) {
                view.errorGroupMember(error);
            }
        }, lifeful), groupId);
    }
}
