/*
 * Declares the View and Presenter for an add request and a remove request. Both take the same
 * target id, target name and track time. Each request has its own loading, network-failure, error
 * and success callbacks, and the success callbacks carry no data.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

/**
 * 关注/取消关注
 */
public interface OneKeyTargetContract {
    interface View extends BaseView {
        void loadingOneKeyAdd();
        void networkErrorOneKeyAdd();
        void errorOneKeyAdd(String msg);
        void showOneKeyAdd();

        void loadingOneKeyRemove();
        void networkErrorOneKeyRemove();
        void errorOneKeyRemove(String msg);
        void showOneKeyRemove();
    }

    interface Presenter extends BasePresenter {
        void add(Lifeful lifeful, String targetId, String targetName, String trackTime);
        void remove(Lifeful lifeful, String targetId, String targetName, String trackTime);
    }
}
