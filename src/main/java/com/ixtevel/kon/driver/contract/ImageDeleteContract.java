/*
 * Declares deleting an image by its URL, with loading, error, message, network-error and success
 * callbacks.
 */
package com.ixtevel.kon.driver.contract;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.base.BasePresenter;
import com.ixtevel.kon.driver.base.BaseView;

public interface ImageDeleteContract {
    interface View extends BaseView{
        void loadingImageDelete();
        void errorImageDelete(String msg);
        /**
         * showMsg takes free text, apart from the error channel.
         */
        void showMsg(String msg);
        void networkError();
        void showImageDelete();
    }

    interface Presenter extends BasePresenter {
        void delete(Lifeful lifeful, String url);
    }
}
