/*
 * Declares the View and Presenter for listing the members of a share identified by ssid and for
 * removing one of them. Each request has its own loading, network-failure, error and result
 * callbacks.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.TaskShareInfo;

import java.util.List;

/**
 * 任务共享成员列表、成员删除
 */
public interface TaskSharedMemberContract {
    interface View extends BaseView {
        void loadingSharedMember();
        void networkErrorSharedMember();
        void errorSharedMember(String msg);
        void showSharedMember(List<TaskShareInfo.Member> members);

        void loadingMemberRemove();
        void networkErrorMemberRemove();
        void errorMemberRemove(String msg);
        /**
         * Receives an int position, the same name as the int passed to remove.
         */
        void showMemberRemove(int position);
    }
    interface Presenter extends BasePresenter {
        void sharedMember(Lifeful lifeful, long ssid);
        void remove(Lifeful lifeful, long ssid, long sid, int position);
    }
}
