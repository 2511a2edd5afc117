/*
 * Declares the View and Presenter for one request that takes only a Lifeful and yields a
 * OneKeyBase. The View covers loading, network failure, an error message and the result.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;
import com.ixtevel.kon.driver.model.entity.OneKeyBase;

/**
 * 一键操作
 */
public interface OneKeyContract {
    interface View extends BaseView {
        void loadingOneKey();
        void networkErrorOneKey();
        void errorOneKey(String msg);
        void showOneKey(OneKeyBase oneKeyBase);
    }
    interface Presenter extends BasePresenter {
        void oneKey(Lifeful lifeful);
    }
}
